package com.milerio.android.ixsator;

import android.content.Context;

import com.milerio.android.preference.ResourceAwarePreferences;

import app.datamodifier.DataModifierList;
import app.ixsator.IxsaTorPreferences;
import app.ixsator.RuleEntry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import logging.LoggerFactory2;

import routing.IntentRouter;
import scan.model.ScanSource;
import scan.model.ScannerInfo;

/**
 * The keyboard's scanner settings (IXSATOR.*): which scanner each scan source uses and whether it
 * is enabled, the text shortcuts and the per-app rules. Created once by the Application.
 */
public final class CameraConfiguration {
    public static final Logger2 logger = LoggerFactory2.getLogger("ACME CameraConfiguration");
    public static final Logger2 LOG = logger;
    public static CameraConfiguration instance;

    public final Context context;
    public final ResourceAwarePreferences settings;
    public DataModifierList dataModifiers;

    public CameraConfiguration(Context context) {
        this.context = context.getApplicationContext();
        this.settings = new ResourceAwarePreferences(context);
    }

    /**
     * Throws NullPointerException rather than returning null when no instance exists yet.
     */
    public static CameraConfiguration getInstance() {
        if (instance == null) {
            throw new NullPointerException("Internal Error: CameraConfiguration instance must be created before use!");
        }
        return instance;
    }

    /**
     * Registers the installed apps that answer the ZXing scan intent as external scanners.
     */
    public void registerScanners(Context context) {
        IntentRouter.getInstance().registerExternalScanners(context);
    }

    public boolean isAnyScannerEnabled() {
        return getDefaultBarcodeScanner(false) != null || getDefaultOcrScanner(false) != null
                || getDefaultObneLio(false) != null || getDefaultExternalScanner(false) != null;
    }

    public String getDefaultBarcodeScanner(boolean ignoreEnabled) {
        return getScannerId(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, true, IxsaTorPreferences.BARCODE_SCANNER, ignoreEnabled, ScanSource.INTERNAL, ScanSource.BARCODE);
    }

    public String getDefaultOcrScanner(boolean ignoreEnabled) {
        return getScannerId(IxsaTorPreferences.OCR_SCANNER_ENABLED, false, IxsaTorPreferences.OCR_SCANNER, ignoreEnabled, ScanSource.INTERNAL, ScanSource.OCR);
    }

    public String getDefaultObneLio(boolean ignoreEnabled) {
        return getScannerId(IxsaTorPreferences.NFC_SCANNER_ENABLED, false, IxsaTorPreferences.NFC_SCANNER, ignoreEnabled, ScanSource.INTERNAL, ScanSource.NFC);
    }

    public String getDefaultExternalScanner(boolean ignoreEnabled) {
        return getScannerId(IxsaTorPreferences.EXTERNAL_SCANNER_ENABLED, false, IxsaTorPreferences.EXTERNAL_SCANNER, ignoreEnabled, ScanSource.EXTERNAL, ScanSource.EXTERNAL);
    }

    /**
     * The stored scanner id of a source, or the router's default scanner for it while none is
     * stored; null when the source is switched off (unless ignoreEnabled) or has no scanner.
     */
    private String getScannerId(String enabledKey, boolean enabledDefault, String scannerKey, boolean ignoreEnabled, ScanSource source, ScanSource kind) {
        if (!ignoreEnabled && !settings.getBooleanPref(enabledKey, enabledDefault)) {
            return null;
        }
        String id = ((android.content.SharedPreferences) settings.holder).getString(scannerKey, null);
        if (id == null) {
            ScannerInfo scanner = IntentRouter.getInstance().getDefaultScanner(context, EnumSet.of(source, kind));
            id = scanner != null ? scanner.getName() : null;
        }
        return id;
    }

    /**
     * The text shortcuts, as TextShortcutListActivity stores them: a JSON array of {msg, name,
     * keystroke}; the entry at the standard index is the one marked for auto scan.
     */
    public List<RuleEntry> getSignatures() {
        ArrayList<RuleEntry> entries = new ArrayList<>();
        String json = ((android.content.SharedPreferences) settings.holder).getString(IxsaTorPreferences.TEXT_SHORTCUTS, null);
        if (json == null) {
            return entries;
        }
        int standard = settings.getIntegerPref(IxsaTorPreferences.TEXT_SHORTCUT_STANDARD_ID, 0);
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                entries.add(new RuleEntry(object.optString("name"), object.optString("msg"), i == standard, object.optBoolean("keystroke")));
            }
        } catch (JSONException e) {
            logger.error("Invalid text shortcuts: %s", e, e.getMessage());
        }
        return entries;
    }

    /**
     * The per-app rules, read from the preferences and shared until DataModifierList.save() stores
     * a newer change time (the rule editor saves a list of its own).
     */
    public synchronized DataModifierList getDataModifiers() {
        if (dataModifiers == null || dataModifiers.lastChangeTime
                != ((android.content.SharedPreferences) settings.holder).getLong("DATA_MODIFIER_LAST_CHANGE", 0L)) {
            dataModifiers = new DataModifierList(settings);
            dataModifiers.load();
        }
        return dataModifiers;
    }
}

/*
 * Shows a preference screen inflated from an XML resource and binds a fixed set of shared entries
 * to this activity as their click listener: about, manual, news, videos, license, version,
 * welcome, terms, privacy, permissions, system id, import, export and password. onPreferenceClick
 * dispatches on the preference key. Depending on the key it starts other activities, opens URLs,
 * shows the version dialog, copies to the clipboard or launches a file picker. Picker results come
 * back through onActivityResult, which works with the shared PreferencesAdmin.instance and its
 * importExportFile. Export takes two steps: the click writes the preferences into importExportFile
 * and opens a create-document picker, then the result handler copies that file to the chosen Uri
 * and deletes it. Subclasses pick their own XML through the int constructor and can hook in
 * through onPreferenceScreenReady and onResumeRefresh.
 */
package com.milerio.android.activity;

import password.PasswordMode;
import ui.VersionCreditsListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.PreferenceException;
import com.milerio.android.preference.PreferencesAdmin;
import com.milerio.android.preference.PreferencesFile;
import com.milerio.android.preference.CommonPreferenceFields;
import com.milerio.android.vending.billing.activity.IabListActivity;

import app.barcode.UriFileNames;
import app.barcode.AssetReader;
import app.barcode.FileIo;
import app.barcode.IntentUtils;

import permissions.PermissionManager;

import java.io.File;
import java.io.IOException;

import app.iab.BillingAndLicensing;

import logging.Logger2;
import logging.LoggerFactory2;

import app.device.TaskHolder;

/**
 * PreferenceActivity, addPreferencesFromResource, showDialog and onCreateDialog are deprecated
 * framework APIs, so their warnings are silenced for the whole class.
 */
@SuppressWarnings("deprecation")
public class CommonPreferences extends PreferenceActivity implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    public static final Logger2 LOG = LoggerFactory2.getLogger("ACME CommonsPreferences");

    /**
     * Dialog ids passed to showDialog and matched by the switch in onCreateDialog.
     */
    private static final int DIALOG_VERSION = 1;
    private static final int DIALOG_CREDITS = 2;

    /**
     * Request codes given to the import picker and the export create-document intent, and told
     * apart again in onActivityResult.
     */
    private static final int REQUEST_CODE_IMPORT = 111;
    private static final int REQUEST_CODE_EXPORT = 112;

    /**
     * Preference XML inflated in onCreate; it is fixed at construction, so one instance always
     * shows the same screen.
     */
    public final int xmlResId;

    /**
     * The no-argument constructor is the one Android uses to launch the activity, and it loads the
     * shared commons_preferences screen.
     */
    public CommonPreferences() {
        this.xmlResId = R.xml.commons_preferences;
    }

    /**
     * Lets a subclass such as CommonPreferences_About reuse all the click handling with a
     * different preference XML.
     */
    public CommonPreferences(int xmlResId) {
        this.xmlResId = xmlResId;
    }

    /**
     * Called as the last step of onCreate, once every shared entry has been looked up and bound,
     * so a subclass can bind its own entries. The default does nothing.
     */
    public void onPreferenceScreenReady(PreferenceScreen preferenceScreen) {
        // noop
    }

    /**
     * Called from onResume after super.onResume on every return to the screen. The default does
     * nothing.
     */
    public void onResumeRefresh() {
        // noop
    }

    /**
     * Final, so subclasses cannot change how import and export results are handled. Request codes
     * other than the two handled here go straight to super.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CODE_IMPORT:
            if (resultCode == Activity.RESULT_OK) {
                // The Uri of the picked document; if it is null, the invalid-file toast is shown
                // instead of loading anything.
                final Uri uri = data.getData();
                if (uri != null) {
                    // The display name is resolved before loading and is used only in the success
                    // toast.
                    String displayName = UriFileNames.getFileName(this, uri);
                    try {
                        PreferencesAdmin preferencesAdmin = PreferencesAdmin.instance;
                        // If loading fails, a PreferenceException skips the restart and shows the
                        // error toast with the exception's localized message.
                        preferencesAdmin.loadFromUri(uri);
                        // The launching intent is captured before finish, and the same activity is
                        // restarted with it so that the preference views show the newly loaded
                        // values.
                        final Intent intent = this.getIntent();
                        this.finish();
                        this.startActivity(intent);
                        Toast.makeText(this, getString(R.string.commons_preferences_import_preferences_message, displayName), Toast.LENGTH_LONG)
                                .show();
                    } catch (PreferenceException e) {
                        Toast.makeText(this, getString(R.string.commons_preferences_import_preferences_error, e.getLocalizedMessage()), Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.commons_preferences_import_preferences_invalid_file), Toast.LENGTH_LONG).show();
                }
            }
            break;
        case REQUEST_CODE_EXPORT:
        {
            // The admin is fetched outside the OK branch because its temporary export file is
            // deleted at the end whatever the result.
            PreferencesAdmin preferencesAdmin = PreferencesAdmin.instance;
            if (resultCode == Activity.RESULT_OK) {
                try {
                    final PreferencesFile exportFileWrapper = preferencesAdmin.importExportFile;
                    File exportFile = exportFileWrapper.preferenceFile;
                    boolean saved = false;
                    // The copy only happens when the picker returned a destination Uri; with no
                    // data or no Uri, nothing is saved and the screen is not restarted.
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                        // Copies the file written in onPreferenceClick to the user-chosen
                        // document; an IOException ends in the export error toast.
                        FileIo.copyFileToUri(this, exportFile, data.getData());
                        saved = true;
                    }
                    // The screen is restarted only after a successful copy.
                    if (saved) {
                        final Intent intent = this.getIntent();
                        this.finish();
                        this.startActivity(intent);
                    }
                } catch (IOException e) {
                    Toast.makeText(this, getString(R.string.commons_preferences_export_preferences_error, e.getLocalizedMessage()), Toast.LENGTH_LONG)
                            .show();
                }
            }
            // Runs after success, cancel and a failed copy alike, so the temporary export file is
            // removed once the picker returns.
            preferencesAdmin.importExportFile.deleteFile();
            break;
        }
        }
        // The framework's handling runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entries must exist in this XML to be found by the lookups below.
        addPreferencesFromResource(this.xmlResId);

        final PreferenceScreen preferenceScreen = super.getPreferenceScreen();
        // Every shared entry is optional (mandatory is false): keys missing from the XML are
        // skipped, so a subclass screen may contain any subset. Only the click listener is
        // attached; the change-listener flag is false.
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.ABOUT_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.MANUAL_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.NEWS_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.VIDEOS_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.LICENSE_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.VERSION_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.WELCOME_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.TERMS_AND_CONDITIONS_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.PRIVACY_POLICY_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.PERMISSIONS_FIELD, true, this, false, this, false);

        // No change listener is attached to the system id entry, so its summary is filled once
        // here by calling onPreferenceChange directly with a null value.
        Preference systemIdPreference = findPreferenceChecked(preferenceScreen, CommonPreferenceFields.SYSTEMID_FIELD, true, this, false, this, false);
        if (systemIdPreference != null) {
            onPreferenceChange(systemIdPreference, null);
        }

        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.PREFERENCES_IMPORT_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.PREFERENCES_EXPORT_FIELD, true, this, false, this, false);
        findPreferenceChecked(preferenceScreen, CommonPreferenceFields.PASSWORD_FIELD, true, this, false, this, false);
        // Runs last so that subclasses see a fully bound screen.
        onPreferenceScreenReady(preferenceScreen);
    }

    /**
     * Builds dialogs for showDialog ids; any id that is not matched returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
        // ---------------------------------------------------------------
        case DIALOG_VERSION:
            // Casts the application to TApplication, which must be the application class, for its
            // version name and build number.
            TApplication app = (TApplication) getApplication();
            LayoutInflater inflater = LayoutInflater.from(this);
            View aboutView = inflater.inflate(R.layout.commons_dlg_version, null);
            // The title is TaskHolder's shared target, cast to String.
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle((String) TaskHolder.getInstance().target)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(true)
                    .setView(aboutView)
                    .setNeutralButton(R.string.commons_version_btn_credits, new VersionCreditsListener(this, 1))
                    .setPositiveButton(R.string.commons_button_close, null);
            // The version shown is the version name, a dot and the build number; for example "2.3"
            // with build 145 gives "2.3.145".
            String versionText = getString(R.string.commons_version_text, app.getVersionName() + "." + app.buildNumber);
            ((TextView) aboutView.findViewById(R.id.commons_version_text)).setText(versionText);
            String copyrightText = getString(R.string.commons_version_copyright, getString(R.string.commons_version_years));
            ((TextView) aboutView.findViewById(R.id.commons_version_copyright)).setText(copyrightText);
            ((TextView) aboutView.findViewById(R.id.commons_version_link)).setMovementMethod(LinkMovementMethod.getInstance());
            return builder.create();

            // ---------------------------------------------------------------
        case DIALOG_CREDITS:
            String file = AssetReader.getAssetFolder(this, "credits.html");
            String urlText = "file:///android_asset/" + file + "credits.html";
            WebView webView = new WebView(this);
            webView.loadUrl(urlText);
            return new AlertDialog.Builder(this).setTitle(getString(R.string.commons_credits_title))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(true)
                    .setView(webView)
                    .setPositiveButton(R.string.commons_button_close, null)
                    .create();
        }

        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Accepts every change by returning true. Only the system id key has an effect: its summary
     * becomes the application's system id, or the unavailable string when the id is null or empty.
     * newValue is never read, which is why onCreate can pass null.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null preference is rejected with an explicit message rather than failing on getKey.
        if (preference == null) {
            throw new NullPointerException("Internal Error: preference must not be null");
        }
        final String key = preference.getKey();
        if (key.equals(CommonPreferenceFields.SYSTEMID_FIELD)) {
            TApplication app = (TApplication) getApplication();
            String deviceId = app.getSystemId();
            String text = TextUtils.isEmpty(deviceId) ? getString(R.string.commons_preferences_unavailable) : deviceId;
            preference.setSummary(text);
        }
        return true;
    }

    /**
     * Dispatches on the preference key and returns true for every key it handles, even when
     * nothing is started. Unknown keys return false, so the framework's default click handling
     * still runs for them.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        final String key = preference.getKey();
        Intent intent;

        if (key.equals(CommonPreferenceFields.LICENSE_FIELD)) {
            // The license list opens only when the billing and licensing singleton exists; the
            // click is consumed either way.
            if (BillingAndLicensing.instance != null) {
                intent = new Intent(this, IabListActivity.class);
                startActivity(intent);
            }
            return true;
        }

        if (key.equals(CommonPreferenceFields.ABOUT_FIELD)) {
            // About opens the same screen class with the preferences_about XML.
            intent = new Intent(this, CommonPreferences_About.class);
            startActivity(intent);
            return true;
        }

        if (key.equals(CommonPreferenceFields.MANUAL_FIELD)) {
            String url = getString(R.string.commons_preferences_manual_link);
            IntentUtils.openUrl(this, url);
            return true;
        }

        if (key.equals(CommonPreferenceFields.NEWS_FIELD)) {
            String url = getString(R.string.commons_preferences_news_url);
            IntentUtils.openUrl(this, url);
            return true;
        }

        if (key.equals(CommonPreferenceFields.TERMS_AND_CONDITIONS_FIELD)) {
            String url = getString(R.string.commons_preferences_terms_and_conditions_link);
            IntentUtils.openUrl(this, url);
            return true;
        }

        if (key.equals(CommonPreferenceFields.PRIVACY_POLICY_FIELD)) {
            String url = getString(R.string.commons_preferences_privacy_policy_link);
            IntentUtils.openUrl(this, url);
            return true;
        }

        if (key.equals(CommonPreferenceFields.PERMISSIONS_FIELD)) {
            TApplication app = (TApplication) getApplication();
            // Custom builds open the application's own permissions screen with START_PREFERENCES
            // set. Other builds open the system app-details settings for this package, addressed
            // by a package: Uri.
            if (app.isCustomBuild()) {
                final PermissionManager permissionManager = PermissionManager.getInstance(0, this, null);
                Bundle bundle = new Bundle();
                bundle.putBoolean("START_PREFERENCES", true);
                PermissionManager.openPermissionsActivity(permissionManager.context, bundle);
            } else {
                Uri uri = Uri.fromParts("package", this.getPackageName(), (String) null);
                Intent permissionIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                permissionIntent.setData(uri);
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(permissionIntent);
            }
            return true;
        }

        if (key.equals(CommonPreferenceFields.VERSION_FIELD)) {
            // A boolean resource chooses between the HTML AboutActivity and the native version
            // dialog.
            boolean createAboutActivity = getResources().getBoolean(R.bool.commons_aboutbox_as_html);
            if (createAboutActivity) {
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
            } else {
                showDialog(DIALOG_VERSION);
            }
            return true;
        }

        if (key.equals(CommonPreferenceFields.VIDEOS_FIELD)) {
            String url = getString(R.string.commons_preferences_videos_url);
            IntentUtils.openUrl(this, url);
            return true;
        }

        if (key.equals(CommonPreferenceFields.WELCOME_FIELD)) {
            intent = new Intent(this, WelcomeActivity.class);
            // WelcomeActivity is launched with the backup-finished extra set to true.
            intent.putExtra("backup-finished", true);
            startActivity(intent);
            return true;
        }

        if (key.equals(CommonPreferenceFields.PREFERENCES_IMPORT_FIELD)) {
            FileIo.openFilePicker(this, REQUEST_CODE_IMPORT);
            return true;
        }

        if (key.equals(CommonPreferenceFields.PREFERENCES_EXPORT_FIELD)) {
            // The first export step: it writes the preferences to the temporary file before asking
            // where to save them.
            PreferencesAdmin preferencesAdmin = PreferencesAdmin.instance;
            String defaultFile = preferencesAdmin.getDefaultFileName();
            try {
                PreferencesFile exportFile = preferencesAdmin.importExportFile;
                try {
                    // The parent directory is created before writing. An IOException from either
                    // call is turned into a PreferenceException, which skips the picker and shows
                    // the export error toast.
                    FileIo.ensureParentDirectory(exportFile.preferenceFile.getAbsolutePath());
                    preferencesAdmin.savePreferences(exportFile);
                } catch (IOException e) {
                    throw new PreferenceException("Cannot create the preference file");
                }
                // ACTION_CREATE_DOCUMENT lets the user choose the destination of an XML document,
                // suggesting the admin's default file name. The result arrives in onActivityResult
                // under REQUEST_CODE_EXPORT.
                Intent saveDialogIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                saveDialogIntent.addCategory(Intent.CATEGORY_OPENABLE);
                saveDialogIntent.setType("application/xml");
                saveDialogIntent.putExtra(Intent.EXTRA_TITLE, defaultFile);
                // Save file dialog
                try {
                    startActivityForResult(saveDialogIntent, REQUEST_CODE_EXPORT);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.commons_toast_cannot_resolve_activity), Toast.LENGTH_LONG).show();
                }

            } catch (PreferenceException e) {
                Toast.makeText(this, getString(R.string.commons_preferences_export_preferences_error, e.getLocalizedMessage()), Toast.LENGTH_LONG).show();
            }
            return true;
        }

        if (key.equals(CommonPreferenceFields.PASSWORD_FIELD)) {
            // Opens the password dialog activity in CHANGE_PASSWORD mode, which
            // SettingsPasswordActivity reads from MODE_KEY.
            intent = new Intent(this, SettingsPasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(SettingsPasswordActivity.MODE_KEY, PasswordMode.CHANGE_PASSWORD);
            startActivity(intent);
            return true;
        }

        if (key.equals(CommonPreferenceFields.SYSTEMID_FIELD)) {
            // Copies the summary, which is the system id or the unavailable text, to the clipboard
            // labeled with the title. The confirmation toast is shown even when no clipboard
            // service is returned.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(preference.getTitle(), preference.getSummary());
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clip);
            }
            Toast.makeText(this, R.string.commons_preferences_systemid_clipboard, Toast.LENGTH_LONG).show();
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeRefresh();
    }

    /**
     * Looks up a preference by key and optionally attaches the click and change listeners
     * according to the two flags. A missing key returns null, unless mandatory is true, in which
     * case it logs and throws a NullPointerException naming the key. For example, a missing
     * "about" key with mandatory false just returns null, and the caller skips it.
     */
    public static Preference findPreferenceChecked(final PreferenceScreen preferenceScreen, final String fieldName, final boolean onClickListenerEnabled,
            final Preference.OnPreferenceClickListener onClickListener, final boolean onChangeListenerEnabled, final Preference.OnPreferenceChangeListener onChangeListener,
            final boolean mandatory) {
        Preference preference = preferenceScreen.findPreference(fieldName);
        if (preference == null) {
            if (mandatory) {
                String message = "Cannot find preference '" + fieldName + "'.";
                LOG.error(message);
                throw new NullPointerException(message);
            }
            return null;
        }
        if (onClickListenerEnabled) {
            preference.setOnPreferenceClickListener(onClickListener);
        }
        if (onChangeListenerEnabled) {
            preference.setOnPreferenceChangeListener(onChangeListener);
        }
        return preference;
    }

}

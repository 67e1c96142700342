/*
 * Keeps a kind-tagged pair of untyped values for two tasks: decrypting data with DES, and showing
 * a licence entry in a preference screen. createDesCipher stores the algorithm name and the
 * generated key, and decryptData later reads both. The BillingAndLicensing constructor picks a
 * licence type from the store's features. syncLicenseCategory then adds, refreshes or removes the
 * licence category, and syncPreference and updateLicensePreference handle the one preference
 * inside it. Each method casts first and second to what its kind stores, so a method only works on
 * an instance built for that kind.
 */
package app.shared;

import android.content.Context;
import android.util.TypedValue;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Base64;

import com.milerio.android.ixsator.full.R;

import app.billing.PurchaseLoadResult;
import app.crypto.EncryptionMethod;
import app.iab.BillingAndLicensing;
import app.iab.IabPreferenceListener;
import app.iab.LicenseFeature;
import app.iab.LicenseStore;
import app.iab.LicenseType2;
import app.iab.PurchaseLoadMode;
import app.iab.RequestState;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidParameterException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * A pair of values whose meaning is chosen by {@code kind}. Kinds kept here: 10 DES cipher
 * (algorithm, key), 11 resources and a TypedValue, 18 activation code and request state,
 * 19 licence object and licence preference type, 20 purchase-load message and result,
 * 21 licence/activation data pair, 24 MOAS menu items, 25 billing screen pair.
 * The library roles (kinds 0-9, 12-17, 22, 23, 26-28) were cut: nothing in the app builds them.
 */
public final class TaskDispatcher
{
    // Selects which of the combined behaviours this instance provides.
    public final int kind;
    /**
     * Both slots are untyped, and every method casts them to the types its kind stores. Calling a
     * method on an instance of another kind ends in a ClassCastException, not a wrong result.
     */
    public Object first;
    public Object second;

    /**
     * The method is validated twice: once before any work and again just before the key factory
     * runs. An unsupported method throws InvalidParameterException, which is unchecked and is not
     * caught by the handlers below. On success, first holds the algorithm name and second the
     * SecretKey, which is the state decryptData expects.
     */
    public static TaskDispatcher createDesCipher(final EncryptionMethod encryptionMethod) throws GeneralSecurityException {
        final TaskDispatcher taskDispatcher = new TaskDispatcher(10, false);
        checkEncryptionMethod(encryptionMethod);
        taskDispatcher.first = "DES";
        taskDispatcher.second = null;
        SecretKey secretKey;
        try {
            final byte[] bytes = "DES_KEY_PLACEHOLDER".getBytes("UTF8");
            switch (encryptionMethod) {
                case EM_DES: {
                    final DESKeySpec keySpec = new DESKeySpec(bytes);
                    checkEncryptionMethod(encryptionMethod);
                    secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
                    break;
                }
                default: {
                    throw new InvalidParameterException("Internal error: encryption method '" + encryptionMethod.toString() + "' not supported");
                }
            }
        }
        catch (GeneralSecurityException ex) {
            // Rewraps with the localized message and keeps the original as the cause, so callers
            // only need to handle GeneralSecurityException.
            throw new GeneralSecurityException(ex.getLocalizedMessage(), ex);
        }
        catch (UnsupportedEncodingException ex2) {
            // A charset failure becomes an unchecked NullPointerException, so callers never see
            // UnsupportedEncodingException.
            throw new NullPointerException("Internal error: encoding 'UTF8' not supported");
        }
        taskDispatcher.second = secretKey;
        return taskDispatcher;
    }

    /**
     * EM_DES is the only method accepted; it returns normally. Any other constant throws
     * InvalidParameterException, with the constant's name in the message.
     */
    public static void checkEncryptionMethod(final EncryptionMethod encryptionMethod) {
        switch (encryptionMethod) {
            case EM_DES: {
                return;
            }
            default: {
                throw new InvalidParameterException("Internal error: encryption method '" + encryptionMethod.toString() + "' not supported");
            }
        }
    }

    /**
     * Returns null when the store has no config data. Otherwise it returns a kind 18 instance
     * holding that data, with its request state starting as Unavailable.
     */
    public static TaskDispatcher fromNullableString(final LicenseStore licenseConfig) {
        final String configData = licenseConfig.configData;
        TaskDispatcher taskDispatcher;
        if (configData != null) {
            taskDispatcher = new TaskDispatcher(configData);
        }
        else {
            taskDispatcher = null;
        }
        return taskDispatcher;
    }

    /**
     * Does nothing unless the preference key matches the key of the stored licence type, so it is
     * safe to call on any preference. If the application reports a licence, the purchased title
     * and summary are shown; otherwise the plain ones are.
     */
    public void updateLicensePreference(final Preference preference) {
        final LicenseType2 licenseType2 = (LicenseType2)this.second;
        if (LicenseType2.getPrefKey(licenseType2).equals(preference.getKey())) {
            if (((BillingAndLicensing)this.first).getApplication().licenseChecker.isLicensed()) {
                preference.setTitle(LicenseType2.getTitlePurchasedId(licenseType2));
                preference.setSummary(LicenseType2.getSummaryPurchasedId(licenseType2));
            }
            else {
                preference.setTitle(LicenseType2.getTitleId(licenseType2));
                preference.setSummary(LicenseType2.getSummaryId(licenseType2));
            }
        }
    }

    /**
     * Needs an instance from createDesCipher: first names the algorithm and second holds the key.
     * Mode 2 is Cipher.DECRYPT_MODE. The Base64-decoded bytes are decrypted in one doFinal call,
     * and the plain bytes are read as UTF-8.
     */
    public String decryptData() throws GeneralSecurityException {
        try {
            final byte[] decode = Base64.decode("", 0);
            final Cipher cipher = Cipher.getInstance((String)this.first);
            cipher.init(2, (SecretKey)this.second);
            return new String(cipher.doFinal(decode), "UTF8");
        }
        catch (GeneralSecurityException ex) {
            throw new GeneralSecurityException(ex.getLocalizedMessage(), ex);
        }
        catch (UnsupportedEncodingException ex2) {
            throw new NullPointerException("Internal error: encoding 'UTF8' not supported");
        }
    }

    /**
     * The flag b means "show". Four cases follow. Missing and show: a preference is created at
     * order 0, given its texts and a click listener wrapping this, then added. Present and show:
     * its texts are refreshed. Present and hide: it is removed. Missing and hide: nothing happens.
     * A NONE licence type skips all four cases.
     */
    public void syncPreference(final PreferenceScreen preferenceScreen, final PreferenceCategory key, final boolean b) {
        final LicenseType2 none = LicenseType2.NONE;
        final LicenseType2 licenseType2 = (LicenseType2)this.second;
        if (licenseType2 != none) {
            final Preference preference = key.findPreference(LicenseType2.getPrefKey(licenseType2));
            if (preference == null) {
                if (b) {
                    final Preference preference2 = new Preference(preferenceScreen.getContext());
                    preference2.setKey(LicenseType2.getPrefKey(licenseType2));
                    preference2.setOrder(0);
                    this.updateLicensePreference(preference2);
                    preference2.setOnPreferenceClickListener(new IabPreferenceListener(this));
                    key.addPreference(preference2);
                }
            }
            else if (b) {
                this.updateLicensePreference(preference);
            }
            else {
                key.removePreference(preference);
            }
        }
    }

    /**
     * Looks up the category by its fixed key. When the category is missing and should be shown, it
     * is created with order n and attached to the screen before syncPreference fills it. When the
     * category exists, its preference is synced first, and the whole category is dropped if b is
     * false.
     */
    public void syncLicenseCategory(final PreferenceScreen preferenceScreen, final int n, final boolean b) {
        if (this.second != LicenseType2.NONE) {
            final PreferenceCategory preferenceCategory = (PreferenceCategory)preferenceScreen.findPreference("PREF_CATEGORY_LICENSE");
            if (preferenceCategory == null) {
                if (b) {
                    final PreferenceCategory preferenceCategory2 = new PreferenceCategory(preferenceScreen.getContext());
                    preferenceCategory2.setKey("PREF_CATEGORY_LICENSE");
                    preferenceCategory2.setTitle(preferenceScreen.getContext().getString(R.string.commons_preferences_category_license));
                    preferenceCategory2.setOrder(n);
                    preferenceScreen.addPreference(preferenceCategory2);
                    this.syncPreference(preferenceScreen, preferenceCategory2, b);
                }
            }
            else {
                this.syncPreference(preferenceScreen, preferenceCategory, b);
                if (!b) {
                    preferenceScreen.removePreference(preferenceCategory);
                }
            }
        }
    }

    public TaskDispatcher(final int kind, final boolean b) {
        this.kind = kind;
    }

    /**
     * The arguments arrive in the order second, then first, which is the reverse of the field
     * order.
     */
    public TaskDispatcher(final Object second, final Object first, final int kind, final boolean b) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Only kind 18 gets initial values here (no data, state Unavailable). Every other kind leaves
     * both slots null.
     */
    public TaskDispatcher(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 18: {
                this.first = null;
                this.second = RequestState.Unavailable;
                return;
            }
        }
    }

    /**
     * first gets the context's Resources and second gets an empty TypedValue, for the kind passed
     * in.
     */
    public TaskDispatcher(final Context context, final int n) {
        this.kind = n;
        this.first = context.getResources();
        this.second = new TypedValue();
    }

    public TaskDispatcher(final String first) {
        this.kind = 18;
        this.first = first;
        this.second = RequestState.Unavailable;
    }

    public TaskDispatcher(final BillingAndLicensing first) {
        this.kind = 19;
        this.first = first;
        // MOAS takes priority over in-app billing. With IAB, a one-time feature selects
        // IAB_OneTime and anything else selects IAB_Subscription. Example: hasMoas false, hasIab
        // true, no STORE_IAB_OneTime feature gives IAB_Subscription. With neither, the type is
        // NONE, and the preference methods then do nothing.
        this.second = first.hasMoas() ? LicenseType2.MOAS_Licensing : (first.hasIab() ? (first.features.contains(LicenseFeature.STORE_IAB_OneTime) ? LicenseType2.IAB_OneTime : LicenseType2.IAB_Subscription) : LicenseType2.NONE);
    }

    /**
     * first stays null and second holds a result object built from the load mode.
     */
    public TaskDispatcher(final PurchaseLoadMode second) {
        this.kind = 20;
        this.second = new PurchaseLoadResult(second);
        this.first = null;
    }
}

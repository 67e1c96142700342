package app.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.milerio.android.license.AndroidLVLicense;

import app.dispatch.DispatchingTask;
import app.license2.MoasLicenseValidator;
import app.cache.sync.SyncedCacheFile;
import logging.Logger2;
import logging.LoggerFactory2;
import app.provider.LicenseCallback;
import app.provider.LicenseProvider;
import app.provider.NullLicense;
import app.ui3.CipherPair;
import app.ui3.LicenseCache;
import app.ui3.LicenseChecker;
import app.ui3.RetryState;
import app.ui3.ViewHelper;

import java.security.GeneralSecurityException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Android specific <code>LicenseProvider</code> supporting LVL as well as MOAS
 * license validation (based on a valid activation code).
 */
public final class AndroidLicense implements LicenseProvider {

	public static final Logger2 LOG = LoggerFactory2.getLogger("AndroidLicense");

	/**
	 * Current License Provider: depending on the configuration it is an Android
	 * LVL, a MOAS license or an empty (demo) license provider.
	 */
	public LicenseProvider delegate;

	/**
	 * The instance of the MOAS license implementation.
	 */
	public MoasLicense moasLicense;

	/**
	 * The instance of the Android-LVL license implementation.
	 */
	public AndroidLVLicense androidLicense;

	/**
	 * Reason reported by the next validation after a manual reset or expiry.
	 */
	public String invalidationReason;

	public AndroidLicense(Context context, String androidLvlPublicKey, MoasLicenseValidator moasLicenseValidator,
			String activationUrl, SyncedCacheFile licenseFile) {
		// A package name ending in ".demo" uses NullLicense only; moasLicense and androidLicense
		// then stay null.
		boolean isDemo = context.getPackageName().endsWith(".demo");
		delegate = null;
		moasLicense = null;
		androidLicense = null;
		invalidationReason = null;
		if (isDemo) {
			moasLicense = null;
			delegate = new NullLicense();
			LOG.getClass();
		} else {
			// Create the AndroidLVLicense instance
			AndroidLVLicense license = new AndroidLVLicense();

			// Derive the key of the obfuscator from package name and device id
			String packageName = context.getPackageName();
			// The AES key is derived from package name plus ANDROID_ID, so changing either gives a
			// different key for the stored LVL values.
			String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
			byte[] salt = AndroidLVLicense.SALT;
			CipherPair ciphers = new CipherPair();
			try {
				SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWITHSHAAND256BITAES-CBC-BC");
				char[] password = (packageName + androidId).toCharArray();
				// 100000 iterations and a 256-bit key; the derivation runs on the constructing
				// thread.
				byte[] aesbyte = factory.generateSecret(new PBEKeySpec(password, salt, 100000, 256)).getEncoded();
				SecretKeySpec aeskey = new SecretKeySpec(aesbyte, "AES");
				ciphers.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				// Both ciphers share the key and the fixed CipherPair.IV, so decrypting reverses
				// encrypting.
				ciphers.encryptCipher.init(Cipher.ENCRYPT_MODE, aeskey,
						new IvParameterSpec(CipherPair.IV));
				ciphers.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				ciphers.decryptCipher.init(Cipher.DECRYPT_MODE, aeskey,
						new IvParameterSpec(CipherPair.IV));
			} catch (GeneralSecurityException e) {
				// Turn runtime the exception
				throw new RuntimeException("Invalid environment", e);
			}

			// Create the cached LVL response data
			LicenseCache licenseCache = new LicenseCache();
			licenseCache.timestamp = 0L;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("com.android.vending.licensing.ServerManagedPolicy", 0);
			ViewHelper preferences = new ViewHelper();
			preferences.primary = sharedPreferences;
			preferences.secondary = ciphers;
			preferences.extra = null;
			licenseCache.preferences = preferences;
			// Missing values default to RETRY and "0"; a stored value that is not a number makes
			// parseLong throw NumberFormatException.
			licenseCache.lastResponse = RetryState.valueOf(preferences.getObfuscatedString("lastResponse",
					RetryState.RETRY.toString()));
			licenseCache.validityTimestamp = Long.parseLong(preferences.getObfuscatedString("validityTimestamp", "0"));
			licenseCache.retryUntil = Long.parseLong(preferences.getObfuscatedString("retryUntil", "0"));
			licenseCache.maxRetries = Long.parseLong(preferences.getObfuscatedString("maxRetries", "0"));
			licenseCache.retryCount = Long.parseLong(preferences.getObfuscatedString("retryCount", "0"));
			license.cache = licenseCache;
			license.checker = null;
			license.lastResult = -2L;

			// Keep the context
			license.context = context;

			// Initialize some important fields
			license.lastResult = -1L;
			Object object = LicenseChecker.checkerKey;
			// Create the checker
			LicenseCache pref = license.cache;
			Logger2 l = AndroidLVLicense.LOG;
			Context ctx = license.context;
			license.checker = new LicenseChecker(ctx, pref, androidLvlPublicKey, l);
			androidLicense = license;

			// Set preferred license provider: THE ANDROID LICENSE
			delegate = androidLicense;

			// Create the MOAS Instance
			moasLicense = new MoasLicense(context, activationUrl, licenseFile, moasLicenseValidator);

			// Without activation key and license keep the Android LVL based licensing
			if (moasLicense.activationKey == null && moasLicense.hasValidLicense()) {
				// LVL stays the delegate only with no activation key and no license of any kind;
				// anything else selects MoasLicense.
				LOG.getClass();
			} else {
				// Set preferred license provider: THE MOAS LICENSE
				delegate = moasLicense;
				LOG.getClass();
			}
		}
		// delegate is never null at this point, as both branches set it.
		LOG.info("Android license internal: %s", delegate.toString());
	}

	/**
	 * Dispose the underlying {@link LicenseProvider}.
	 */
	@Override
	public void dispose() {
		if (delegate != null) {
			delegate.dispose();
			// After dispose, getState, getStatus, validate and toString throw NullPointerException
			// because delegate is null.
			delegate = null;
		}
	}

	/**
	 * Invoke the underlying license provider validation. After a manual reset
	 * or expiry the listener is notified with the reason instead.
	 * 
	 * @param listener a listener for the acquisition process.
	 * @return the result of the underlying validation, true if the listener
	 *         was notified of a pending reason
	 */
	@Override
	public boolean validate(LicenseCallback listener) {
		LOG.getClass();
		// A pending reason is reported once and then cleared, without running the delegate.
		if (invalidationReason != null) {
			LOG.getClass();
			listener.onFailure(this, invalidationReason, null);
			invalidationReason = null;
			return true;
		} else {
			LOG.info("Start validation of %s", delegate.toString());
			LOG.getClass();
			return delegate.validate(new DispatchingTask(12, this, listener));
		}
	}

	@Override
	public int getState() {
		return delegate.getState();
	}

	@Override
	public long getStatus() {
		return delegate.getStatus();
	}

	@Override
	public void set(Object value) {
		// value must be a String or null; "REMOVE" and "EXPIRED" match in any case, and anything
		// else is an activation key.
		String purchaseToken = (String) value;
		if (delegate instanceof NullLicense) {
			// The demo provider only clears a pending reason; no key is stored.
			invalidationReason = null;
			LOG.getClass();
		} else {
			AndroidLVLicense androidLicense = this.androidLicense;
			MoasLicense moasLicense = this.moasLicense;
			if (purchaseToken != null && purchaseToken.equalsIgnoreCase("REMOVE")) {
				// Resets both providers; the next validate reports this reason instead of
				// validating.
				invalidationReason = "License is reset by user";
				// Reset the LVL license
				if (androidLicense != null) {
					Object[] parameters = {};
					AndroidLVLicense.LOG.info("reset license", parameters);
					androidLicense.lastResult = -1L;
					// Reset the response data
					LicenseCache cache = androidLicense.cache;
					cache.getClass();
					cache.putTimestamp(String.valueOf(0L));
					cache.preferences.commitEdits();
				}
				// Reset the MOAS license
				if (moasLicense != null) {
					Object[] parameters = {};
					MoasLicense.log.info("reset license", parameters);
					moasLicense.status = -1L;
					// Reset values
					moasLicense.activationKey = null;
					moasLicense.data.setLicenseKey(null);

					// Reset the MOAS file, if necessary
					SyncedCacheFile file = moasLicense.licenseFile;
					// A failed delete is only logged, and the preferences are reset anyway.
					if (file.hasSourceFile() && !file.sourceFile.delete()) {
						Object[] args = { file.sourceFile.getAbsolutePath() };
						Logger2 logger = file.logger;
						if (logger != null) {
							logger.warn("Could not delete internal file '%s'.", args);
						}
					}

					// Reset the preferences
					SharedPreferences.Editor editor = moasLicense.preferences.edit();
					// systemId is kept, while the other stored license fields are removed.
					editor.remove("activationKey");
					editor.remove("licenseKey");
					editor.remove("licensee");
					editor.remove("timestamp");
					editor.remove("licenseSource");
					editor.commit();
				}
				LOG.getClass();
			} else if (purchaseToken != null && purchaseToken.equalsIgnoreCase("EXPIRED")) {
				invalidationReason = "License is expired by user";
				// Set the license as expired
				Calendar calendar = Calendar.getInstance();
				// Only the year changes, so month, day and time of day stay those of now.
				calendar.set(Calendar.YEAR, 2000);
				if (androidLicense != null) {
					long timeInMillis = calendar.getTimeInMillis();
					LicenseCache cache = androidLicense.cache;
					// Applied only when that time is not after the cached validity timestamp.
					if (timeInMillis <= cache.validityTimestamp) {
						androidLicense.lastResult = timeInMillis;
						cache.putTimestamp(String.valueOf(timeInMillis));
						cache.preferences.commitEdits();
					}
				}
				if (moasLicense != null) {
					long timeInMillis = calendar.getTimeInMillis();
					long status = moasLicense.status;
					Logger2 logger2 = MoasLicense.log;
					// The status is lowered to that time only when it is at least as large;
					// smaller values, including negative codes, are kept.
					if (timeInMillis > status) {
						logger2.getClass();
					} else {
						moasLicense.status = timeInMillis;
						logger2.getClass();
					}
				}
				LOG.getClass();
			} else {
				invalidationReason = null;
				// An empty token counts as no activation key.
				if (purchaseToken != null && purchaseToken.length() == 0) {
					purchaseToken = null;
				}
				// Starts from LVL, then switches to MoasLicense by the same rule as the
				// constructor.
				delegate = androidLicense;
				// Set the activation key into MOAS if present
				if (moasLicense != null) {
					moasLicense.setActivationKey(purchaseToken);
					if (purchaseToken == null && moasLicense.hasValidLicense()) {
						// Keep the Android LVL license
						LOG.getClass();
					} else {
						// Ensure the next delegate is the MOAS License
						delegate = moasLicense;
						LOG.getClass();
					}
				} else {
					LOG.getClass();
				}
				LOG.info("AndroidLicense set %s", delegate.toString());
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("Android license (");
		buffer.append(delegate);

		// Add MOAS license status
		buffer.append(moasLicense == null ? " no" : " with");
		buffer.append(" MOAS: ");
		buffer.append(delegate.getStatus());

		// Finalize buffer and get string
		buffer.append(")");
		return buffer.toString();
	}
}

/*
 * Checks activation keys by verifying an RSA signature with the public key of the certificate
 * packaged under META-INF, then turns the signed prefix into an expiry time. A key decodes from
 * Base64 into six date characters followed by the signature. The signed text combines the product
 * id, those six characters and a device identifier. Callers set keyType with parseKeyType, and
 * storedCode when strictMode is off, before calling parseExpiry, which picks the identifier to
 * check.
 */
package app.license2;

import android.os.Build;
import android.text.TextUtils;

import app.device.DeviceIdType;
import logging.Logger2;
import app.util.Base64Util;
import com.milerio.android.TApplication;
import com.milerio.license.util.Base64DecoderException;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidParameterException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class KeyValidator {

	/**
	 * Pattern for the expiry prefix; parseExpiry widens a six-character MMyydd value to MM20yydd
	 * so it fits this eight-character pattern.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMyyyydd", Locale.GERMANY);

	
	public final TApplication app;
	
	public DeviceIdType keyType;
	/**
	 * Identifier checked when strictMode is false; null or empty makes every key invalid in that
	 * mode.
	 */
	public String storedCode;
	
	/**
	 * When true, keys are checked against the device identifiers of the application; when false,
	 * only against storedCode.
	 */
	public boolean strictMode;
	
	public KeyValidator(TApplication app, Logger2 logger){
		this.app = app;
		this.strictMode = true;
		storedCode = null;
	}
	
	/**
	 * Resets keyType to UNKNOWN, then sets it from the scheme prefix; empty input or an
	 * unrecognized prefix stays UNKNOWN.
	 */
	public void parseKeyType(String activationKey){
		keyType = DeviceIdType.UNKNOWN;
		if (!TextUtils.isEmpty(activationKey)){
			if (activationKey.startsWith("HIMEI://"))
				keyType = DeviceIdType.HIMEI;
			else if (activationKey.startsWith("IMEI://"))
				keyType = DeviceIdType.IMEI;
			else if (activationKey.startsWith("SERIAL://"))
				keyType = DeviceIdType.SERIAL;
		}
	}
	
	/**
	 * Reads the PKCS7 block from the classpath and returns the first certificate of its path; the
	 * stream is closed even when parsing fails.
	 */
	public static X509Certificate loadCertificate() throws Exception {
		final InputStream resource = KeyValidator.class
				.getResourceAsStream("/META-INF/CERT.RSA");
		if (resource != null){
			try {
				final CertificateFactory certFactory = CertificateFactory
						.getInstance("X.509");
				return (X509Certificate) certFactory.generateCertPath(resource,
						"PKCS7").getCertificates().get(0);
			} finally {
				resource.close();
			}
		} else {
			throw new Exception("Unknown certificate file CERT.RSA");
		}
	}
	
	public boolean verifySignature(String key, String subPrefix,
			byte[] signatureBytes) {
		// An empty or placeholder identifier is replaced by a fixed suffix, so the signed text
		// always ends with one.
		if (TextUtils.isEmpty(subPrefix) || TextUtils.equals(subPrefix, "---")) {
			subPrefix = "#+*;-:";
		}

		final int productId = app.getProductId();
		app.getProductId();
		app.getSystemId();

		// For product 42, key ABCDEF and identifier X the signed text is: Android Key
		// [42|1|ABCDEF]X.
		final StringBuilder keyData = new StringBuilder();
		keyData.append("Android Key [").append(productId).append('|')
				.append(1).append('|')
				.append(key).append("]");
		keyData.append(subPrefix);

		final byte[] data;
		try {
			data = keyData.toString().getBytes(StandardCharsets.UTF_8);

			final Signature sig = Signature.getInstance("SHA1withRSA");
			Certificate certificate;
			// A missing or unreadable certificate is logged and becomes a false result instead of
			// an exception.
			try {
				certificate = loadCertificate();
			} catch (Throwable ex) {
				TApplication.logger.error(
						"Error while reading the application certificate: see in your META-INF",
						ex);
				certificate = null;
			}
			if (certificate != null) {
				PublicKey pub = certificate.getPublicKey();
				sig.initVerify(pub);

				// the first 6 bytes hold the expiry date, the rest is the signature
				sig.update(data, 0, data.length);
				return sig.verify(signatureBytes, 6, signatureBytes.length - 6);
			} else {
				return false;
			}
		} catch (GeneralSecurityException ex) {
			// An unknown algorithm, an unusable key or a malformed signature all count as not
			// verified.
			return false;
		}
	}	
	
	/** Validates an activation key: returns its expiry date in milliseconds, or -2 if the key is invalid. */
	public long parseExpiry(String activationKey) {
		// The length check runs on the Base64 text before decoding; null or short input throws
		// instead of returning -2.
		if (activationKey == null || activationKey.length() < 10) {
			throw new InvalidParameterException("Invalid key");
		}

		long result = -2;
		try {
			byte[] bytes;
			bytes = Base64Util.decode(activationKey);

			// The six date characters are decoded with the platform default charset and serve both
			// as signed data and as the date to parse.
			String key = new String(bytes, 0, 6);

			boolean valid = false;

			if (strictMode) {
				// keyType must be set by parseKeyType first, since switching on a null keyType
				// throws NullPointerException.
				switch (keyType) {
				case HIMEI:
					app.getSystemInfo().getHashedImei();
					valid = verifySignature(key, app.getSystemInfo()
							.getHashedImei(), bytes);
					break;

				case IMEI:
					app.getSystemInfo().getImei(true);
					valid = verifySignature(key, app.getSystemInfo().getImei(true),
							bytes);
					break;

				case SERIAL:
					app.getSystemInfo().getSerial();
					valid = verifySignature(key, app.getSystemInfo().getSerial(),
							bytes);
					break;

				case UNKNOWN:
					break;

				}

				// The fallback tries hashed IMEI, IMEI, serial, serial URL and Android id in that
				// order and stops at the first match; the Android id call passes true on releases
				// after Android 9.
				if (!valid) {
					// Fall back to every known device identifier
					if (verifySignature(key, app.getSystemInfo().getHashedImei(),
							bytes)
							|| verifySignature(key,
									app.getSystemInfo().getImei(true),
									bytes)
							|| verifySignature(key, app.getSystemInfo()
									.getSerial(), bytes)
							|| verifySignature(key, app.getSerialUrl(), bytes)
							|| verifySignature(key, app.getSystemInfo()
									.getAndroidId(Build.VERSION.SDK_INT > Build.VERSION_CODES.P), bytes)) {
						valid = true;
					}
				}
			} else {
				if ((storedCode != null) && !storedCode.equals("")) {
					valid = verifySignature(key, storedCode, bytes);
				}
			}

			if (valid) {
				final StringBuilder strDate = new StringBuilder(key);
				// Only a six-character prefix gets the century inserted; any other length is
				// parsed unchanged.
				if (strDate.length() == 6) {
					strDate.insert(2, "20");
				}
				try {
					// Yields milliseconds since the epoch for midnight of that day in the default
					// time zone.
					return DATE_FORMAT.parse(strDate.toString()).getTime();
				} catch (ParseException e) {
					result = -2;
				}
			}
		} catch (Base64DecoderException e) {
		}

		// Reached on an invalid signature, a date parse error or a Base64 decode error, all of
		// which yield -2.
		return result;
	}		
	
}

package app.license2;

import java.util.Date;

import logging.Logger2;

/**
 * Information about the software license and the licensee.
 **/
public final class LicenseInfo implements LicenseResponse {
	
	public static final Logger2 LOG = MoasRequestFactory.LOG;

	/** License key. */
	public String licenseKey;

	/** Name of the licensee. */
	public String licensee;

	/** Assigned Product ID. */
	public String product;

	/** Date of expiry .*/
	public Date expiryDate;
	
	/** Assigned device ID. */
	public String deviceId;

	@Override
	public final String toString(){
		return new StringBuilder("{License ").append(product).append(" (").append(licenseKey).append('|')
				.append(expiryDate).append(") to ").append(licensee).append("}").toString();
	}

}

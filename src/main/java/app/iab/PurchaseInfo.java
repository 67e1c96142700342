package app.iab;

import android.text.TextUtils;

import java.util.Objects;

/**
 * <h1>{@link PurchaseInfo}</h1>
 * The record of a purchase
 * 
 * @see LicenseStore
 */
public final class PurchaseInfo
{
	public String productId;

	public String purchaseToken = null;

	public String orderId = null;

	public Long purchaseTime = null;

	public String developerPayload = null;

	public String originalJson = null;

	public PurchaseInfo()
	{
		super();
	}

	/**
	 * Convert a {@link LicenseStore} into a {@link PurchaseInfo}.
	 * 
	 * @param record the record to convert
	 * 
	 * @return the derived PurchaseInfo (null, if the record has no license code)
	 */
	public static PurchaseInfo fromRecord(final LicenseStore record)
	{
		PurchaseInfo result = null;

		// The record must be non-null. A record without a license code yields null.
		if (null != record.licenseCode)
		{
			result = new PurchaseInfo();
			// The fields are mapped from the store: activation code to product id, license code to
			// token, message to order id, validUntil to purchaseTime.
			result.productId = record.activationCode;
			result.purchaseToken = record.licenseCode;
			result.orderId = record.licenseMessage;
			result.purchaseTime = record.validUntil;
		}

		return result;
	}

	@Override
	public boolean equals(final Object o)
	{
		// A null argument fails the instanceof test and returns false.
		if (!(o instanceof PurchaseInfo)) return false;

		final PurchaseInfo info = (PurchaseInfo) o;

		// productId is not compared, so purchases differing only in product are equal.
		final boolean same = //
				TextUtils.equals(this.purchaseToken, info.purchaseToken) //
						&& Objects.equals(this.purchaseTime, info.purchaseTime) //
						&& TextUtils.equals(this.orderId, info.orderId) //
						&& TextUtils.equals(this.developerPayload, info.developerPayload) //
						&& TextUtils.equals(this.originalJson, info.originalJson);

		return same;
	}

}

/*
 * Lists the license kinds, each holding a preference key and four string resource ids: a title and
 * summary for the unpurchased state and a title and summary for the purchased state. Callers read
 * these through the static getters, passing the constant in.
 */
package app.iab;

import com.milerio.android.ixsator.full.R;

public enum LicenseType2
{
	/**
	 * NONE has a null preference key and 0 for all four resource ids, and 0 is never a valid
	 * Android resource id.
	 */
	NONE(null, 0, 0, 0, 0),
	IAB_OneTime(
			"PREF_IAB_ONETIME", //$NON-NLS-1$
			R.string.commons_preferences_license_title_iab_onetime,
			R.string.commons_preferences_license_summary_iab_onetime,
			R.string.commons_preferences_license_title_iab_onetime_purchased,
			R.string.commons_preferences_license_summary_iab_onetime_purchased),
	IAB_Subscription(
			"PREF_IAB_SUBSCRIPTION", //$NON-NLS-1$
			R.string.commons_preferences_license_title_iab_subscription,
			R.string.commons_preferences_license_summary_iab_subscription,
			R.string.commons_preferences_license_title_iab_subscription_purchased,
			R.string.commons_preferences_license_summary_iab_subscription_purchased),
	MOAS_Licensing(
			"PREF_MOAS_LICENSE", //$NON-NLS-1$
			R.string.commons_preferences_license_title_moas_licensing,
			R.string.commons_preferences_license_summary_moas_licensing,
			R.string.commons_preferences_license_title_moas_licensing_purchased,
			R.string.commons_preferences_license_summary_moas_licensing_purchased);

	private final String prefKey;

	private final int titleId;

	private final int summaryId;

	private final int titlePurchasedId;

	private final int summaryPurchasedId;

	private LicenseType2(final String prefKey, final int titleId, final int summaryId, final int titlePurchasedId, final int summaryPurchasedId)
	{
		this.prefKey = prefKey;
		this.titleId = titleId;
		this.summaryId = summaryId;
		this.titlePurchasedId = titlePurchasedId;
		this.summaryPurchasedId = summaryPurchasedId;
	}

	/**
	 * Each static getter dereferences its argument, so passing null throws NullPointerException.
	 */
	public static String getPrefKey(final LicenseType2 type)
	{
		return type.prefKey;
	}

	public static int getTitlePurchasedId(final LicenseType2 type)
	{
		return type.titlePurchasedId;
	}

	public static int getSummaryPurchasedId(final LicenseType2 type)
	{
		return type.summaryPurchasedId;
	}

	public static int getTitleId(final LicenseType2 type)
	{
		return type.titleId;
	}

	public static int getSummaryId(final LicenseType2 type)
	{
		return type.summaryId;
	}
}

/*
 * Builds the license server request from the given code, country and city plus the device system
 * id and product id of the application. It uses kind 0, so LicenseRequest renders it as a query
 * string. Fixed placeholder values fill the contact fields, and the current time is added so no
 * two requests share a query string.
 */
package app.license2;

import android.text.TextUtils;

import logging.Logger2;
import logging.LoggerFactory2;
import source.PreferenceSource;
import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.license.moas.MOASException;

import java.util.Locale;

/** Assembles the parameters of a MOAS license request. */
public final class MoasRequestFactory {

	public static final Logger2 LOG = LoggerFactory2.getLogger("Moas License");

	/** Application instance. */
	public final PreferenceSource app;

	/** Constructs a helper for calculating request-specific parameters. */
	public MoasRequestFactory(PreferenceSource app) {
		this.app = app;
	}

	/**
	 * Requires the stored PreferenceSource to be a TApplication; an empty system id throws
	 * MOASException before any parameter is added.
	 */
	public LicenseRequest createRequest(String code, String country,
			String city) throws MOASException {
		TApplication app = (TApplication) this.app;
		String deviceId = app.getSystemId();
		if (TextUtils.isEmpty(deviceId))
			throw new MOASException(
					"Permission TELEPHONE for reading Serial or IMEI number is missing.");
		// Assemble the parameters
		LicenseRequest request;
		request = new LicenseRequest(0);
		request.addParam(code, "code");
		request.addParam("noreply@vendor.example", "email");
		request.addParam("No company", "company");
		request.addParam(app.getProductId() + ";"
				+ app.getString(R.string.commons_MOAS_product_name), "products");
		request.addParam(deviceId, "systemid");
		request.addParam(app.getProductId() + ";1;Unknown", "licensekinds");
		request.addParam(Locale.getDefault().getLanguage().toUpperCase(), "lan");

		// A null country or city is left out of the query, because addParam skips null values.
		request.addParam(country, "country");
		request.addParam(city, "city");
		// fixed postal code
		request.addParam("0000", "zip");

		// Prevent caching
		request.addParam(System.currentTimeMillis(), "NoCache");

		return request;
	}
}

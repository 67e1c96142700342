package app.license2;

import app.barcode.QueryEncoder;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** Collects the parameters of a license server request. */
public final class LicenseRequest {
	
	/** Params for the request. */
	public final HashMap params;

	/** Adds a parameter (key value pair) to the request string. */
	public void addParam(Object value, String name) {
		if(value == null) return;
		
		params.put(name, value.toString());
	}

	/** Returns the query string for requests of kind 0. */
	@Override
	public String toString() {
		switch (kind) {
		case 0: {
			String query = null;
			try {
				query = "toas-01.ashx?" + QueryEncoder.encode(params, StandardCharsets.UTF_8.name());
			} catch (UnsupportedEncodingException e) {
			}
			return query;
		}
		default:
			return super.toString();
		}
	}
	
	/** Kind of the request; kind 0 is rendered as a license server query. */
	public final int kind;
	
	public LicenseRequest(int kind) {
		super();
		this.kind = kind;
		params = new HashMap();
	}

	/**
	 * The copy gets kind 1, so its toString no longer yields a query. The map is copied, so later
	 * params on either side stay separate.
	 */
	public LicenseRequest(LicenseRequest rhs) {
		super();
		kind = 1;
		this.params = new HashMap(rhs.params);
	}	
}

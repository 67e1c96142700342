/*
 * Handles the demo screen's two buttons: action 0 closes the activity, and any other value opens
 * the address held in a string resource with an ACTION_VIEW intent so the user can rate the app.
 */
package app.billing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.activity.DemoJammerActivityInAppBilling;

public final class DemoButtonListener implements View.OnClickListener {

	/**
	 * 0 means close; every other value means rate.
	 */
	public final int action;
	public final DemoJammerActivityInAppBilling activity;


	public DemoButtonListener(DemoJammerActivityInAppBilling activity, int action) {
		this.action = action;
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		switch (this.action) {
		case 0:
			finish();
			break;

		default:
			rateApp();
			break;
		}
	}


	private void finish() {
		DemoJammerActivityInAppBilling a = this.activity;
		a.finish();
	}


	private void rateApp() {
		DemoJammerActivityInAppBilling a = this.activity;

		Intent intentMarket = new Intent(Intent.ACTION_VIEW);
		// The target address comes from the string resource, so the opened page is changed there,
		// not in code.
		intentMarket.setData(Uri.parse(a.getApplicationContext().getString(R.string.commons_dialog_demo_iab_billing_rate_market)));
		a.startActivity(intentMarket);
	}
}

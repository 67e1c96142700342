/*
 * Drives the demo screen's waiting bar: each tick adds one to the shared BillingState progress and
 * redraws, and the finish callback fills the bar and enables the button.
 */
package app.billing;

import android.os.CountDownTimer;

import com.milerio.android.vending.billing.activity.DemoJammerActivityInAppBilling;

public final class DemoCountdownTimer extends CountDownTimer {

	public final DemoJammerActivityInAppBilling activity;


	public DemoCountdownTimer(DemoJammerActivityInAppBilling a, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);

		this.activity = a;
	}


	@Override
	public void onFinish() {
		DemoJammerActivityInAppBilling a = this.activity;
		BillingState s = a.billingState;

		// Countdown finished
		s.buttonEnabled = true;
		// Jumping to the bar's maximum leaves it full even when fewer ticks ran than that maximum,
		// for example 8 ticks on a bar of 10.
		s.progress = a.progressBar.getMax();

		a.refreshViews(false);
	}


	@Override
	public void onTick(long millisUntilFinished) {
		DemoJammerActivityInAppBilling a = this.activity;

		// millisUntilFinished is not used; the progress advances one step per tick
		a.billingState.progress++;

		a.refreshViews(false);
	}
}

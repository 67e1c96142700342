package app.billing;

import com.milerio.android.vending.billing.activity.IabListActivity_Base;

import java.util.TimerTask;

/**
 * TimerTask runs on a timer thread, so this posts the screen's refresh task to the UI thread.
 */
public final class UiRefreshTask extends TimerTask {

	public final IabListActivity_Base base;


	public UiRefreshTask(IabListActivity_Base b) {
		super();
		this.base = b;
	}


	@Override
	public void run() {
		IabListActivity_Base b = this.base;
		Runnable r = b.dispatchTask;
		b.runOnUiThread(r);
	}
}

package app.iab;

import android.content.Intent;

import broadcast.BroadcastQueue;
import errors.LicenseError;
import intents.IntentActions;

/**
 * Task that applies a license update to the {@link LicenseManager2} or to its licensing controller.
 */
public final class PurchaseUpdateTask implements Runnable
{
	public final LicenseManager2 manager;

	public final androidx.window.layout.v_2 update;

	public final int mode;

	public PurchaseUpdateTask(final LicenseManager2 manager, final androidx.window.layout.v_2 update, final int mode)
	{
		super();
		this.mode = mode;
		this.manager = manager;
		this.update = update;
	}

	@Override
	public void run()
	{
		// Mode 0 hands the update to the manager. Any other mode casts the manager's controller to
		// MoasLicensingManager.
		switch (this.mode)
		{
			case 0:
				LicenseManager2.applyLicenseResult(this.manager, this.update);
				break;
			default:
				MoasLicensingManager oLicensing = (MoasLicensingManager) this.manager.controller;
				final androidx.window.layout.v_2 data = this.update;
				LicenseResult result = null;
				if (data != null)
				{
					final LicenseDetails details = (LicenseDetails) data.L;
					// When details are present, a result is built even if the error is null.
					// Without details, only an error produces a result.
					if (details != null)
					{
						final LicenseError error = (LicenseError) data.M;
						final String message = ((com.android.billingclient.api.j_2) data.Q).b;
						result = new LicenseResult(details, error);
					}
					else
					{
						final LicenseError error = (LicenseError) data.M;
						if (error != null) result = new LicenseResult(null, error);
					}
					if (result != null)
					{
						result.finished = true;
						result.state = result.evaluate();
					}
				}
				// If there is no data, or neither details nor error, status receives a fresh empty
				// LicenseResult, so status.result is never left null.
				oLicensing.status.result = (result == null) ? new LicenseResult() : result;
				oLicensing.resultAvailable = true;

				// notify listeners that the activation code was read
				final LicenseNotifier notifier = oLicensing.notifier;
				// The broadcast goes out for every non-zero mode, including when the result is
				// empty.
				final String action = IntentActions.getAction(LicenseEvent.MOAS_ACTIVATION_CODE_READ);
				final Intent intent = new Intent(action);
				BroadcastQueue.getInstance(notifier.context).sendBroadcast(intent);
				break;
		}
	}
}

package app.iab;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.barcode.IntentUtils;
import app.shared.TaskDispatcher;

/**
 * Task that applies a license update to the {@link LicenseManager2} or to its licensing controller.
 */
public final class PurchaseUpdateTask implements Runnable
{
	public final LicenseManager2 manager;

	public final MoasResult update;

	public final int mode;

	public PurchaseUpdateTask(final LicenseManager2 manager, final MoasResult update, final int mode)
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
				LicenseManager2.applyResult(this.manager, this.update);
				break;
			default:
				MoasLicensingManager oLicensing = (MoasLicensingManager) this.manager.controller;
				final MoasResult data = this.update;
				LicenseStatus result = null;
				if (data != null)
				{
					final LicenseData details = data.data;
					// When details are present, a result is built even if the error is null.
					// Without details, only an error produces a result.
					if (details != null)
					{
						final TaskDispatcher error = data.activation;
						final String message = data.result == null ? null : data.result.getDebugMessage();
						result = new LicenseStatus(details, error);
					}
					else
					{
						final TaskDispatcher error = data.activation;
						if (error != null) result = new LicenseStatus(null, error);
					}
					if (result != null)
					{
						result.validating = true;
						result.state = result.getState();
					}
				}
				// If there is no data, or neither details nor error, status receives a fresh empty
				// LicenseStatus, so the status is never left null.
				oLicensing.config.status = (result == null) ? new LicenseStatus() : result;

				// notify listeners that the activation code was read
				final LicenseBroadcaster notifier = oLicensing.broadcaster;
				// The broadcast goes out for every non-zero mode, including when the result is
				// empty.
				final String action = IntentUtils.enumKey(LicenseEvent.MOAS_ACTIVATION_CODE_READ);
				final Intent intent = new Intent(action);
				LocalBroadcastManager.getInstance(notifier.appContext).sendBroadcast(intent);
				break;
		}
	}
}

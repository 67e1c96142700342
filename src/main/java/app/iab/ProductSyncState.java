/*
 * Holds the mutable sync state of one activation source: its stored license, listener state, token
 * and two throttling timers, all null and not ready until assigned.
 */
package app.iab;

import app.license2.ActivationState;
import app.license2.LicenseState;

/**
 * The synchronization state of one {@link ActivationSource}.
 */
public final class ProductSyncState
{
	public LicenseState store;

	public ActivationState listener;

	public String token;

	public JitteredTimer dataThrottle;

	public JitteredTimer syncThrottle;

	public boolean ready;

	public final ActivationSource owner;

	public ProductSyncState(final ActivationSource owner)
	{
		this.owner = owner;
		this.store = null;
		this.listener = null;
		this.token = null;
		this.dataThrottle = null;
		this.syncThrottle = null;
		this.ready = false;
	}
}

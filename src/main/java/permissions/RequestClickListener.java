/*
 * Requests the single permission of the adapter entry at a fixed position, through the adapter's
 * activity, with request code 999900.
 */
package permissions;

import android.view.View;

import androidx.core.app.ActivityCompat;

/** Listener that requests the permission of one entry of a {@link PermissionListAdapter}. */
public final class RequestClickListener implements View.OnClickListener {

	public final PermissionListAdapter adapter;

	public final int position;

	public RequestClickListener(final PermissionListAdapter adapter, final int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {

		// The position is fixed when the listener is created. If the entry list shrinks
		// afterwards, get throws IndexOutOfBoundsException.
		String[] permissionsToRequest = {adapter.entries.get(position).permission.getIdentifier()};
		ActivityCompat.requestPermissions(adapter.activity, permissionsToRequest, 999900);
	}
}

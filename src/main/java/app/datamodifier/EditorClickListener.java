/*
 * Routes a click by type: type 0 opens dialog 2 for a new item and dialog 1 otherwise, and any
 * other type finishes the host activity.
 */
package app.datamodifier;

import android.view.View;

import com.milerio.android.ixsator.datamodifier.DataModifierEditor;

public final class EditorClickListener implements View.OnClickListener
{
	public final int type;
	public final DataModifierEditor host;

	public EditorClickListener(DataModifierEditor host, int type)
	{
		this.type = type;
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		switch (type) {
		case 0:
			if (host.isNew)
				host.showDialog(2);
			else
				host.showDialog(1);
			return;
		default:
			host.finish(); return;
		}
	}
}

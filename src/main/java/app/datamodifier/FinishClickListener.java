/*
 * Ends the host editor from a dialog button: whatever the type or the button pressed, it sets
 * result code 1 and finishes the activity.
 */
package app.datamodifier;

import android.app.Activity;
import android.content.DialogInterface;

import com.milerio.android.ixsator.datamodifier.DataModifierEditor;

public final class FinishClickListener implements DialogInterface.OnClickListener
{
	public final int type;
	public final DataModifierEditor host;

	public FinishClickListener(DataModifierEditor host, int type)
	{
		this.type = type;
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Both branches run the same steps, so type does not change the outcome.
		switch (type) {
		case 0: {
			Activity activity = host;
	        activity.setResult(1);
	        activity.finish(); break;
		}
		default: {
			Activity activity = host;
			activity.setResult(1);
			activity.finish(); break;
		}
		}
	}
}

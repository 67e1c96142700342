/*
 * Handles a click in the quick-text dialog. If the checkbox is ticked, it first stores false under
 * SHOW_TEXT_SHORTCUT_DIALOG. It then builds barcode scan data from the rule entry and hands it,
 * with the application context, to SimulateKeysFilter for sending.
 */
package app.keyboard;

import android.content.DialogInterface;
import android.widget.CheckBox;

import app.ixsator.IxsaTorPreferences;
import app.ixsator.RuleEntry;
import app.scandata.BarcodeScanData;

import com.milerio.android.ixsator.CameraKeyboard;
import com.milerio.android.preference.ResourceAwarePreferences;

public final class QuickTextDialogListener implements DialogInterface.OnClickListener {
	public final CameraKeyboard keyboard;
	public final CheckBox checkBox;
	public final RuleEntry settingsEntry;
	
	public QuickTextDialogListener(CameraKeyboard keyboard, CheckBox check, RuleEntry entry) {
		this.keyboard = keyboard;
		this.checkBox = check;
		this.settingsEntry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final CameraKeyboard keyboard = this.keyboard;
		
		// An unticked box leaves the preference unchanged; the data is sent either way.
		if (checkBox.isChecked()) {
			ResourceAwarePreferences settings = keyboard.configuration.settings;
			// store the checkbox choice
			settings.putBooleanFromObject(Boolean.FALSE, IxsaTorPreferences.SHOW_TEXT_SHORTCUT_DIALOG);
		}
		
		// pass the keystroke setting along with the data
		RuleEntry entry = settingsEntry;
		// The scan data is created for the entry's application and holds the entry's default rule
		// together with the QUICKTEXT_USE_KEYSTROKES string.
		BarcodeScanData scanData = new BarcodeScanData(entry.application);
		scanData.putValue(entry.defaultRule, "QUICKTEXT_USE_KEYSTROKES");
		
		SimulateKeysFilter.sendSimulateKeys(keyboard.getApplicationContext(), scanData);
	}
}

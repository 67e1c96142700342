/*
 * Dialog click handler that scans with the device picked from a list: it reads the ScannerInfo at
 * the clicked index and passes its name and the stored append flag to the wrapper.
 */
package app.keyboard;

import android.content.DialogInterface;

import java.util.ArrayList;

import scan.model.ScannerInfo;

public final class ItemSelectListener implements DialogInterface.OnClickListener {
	public final ScanDeviceWrapper controller;
	public final ArrayList items;
	public final boolean appendMode;

	public ItemSelectListener(ScanDeviceWrapper controller, ArrayList items, boolean appendMode) {
		this.controller = controller;
		this.items = items;
		this.appendMode = appendMode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the clicked row index, so items must hold a ScannerInfo at that position.
		String name = ((ScannerInfo) items.get(which)).getName();
		controller.handleScanRequest(ScanEngine.SCANWRAPPER, appendMode, name);
	}
}

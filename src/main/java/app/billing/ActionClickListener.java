/*
 * Dispatches clicks by kind: kind 0 treats target as an ActivityHolder and payload as a
 * ProductResult, and forwards the result's purchase or license to the list activity. Any other
 * kind treats target as an OCRScannerActivity and payload as the torch ImageButton. Outside
 * selection mode it toggles the torch and swaps the button image; in selection mode it selects
 * every recognized text element and redraws the selection view. The casts happen only at click
 * time, so a target or payload of the wrong type for its kind fails with ClassCastException on the
 * first click, not at construction.
 */
package app.billing;

import android.view.View;
import android.widget.ImageButton;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;
import com.milerio.android.mlkitocrscanner.view.SelectionView;
import com.milerio.android.vending.billing.activity.IabListActivity_Base;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.camera.core.TorchState;

import com.google.mlkit.vision.text.Text;

import app.ocr.OcrBlock;
import selection.ElementSelection;

import java.util.Iterator;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {

	/**
	 * Picks the branch in onClick: 0 for a product-list entry, any other value for the scanner
	 * screen.
	 */
	public final int kind;

	/**
	 * Cast to ActivityHolder when kind is 0 and to OCRScannerActivity otherwise.
	 */
	public final Object target;
	/**
	 * A ProductResult for kind 0, the torch ImageButton for any other kind.
	 */
	public final Object payload;


	public ActionClickListener(int kind, Object target, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}


	@Override
	public void onClick(View v) {
		switch (this.kind) {
		case 0:
			clickOnEntry(v);
			break;

		default:
			clickFromScannerActivity(v);
		}
	}


	private void clickOnEntry(View v) {
		ActivityHolder h = (ActivityHolder) this.target;

		// A holder without a click handler makes the click do nothing.
		if (h.clickHandler != null) {
			IabListActivity_Base a = (IabListActivity_Base) h.clickHandler;
			ProductResult payload = (ProductResult) this.payload;
			// Only the two listed entry types are forwarded, and only when their matching object
			// is non-null; any other type, such as INVALID, is ignored.
			switch (payload.type) {
			case IAB_PRODUCT:
				if (payload.purchase != null) {
					a.onBillingStateChanged(payload.purchase);
				}
				break;

			case MOAS_LICENSE:
				if (payload.license != null) {
					a.onLicenseStateChanged(payload.license);
				}
				break;
			}
		}
	}


	private void clickFromScannerActivity(View v) {
		OCRScannerActivity a = (OCRScannerActivity) this.target;
		if (!a.scannerState.selecting) {
			Integer torchState = a.camera.getCameraInfo().getTorchState()
					.getValue();
			// A null torch state, not yet reported by the camera, counts as off, so the click
			// turns the torch on; only a reported ON turns it off.
			boolean flashTorch = !(torchState != null && torchState.intValue() == TorchState.ON);

			a.scannerState.torchEnabled = flashTorch;
			a.camera.getCameraControl().enableTorch(flashTorch);

			ImageButton button = (ImageButton) this.payload;
			// The image is the opposite of the new torch state: turning the torch on shows the off
			// image.
			if (flashTorch) {
				button.setImageDrawable(AppCompatResources.getDrawable(a, R.drawable.ocr_flashlight_off));
			} else {
				button.setImageDrawable(AppCompatResources.getDrawable(a, R.drawable.ocr_flashlight_on));
			}
		} else {
			// Selection mode: select all recognized text
			SelectionView selectionView = (SelectionView) a.findViewById(R.id.ocr_selectionView);
			OcrBlock viewState = selectionView.getViewState();
			if (viewState == null) {
				SelectionView.logger.warn("selectAll() while selectionViewState=null");
			} else {
				// Cleared before the loops so the selection is rebuilt from the full recognized
				// text.
				viewState.layout.elementsByTop.clear();
				// Walks each block, then each of its lines, then each element of the line, adding
				// every element to the layout selection; a block with no lines adds nothing.
				Iterator blockIterator = viewState.words.iterator();
				while (blockIterator.hasNext()) {
					Text.TextBlock block = (Text.TextBlock) blockIterator.next();
					Iterator lineIterator = block.getLines().iterator();
					while (lineIterator.hasNext()) {
						Text.Line line = (Text.Line) lineIterator.next();
						ElementSelection selection = viewState.layout;
						List elements = line.getElements();
						for (Text.Element element : (List<Text.Element>) elements) {
							selection.add(element);
						}
					}
				}
				// Redraws so the newly selected elements appear.
				selectionView.invalidate();
			}
		}
	}
}

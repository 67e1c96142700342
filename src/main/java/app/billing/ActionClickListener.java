package app.billing;

import android.view.View;
import android.widget.ImageButton;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;
import com.milerio.android.mlkitocrscanner.view.SelectionView;
import com.milerio.android.vending.billing.activity.IabListActivity_Base;

import app.barcode.DrawableUtils;
import app.ocr.OcrBlock;
import app.selection.TextSelection;
import app.text.OcrTextBlock;
import app.text.OcrTextElement;
import app.text.OcrTextLine;

import java.util.Iterator;
import java.util.List;

/**
 * Behaviour depends on kind. With 0, target is an ActivityHolder and payload a ProductResult. Any
 * other kind is the OCR scanner button, with target an OCRScannerActivity and payload an
 * ImageButton.
 */
public final class ActionClickListener implements View.OnClickListener {

	public final int kind;

	public final Object target;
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

		// Without a click handler the click is ignored.
		if (h.clickHandler != null) {
			IabListActivity_Base a = (IabListActivity_Base) h.clickHandler;
			ProductResult payload = (ProductResult) this.payload;
			// Only an entry of a known type with a non-null purchase or license is forwarded.
			switch (payload.type) {
			case IAB_PRODUCT:
				if (payload.purchase != null) {
					a.onProductClicked(payload.purchase);
				}
				break;

			case MOAS_LICENSE:
				if (payload.license != null) {
					a.onLicenseClicked(payload.license);
				}
				break;
			}
		}
	}


	private void clickFromScannerActivity(View v) {
		OCRScannerActivity a = (OCRScannerActivity) this.target;
		if (!a.scannerState.selectionMode) {
			Integer torchState = (Integer) a.camera.device.info.torch.getState()
					.getValue();
			// State 1 counts as lit. Any other value, or null, makes this click turn the torch on.
			boolean flashTorch = !(torchState != null && torchState.intValue() == 1);

			a.scannerState.torchEnabled = flashTorch;
			a.camera.device.control.enableTorch(flashTorch);

			ImageButton button = (ImageButton) this.payload;
			// With the torch on, the button shows the off icon, and the other way round.
			if (flashTorch) {
				button.setImageDrawable(DrawableUtils.getDrawable(a, R.drawable.ocr_flashlight_off));
			} else {
				button.setImageDrawable(DrawableUtils.getDrawable(a, R.drawable.ocr_flashlight_on));
			}
		} else {
			// Selection mode: select all recognized text
			SelectionView selectionView = (SelectionView) a.findViewById(R.id.ocr_selectionView);
			OcrBlock viewState = selectionView.getViewState();
			if (viewState == null) {
				SelectionView.logger.log("selectAll() while selectionViewState=null", new Object[0]);
			} else {
				// Clearing first stops already selected elements from being added twice. Every
				// element of every line of every block is then added in order.
				viewState.selection.elements.clear();
				Iterator blockIterator = viewState.words.iterator();
				while (blockIterator.hasNext()) {
					OcrTextBlock block = (OcrTextBlock) blockIterator.next();
					Iterator lineIterator = block.getLines().iterator();
					while (lineIterator.hasNext()) {
						OcrTextLine line = (OcrTextLine) lineIterator.next();
						TextSelection selection = viewState.selection;
						List elements = line.getElements();
						for (OcrTextElement element : (List<OcrTextElement>) elements) {
							selection.add(element);
						}
					}
				}
				// Redraw so the new selection shows.
				selectionView.invalidate();
			}
		}
	}
}

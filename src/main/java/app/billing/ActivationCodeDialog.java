/*
 * Builds the activation-code prompt: a vertical layout with an all-caps, suggestion-free text
 * field above an explanatory label, wrapped in an alert dialog whose OK button routes to the
 * inherited BaseDialogFragment.onClick. The typed text survives configuration changes by being
 * saved under "KEY" in onSaveInstanceState and read back in buildDialog; on a fresh start the
 * field is filled from initialCode. The tag "dlg_activation_key" is what the shared click handler
 * matches to treat the OK press as an activation request.
 */
package app.billing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.milerio.android.ixsator.full.R;

import app.dialog.BaseDialogFragment;

public class ActivationCodeDialog extends BaseDialogFragment {

	/**
	 * Set by buildDialog; onSaveInstanceState and the shared OK handler both read it, so both rely
	 * on buildDialog having run.
	 */
	public EditText codeInput = null;
	/**
	 * Text shown on first creation; null leaves the field empty.
	 */
	public String initialCode = null;

	@Override
	public final void onSaveInstanceState(Bundle out) {
		out.putString("KEY", this.codeInput.getText().toString());
	}

	@Override
	public final Dialog buildDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		// Add the EditText box
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText input = new EditText(activity);
		// The fixed id 100 lets findViewById below get the field back from the layout.
		input.setId(100);
		input.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		layout.addView(input);
		TextView textView = new TextView(activity);
		textView.setText(R.string.commons_billing_activation_dialog_text);
		layout.addView(textView);

		// Add a margin to EditText
		int dp = 25;
		// Converts 25 dp with the system display metrics and truncates to int: at density 2.0 that
		// is 50 px of side padding, at 1.5 it is 37.5, cut to 37.
		float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, Resources.getSystem().getDisplayMetrics());
		int pixel = (int) fpixels;
		layout.setPadding(pixel, 0, pixel, 0);

		// Save a reference to the EditText
		this.codeInput = (EditText) layout.findViewById(100);

		if (savedInstanceState == null) {
			// No state restored from the parent
			this.codeInput.setText(this.initialCode);
		} else {
			// State restored during parent configuration change
			String textValue = savedInstanceState.getString("KEY");
			this.codeInput.setText(textValue, TextView.BufferType.EDITABLE);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(getString(R.string.commons_billing_activation_dialog_title));
		builder.setView(layout);
		builder.setNegativeButton(R.string.commons_button_cancel, null);
		// Cancel has no listener and only dismisses; OK goes to the inherited onClick, which reads
		// codeInput.
		builder.setPositiveButton(R.string.commons_button_ok, this);

		AlertDialog d = builder.create();
		// A touch outside the dialog does not dismiss it.
		d.setCanceledOnTouchOutside(false);

		// Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard on the field as soon as the
		// dialog shows.
		this.codeInput.requestFocus();
		d.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		return d;
	}
	@Override
	public final String getDialogTag() {
		// Matched literally in BaseDialogFragment.onClick; changing one side without the other
		// stops the activation path.
		return "dlg_activation_key";
	}
}

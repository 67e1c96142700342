/*
 * Handles three kinds of click, chosen by action. 0 makes a scanning engine the selection in
 * EngineSelectionActivity and updates its radio buttons. 1 adds a text shortcut rule from a
 * dialog's fields if it passes validation. Any other value toggles the camera torch in
 * CaptureActivityV2 and swaps the button icon. target and source are untyped and cast inside each
 * branch, so a wrong pairing from the caller only fails, with ClassCastException, on the first
 * click.
 */
package app.ui2;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.content.res.AppCompatResources;

import app.ixsator.RuleEntry;

import com.milerio.android.ixsator.activity.EngineSelectionActivity;
import com.milerio.android.ixsator.activity.TextShortcutListActivity;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.zxing.activity.CaptureActivityV2;

import reporting.ErrorReporter;

import scan.model.ScannerInfo;

import camera.CameraManager2;

import java.io.IOException;

public final class ActionClickListener implements View.OnClickListener
{
    /**
     * The casts expect these pairs: action 0 needs an EngineSelectionActivity target and a
     * ScannerInfo source; action 1 needs a TextShortcutClickListener target and an AlertDialog
     * source; any other action needs a CaptureActivityV2 target and an ImageView source.
     */
    public final Object target;
    public final Object source;
    public final int action;

    public ActionClickListener(final int action, final Object target, final Object source)
    {
        this.action=action;
        this.target=target;
        this.source=source;
    }

    @Override
    public final void onClick(final View v)
    {
        switch (this.action)
        {
            case 0:
            {
                // Set engine name
                final String engineName = ((ScannerInfo) this.source).getName();
                
                final EngineSelectionActivity activity = (EngineSelectionActivity)this.target;
                activity.selectedEngine = engineName;

                // Update checked state on radio buttons
                final ViewGroup parent = (LinearLayout) activity.findViewById(R.id.EngineSelectionActivity_llEngines);
                // Each row's tag holds an engine name. A row whose tag equals the new selection is
                // checked and every other row is cleared, so the buttons act as one single-choice
                // group.
                for (int i = 0; i < parent.getChildCount(); ++i)
                {
                    final LinearLayout el = (LinearLayout) parent.getChildAt(i);
                    final RadioButton rb = (RadioButton) el.findViewById(R.id.rbEngineItemRadioButton);
                    rb.setChecked(activity.selectedEngine.equals(el.getTag()));
                }
                return;
            }
            case 1:
            {
                final TextShortcutClickListener tsc = (TextShortcutClickListener) this.target;
                final String message = tsc.activity.messageField.getText().toString();
                final String name = tsc.activity.nameField.getText().toString();
                final boolean enabled = tsc.activity.enabledCheckBox.isChecked();
                
                // If validation fails, nothing is added and the dialog stays open so the user can
                // correct the message. On success, the new rule is appended at the end of the
                // list, and the adapter is told before the dialog closes.
                if (TextShortcutListActivity.validateRule(tsc.activity, message))
                {
                    tsc.activity.shortcuts.add(new RuleEntry(name, message, false, enabled));
                    tsc.activity.shortcutAdapter.notifyDataSetChanged();
                    ((AlertDialog) this.source).dismiss();
                }
                return;
            }
            default:
            {
                final CaptureActivityV2 activity = (CaptureActivityV2)this.target;
                final CameraManager2 cameraManager = activity.cameraManager;
                final ImageView torchButton = (ImageView)this.source;
                
                // torchOn and the icon change only after the camera call returns. A failed call
                // therefore leaves both as they were, and the next tap retries the same direction.
                if ( activity.torchOn)
                {
                   try
                   {
                       cameraManager.turnTorchOff();
                       activity.torchOn=false;
                       torchButton.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.zxing_flashlight_on));
                   }
                   catch ( IOException | RuntimeException ex )
                   {
                       // The exception is logged and reported but not rethrown, so a torch failure
                       // never escapes the click handler.
                       Log.e("CaptureActivityV2", "Failed to stop torch", ex);
                       ErrorReporter.getInstance().recordException(ex);
                   }
                }
                else
                {
                   try
                   {
                       cameraManager.turnTorchOn();
                       activity.torchOn=true;
                       torchButton.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.zxing_flashlight_off));
                   }
                   catch ( IOException | RuntimeException ex )
                   {
                       Log.e("CaptureActivityV2", "Failed to start torch", ex);
                       ErrorReporter.getInstance().recordException(ex);
                   }
                }
            }
        }
    }
}

/*
 * Starts the scanner activity from the test screen when a view is clicked; the kind given at
 * construction decides whether scan settings are passed. Kind 0 loads saved ScanSettings,
 * overrides the selection mode and the start-with-flash choice from the activity, and sends them
 * in a Bundle. Any other kind starts the scanner with no extras. Both paths ask for a result with
 * request code 1.
 */
package app.settings.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import settings.ScanSettings;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitscanner.activity.TestActivity;
import com.milerio.android.mlkitscanner.mlkit.java.ScannerActivity;

public final class StartScannerClickListener implements View.OnClickListener
{
    public final int kind;
    public final TestActivity activity;

    public StartScannerClickListener(TestActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent;

        switch (this.kind)
        {
            case 0:
            {
                TestActivity activity = this.activity;
                ScanSettings config = ScanSettings.load(activity);

                config.selectMode = activity.selectMode;
                CheckBox checkBox = (CheckBox) activity.findViewById(R.id.TestActivity_cbStartWithFlash);
                // The flash choice comes from the checkbox at click time and replaces the saved
                // value.
                config.torchDefault = checkBox.isChecked();

                Bundle bundle = new Bundle();
                // ScannerActivity reads its settings as "PARAMETERS" -> "SETTINGS".
                bundle.putParcelable("SETTINGS", config);

                intent = new Intent(activity, ScannerActivity.class);
                intent.putExtra("PARAMETERS", bundle);
                activity.startActivityForResult(intent, 1);
                // Without this return, control would fall through into the default branch and
                // start the scanner a second time.
                return;
            }
            default:
            {
                Activity activity = this.activity;
                intent = new Intent(activity, ScannerActivity.class);
                activity.startActivityForResult(intent, 1);
            }
        }
    }
}

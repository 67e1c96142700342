package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milerio.android.activity.WelcomeActivity;
import com.milerio.android.ixsator.full.R;

/**
 * Last welcome page, shown while the app waits before opening the main activity.
 */
public class WelcomeWaitFragment extends u2.u_2 {

    @Override
    public final View B(LayoutInflater layoutInflater, ViewGroup viewGroup) {

        View inflate = layoutInflater.inflate(R.layout.commons_welcome_wait, viewGroup, false);
        WelcomeActivity welcomeActivity = (WelcomeActivity) f();
        // Once the activity reports that backup has finished, the view is made invisible (4 is
        // View.INVISIBLE) but still takes its layout space.
        if (welcomeActivity != null && welcomeActivity.backupFinished) {
            inflate.setVisibility(4);
        }
        return inflate;
    }
}

package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.milerio.android.activity.WelcomeActivity;
import com.milerio.android.ixsator.full.R;

/**
 * Last welcome page, shown while the app waits before opening the main activity.
 */
public class WelcomeWaitFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.commons_welcome_wait, viewGroup, false);
        WelcomeActivity welcomeActivity = (WelcomeActivity) getActivity();
        // Once the activity reports that backup has finished, the view is made invisible but still
        // takes its layout space.
        if (welcomeActivity != null && welcomeActivity.backupFinished) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}

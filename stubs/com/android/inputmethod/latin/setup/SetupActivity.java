package com.android.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the launcher activity of the modified copy of the open-source Latin keyboard (AOSP
 * LatinIME) that the app's keyboard is built on; no registry serves that keyboard. Own code, written
 * from the callers in this project: it opens the setup wizard and finishes; onCreateSuper is the
 * hook through which a subclass runs only the platform's onCreate.
 */
public class SetupActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateSuper(savedInstanceState);
        final Intent intent = new Intent();
        intent.setClass(this, SetupWizardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (!isFinishing()) {
            finish();
        }
    }

    public void onCreateSuper(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

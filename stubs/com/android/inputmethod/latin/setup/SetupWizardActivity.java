package com.android.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.R;
import com.android.inputmethod.latin.settings.SettingsActivity;

/**
 * Stand-in for the setup wizard of the modified copy of the open-source Latin keyboard (AOSP
 * LatinIME) that the app's keyboard is built on; no registry serves that keyboard. Own code, written
 * from the callers in this project: three steps, each a button: enable the keyboard in the system
 * settings, switch to it, open its settings (invokeSettingsOfThisIme).
 */
public class SetupWizardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout steps = new LinearLayout(this);
        steps.setOrientation(LinearLayout.VERTICAL);

        final Button enable = new Button(this);
        enable.setText(R.string.setup_step1_action);
        enable.setOnClickListener(v -> invokeLanguageAndInputSettings());
        steps.addView(enable);

        final Button select = new Button(this);
        select.setText(R.string.setup_step2_action);
        select.setOnClickListener(v -> invokeInputMethodPicker());
        steps.addView(select);

        final Button settings = new Button(this);
        settings.setText(R.string.setup_step3_action);
        settings.setOnClickListener(v -> invokeSettingsOfThisIme());
        steps.addView(settings);

        setContentView(steps);
    }

    public void invokeLanguageAndInputSettings() {
        final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
    }

    public void invokeInputMethodPicker() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
    }

    public void invokeSettingsOfThisIme() {
        final Intent intent = new Intent();
        intent.setClass(this, getClassSettingsActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public Class getClassSettingsActivity() {
        return SettingsActivity.class;
    }

    public Class getClassSetupWizardActivity() {
        return SetupWizardActivity.class;
    }
}

package com.milerio.android.obnelio.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import obnelio.settings.TagIdSettingsFragment;

import com.milerio.android.ixsator.full.R;

/**
 * Shows the tag ID settings (where the legacy NFC_OTHER_* settings of the other tag types went,
 * see NfcPreferenceDefinitions.migrate) in the settings_activity layout, with an Up arrow that
 * acts like Back.
 */
public class ObneLioNfcOthersSettingsActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled as Back; returning true marks the event as consumed.
        this.onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new TagIdSettingsFragment())
                    .commit();
        }
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the theme has no action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}

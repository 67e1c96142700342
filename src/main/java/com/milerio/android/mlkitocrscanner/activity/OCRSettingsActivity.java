/*
 * Hosts the settings screen: on first creation it places a SettingsFragment2 into the
 * R.id.settings container of activity_ocr_settings, and it enables the action bar's up button,
 * which onSupportNavigateUp turns into a back press.
 */
package com.milerio.android.mlkitocrscanner.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milerio.android.ixsator.full.R;

import ocr.ui.SettingsFragment2;

public class OCRSettingsActivity extends AppCompatActivity {

	/**
	 * Returning true marks the up button as handled after it has been routed to the same path as
	 * the back key.
	 */
	@Override
	public final boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_ocr_settings);
		// put the settings fragment into the layout
		if (bundle == null) {
			// A recreated activity gets its fragment back from the fragment manager, so adding a
			// new one here would stack a duplicate.
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.settings, new SettingsFragment2());
			transaction.commit();
		}

		// show the up button in the action bar
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}
}

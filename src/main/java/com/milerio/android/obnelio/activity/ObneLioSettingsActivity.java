/*
 * Opens the general NFC settings screen by placing an NfcSettingsFragment into the settings
 * container of the shared settings layout, with an up arrow that acts as back.
 */
package com.milerio.android.obnelio.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milerio.android.ixsator.full.R;

import obnelio.settings.NfcSettingsFragment;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ObneLioSettingsActivity extends AppCompatActivity {

	/**
	 * @see androidx.appcompat.app.AppCompatActivity#onSupportNavigateUp()
	 */
	@Override
	public final boolean onSupportNavigateUp() {
		// Handled as a back press; returning true marks the navigation as consumed.
		onBackPressed();
		return true;
	}

	/**
	 * @see androidx.appcompat.app.AppCompatActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set the layout
		setContentView(R.layout.nfc_activity_settings);

		// ask the content frame to embed
		if (savedInstanceState == null) {
			// On recreation the fragment manager restores the fragment it already holds, so the
			// fragment is added only on first creation.
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.settings, new NfcSettingsFragment());
			fragmentTransaction.commit();
		}

		ActionBar actionBar = getSupportActionBar();
		// The action bar may be absent depending on the theme.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

	}
}

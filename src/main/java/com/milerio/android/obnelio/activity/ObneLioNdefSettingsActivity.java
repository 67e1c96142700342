package com.milerio.android.obnelio.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milerio.android.ixsator.full.R;

import obnelio.settings.NdefSettingsFragment;

import u2.a_2;
import u2.l0_2;

/**
 * Hosts NdefSettingsFragment. The fragment is added only on first creation, because after
 * recreation the restored one is reused.
 */
public class ObneLioNdefSettingsActivity extends AppCompatActivity {

	/**
	 * @see androidx.appcompat.app.AppCompatActivity#Q()
	 */
	@Override
	public final boolean Q() {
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
			l0_2 fragmentManager = L();
			a_2 fragmentTransaction = new a_2(fragmentManager);
			fragmentTransaction.g(R.id.settings, new NdefSettingsFragment());
			fragmentTransaction.d(false);
		}

		h.l0_2 actionBar = O();
		// The returned bar may be null, so it is checked before use.
		if (actionBar != null) {
			actionBar.d(true);
		}

	}
}

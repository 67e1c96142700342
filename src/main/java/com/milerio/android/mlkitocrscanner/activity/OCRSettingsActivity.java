package com.milerio.android.mlkitocrscanner.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milerio.android.ixsator.full.R;

import settings.SettingsFragment2;

import u2.a_2;
import u2.l0_2;

public class OCRSettingsActivity extends AppCompatActivity {

	@Override
	public final boolean Q() {
		onBackPressed();
		return true;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// The layout is set before the transaction so that the R.id.settings container already
		// exists when the fragment is placed into it.
		setContentView(R.layout.activity_ocr_settings);
		// put the settings fragment into the layout
		l0_2 fragmentManager = L();
		a_2 transaction = new a_2(fragmentManager);
		transaction.g(R.id.settings, new SettingsFragment2());
		transaction.d(false);

		// show the up button in the action bar
		h.l0_2 actionBar = O();
		// A null action bar is skipped, so the screen still works without an up button.
		if (actionBar != null) {
			actionBar.d(true);
		}
	}
}

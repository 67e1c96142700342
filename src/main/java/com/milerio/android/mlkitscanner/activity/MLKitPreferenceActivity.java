/*
 * Hosts the scanner settings screen. onCreate inflates the preferences layout and, on a fresh
 * start, places a ScannerPreferencesFragment into its settings container. It also turns on the
 * action bar's up arrow, and onSupportNavigateUp sends a press on that arrow to the normal back
 * handling.
 */
package com.milerio.android.mlkitscanner.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milerio.android.ixsator.full.R;

import app.settings.scanner.ScannerPreferencesFragment;

public class MLKitPreferenceActivity extends AppCompatActivity {

  @Override
  public final boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preferences);
    // The settings screen is placed into the settings container when the activity is first created.
    if (savedInstanceState == null) {
      final FragmentManager fragmentManager = getSupportFragmentManager();
      final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.settings, new ScannerPreferencesFragment());
      fragmentTransaction.commit();
    }
    // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
    // enabled only when one exists.
    final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

}

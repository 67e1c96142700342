package com.milerio.android.mlkitscanner.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milerio.android.ixsator.full.R;

import u2.a_2;
import u2.l0_2;

import app.settings.scanner.ScannerPreferencesFragment;

public class MLKitPreferenceActivity extends AppCompatActivity {

  @Override
  public final boolean Q() {
    onBackPressed();
    return true;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preferences);
    final l0_2 fragmentManager = L();
    final a_2 fragmentTransaction = (new a_2(fragmentManager));
    // The settings screen is placed into the settings container whenever the activity is created.
    fragmentTransaction.g(R.id.settings, new ScannerPreferencesFragment());
    fragmentTransaction.d(false);
    final h.l0_2 actionBar = O();
    if (actionBar != null) {
      actionBar.d(true);
    }
  }

}

/*
 * Makes the inherited settings screen open the barcode settings fragment by default.
 */
package com.milerio.android.ixsator.activity;

import app.ui2.BarcodeSettingsFragment;

import com.android.inputmethod.latin.settings.SettingsActivity;

public class SettingsActivityOverride extends SettingsActivity{

  @Override
  public final String getDefaultFragment() {
    return BarcodeSettingsFragment.class.getName();
  }
}

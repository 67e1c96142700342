/*
 * Replaces the inherited setup screen: it runs the base creation, starts
 * SetupWizardActivityOverride in a new, top-cleared task, and then finishes itself so it is not
 * left in the back stack.
 */
package com.milerio.android.ixsator.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.inputmethod.latin.setup.SetupActivity;

/**
 * Activity that starts {@link SetupWizardActivityOverride} and finishes itself.
 */
public class SetupActivityOverride extends SetupActivity {
  @Override
  public final void onCreate(Bundle icicle) {
    onCreateSuper(icicle);
    Intent setupWizard = new Intent();
    setupWizard.setClass(this, SetupWizardActivityOverride.class);
    setupWizard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(setupWizard);
    if (!isFinishing()) {
      finish();
    }
  }

}

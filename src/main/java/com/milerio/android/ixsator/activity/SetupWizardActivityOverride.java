/*
 * Adjusts the inherited setup wizard so that opening settings goes through a password prompt when
 * a password is stored, and so that the settings and wizard classes resolve to these overrides.
 * The Encoder is created lazily on first use. The string stored under its prefix in its shared
 * preferences then decides between the password screen and the base behaviour.
 */
package com.milerio.android.ixsator.activity;

import app.device.EncodingType;
import app.device.Encoder;
import password.PasswordMode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.inputmethod.latin.setup.SetupWizardActivity;
import com.milerio.android.activity.SettingsPasswordActivity;

public class SetupWizardActivityOverride extends SetupWizardActivity {

  public Encoder passwordStore = null;

  @Override
  public final void invokeSettingsOfThisIme() {
    if (null == passwordStore) {
      passwordStore = Encoder.getInstance(this, EncodingType.BASE64);
    }
    // A non-empty stored value means a password is set.
    if (!TextUtils.isEmpty(((SharedPreferences) passwordStore.preferences.holder).getString(passwordStore.prefix, ""))) {
      Intent intent = new Intent(this, SettingsPasswordActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(SettingsPasswordActivity.MODE_KEY, PasswordMode.ENTER_PASSWORD);
      startActivity(intent);
    } else {
      super.invokeSettingsOfThisIme();
    }
  }


  @Override
  public final Class getClassSettingsActivity() {
    return SettingsActivityOverride.class;
  }

  @Override
  public final Class getClassSetupWizardActivity() {
    return SetupWizardActivityOverride.class;
  }
}

/*
 * Returns SetupActivityOverride as the component class for the advanced settings' app-icon toggle.
 */
package com.milerio.android.ixsator.activity;

import com.android.inputmethod.latin.settings.AdvancedSettingsFragment;

public class AdvancedSettingsFragmentOverride extends AdvancedSettingsFragment {

	@Override
	public final Class getComponentClassForToggleAppIcon() {
		return SetupActivityOverride.class;
	}

}

/*
 * Shows credits.html through AboutActivity and hides its credits button in onPostLoad.
 */
package com.milerio.android.activity;

import android.view.View;

public class CreditsActivity extends AboutActivity {

    public CreditsActivity() {
        super("credits.html");
    }

    @Override
    public final void onPostLoad() {
        this.creditsButton.setVisibility(View.GONE);
    }

}

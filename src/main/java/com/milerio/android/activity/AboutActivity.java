package com.milerio.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.milerio.android.activity.utils.AbstractHtmlView;
import com.milerio.android.ixsator.full.R;

/**
 * The HTML about screen: the localized asset page (index.html unless a page is given) in a
 * WebView, with a button that opens the credits (CreditsActivity).
 */
public class AboutActivity extends AbstractHtmlView {

    public Button creditsButton;

    public AboutActivity() {
        this(null);
    }

    public AboutActivity(String page) {
        super(page, R.layout.commons_activity_about, R.id.commons_about_webview);
    }

    @Override
    public void onContentReady() {
        this.creditsButton = bindButton(R.id.commons_about_btn_credits);
    }

    @Override
    public void onClick(View view) {
        if (view == this.creditsButton) {
            startActivity(new Intent(this, CreditsActivity.class));
        }
    }
}

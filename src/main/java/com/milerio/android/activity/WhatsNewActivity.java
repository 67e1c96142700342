/*
 * Shows a what's-new page in a WebView and asks the user to accept the terms of service and the
 * privacy policy before continuing. Each checkbox starts checked and locked when the stored
 * acknowledged value equals the current URL string from resources. CheckedChangeListener and
 * WhatsNewClickListener receive this activity plus an index (0 for terms, 1 for privacy, 2 for the
 * OK button). updateButtonState keeps OK enabled only while both boxes are checked.
 */
package com.milerio.android.activity;

import app.ui.CheckedChangeListener;
import app.ui.WhatsNewClickListener;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.milerio.android.ixsator.full.R;

public class WhatsNewActivity extends AppCompatActivity {
	
	public static final int DEFAULT_STATE = 0;
	
	public CheckBox tosCheckBox;
	public CheckBox privacyCheckBox;
	public Button okButton;
	
	public final void updateButtonState() {
		final boolean isTosChecked = this.tosCheckBox.isChecked();
		final boolean isPrivacyChecked = this.privacyCheckBox.isChecked();
		// Both boxes must be checked; a single unchecked box disables OK.
		this.okButton.setEnabled(isTosChecked && isPrivacyChecked);
	}
	
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set layout
        setContentView(R.layout.commons_activity_whats_new);

        // Load WebView from File
        final WebView webView = (WebView)findViewById(R.id.wn_webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl(getString(R.string.commons_whats_new_file_location));
        
        // Retrieve views
        this.okButton = (Button) findViewById(R.id.wn_btnOk);
        this.tosCheckBox = (CheckBox) findViewById(R.id.wn_cbTos);
        this.privacyCheckBox = (CheckBox) findViewById(R.id.wn_cbPrivacy);
        // Set TOS
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        final String tosVersion = sp.getString("tos_version", "");
        // Terms count as accepted only when the saved value matches the current terms URL, so a
        // changed URL leaves the box unchecked and enabled and the user must accept again.
        final boolean tosAcknowledged = tosVersion.equals(getString(R.string.commons_terms_of_service_url));
        this.tosCheckBox.setChecked(tosAcknowledged);
        // A box that is already accepted is disabled so it cannot be unchecked.
        this.tosCheckBox.setEnabled(!tosAcknowledged);
        this.tosCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        // Set Privacy
        final String privacyVersion = sp.getString("privacy_policy_version", ""); 
        final boolean privacyAcknowledged = privacyVersion.equals(getString(R.string.commons_privacy_policy_url));
        this.privacyCheckBox.setChecked(privacyAcknowledged);
        this.privacyCheckBox.setEnabled(!privacyAcknowledged);
        this.privacyCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        
        // Set click listeners of the texts
        this.findViewById(R.id.wn_tvTos).setOnClickListener(new WhatsNewClickListener(this, 0));
        this.findViewById(R.id.wn_tvPrivacy).setOnClickListener(new WhatsNewClickListener(this, 1));
        // Set OK button
        this.okButton.setOnClickListener(new WhatsNewClickListener(this, 2));
        // Sets the initial OK state here, because the setChecked calls above ran before the
        // listeners were attached and did not trigger them.
        this.updateButtonState();
    }
    
}

/*
 * WebView subclass whose only addition is loadCredits, which loads credits.html from a localized
 * asset base URL.
 */
package com.milerio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.milerio.android.TApplication;

public class AssetWebView extends WebView {

	public AssetWebView(Context context) {
		super(context);
	}

	public AssetWebView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public AssetWebView(Context context, AttributeSet attributeSet, int resource) {
		super(context, attributeSet, resource);
	}

	@Deprecated
	public final void loadCredits() {
		// The locale codes are passed as one comma-separated string. "credits.html" is appended
		// straight to the returned URL, with no separator added here.
		super.loadUrl(TApplication.getLocalizedAssetUrl("de,en,es,it,zh-rCN,") + "credits.html");
	}
}

/*
 * Shows one web page as a fragment. The view is a fresh WebView that loads the "url" argument set
 * by whoever created the fragment, such as the welcome pager adapter, and each page creation is
 * logged.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.milerio.android.TApplication;

public class WebPageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        String url;
        BaseBundle bundle = getArguments();
        if (bundle == null) {
            url = null;
        } else {
            url = bundle.getString("url");
        }
        // A new WebView is built on every view creation, so the page loads again whenever the view
        // is recreated.
        WebView webView = new WebView(getActivity());
        webView.loadUrl(url);
        TApplication.logMessage("Create page " + url);
        return webView;
    }
}

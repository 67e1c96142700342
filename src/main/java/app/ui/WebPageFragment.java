package app.ui;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.milerio.android.TApplication;

public class WebPageFragment extends u2.u_2 {

    @Override
    public final View B(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        String url;
        // Without an arguments bundle the url stays null. WelcomePagerAdapter passes the page url
        // under "url".
        BaseBundle bundle = this.V;
        if (bundle == null) {
            url = null;
        } else {
            url = bundle.getString("url");
        }
        WebView webView = new WebView(f());
        webView.loadUrl(url);
        TApplication.logMessage("Create page " + url);
        return webView;
    }
}

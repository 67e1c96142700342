package com.milerio.android.activity.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import app.barcode.AssetReader;

import cb.ui.LinkClickClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Abstract class to be used by to view license and privacy information (HTML).
 * The HTML is read from the locale specific asset directory.
 */
public abstract class AbstractHtmlView extends Activity implements View.OnClickListener {
    
    public static final Logger2 LOG = LoggerFactory2.getLogger("HTML Viewer");
    
	/**
	 * layout to be used for the view
	 */
	public final int layoutId;

	/**
	 * Resource identifier of the WebView
	 */
	public final int webViewId;
	
	/**
	 * Path to the page being viewed
	 */
	public String pageName;

	/**
	 * Language specific relative path to the default page
	 */
	public String localizedPage;
	
	/**
	 * Base URL of the page
	 */
	public String baseUrl;

	/**
	 * Character encoding of the asset files
	 */
	public final String encoding;

	/**
	 * The web view widget 
	 */
	public WebView webView;
	
	/**
	 * Constructor with the page name and the identifiers of the layout and the web view
	 * 
	 * @param pageName		page name of the view (may be null to get index.html)
	 * @param layoutId				identifier of the layout to be used
	 * @param webViewId   identifier of the web view 
	 */
	public AbstractHtmlView(final String pageName, final int layoutId, final int webViewId) {
		super();
		this.layoutId = layoutId;
		this.webViewId = webViewId;
		// A null page name defaults to "index.html".
		this.pageName = pageName != null ? pageName : "index.html"; 
		this.encoding = "UTF-8";
	}

	/**
	 * Create a new web view client
	 * @return		instance of {@link LinkClickClient}
	 */
	public LinkClickClient createWebViewClient() {
		return new LinkClickClient(this);
	}
	
	/**
	 * Post process the HTML text to substitute terms, in the default implementation the method simply returns the input.
	 * 
	 * @param html			html document
	 * @return				processed document
	 */
	public String processHtml(final String html) {
		return html;
	}
	
	@Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Determine locale specific path to the page
        this.localizedPage = AssetReader.getAssetFolder(getBaseContext(), this.pageName);
        // localizedPage is used both as a URL suffix and as an asset path prefix, so it must end
        // with a separator. For example, "html/de/" gives the asset "html/de/index.html".
        this.baseUrl = "file:///android_asset/" + this.localizedPage;

        // Setup layout and get associated ui objects
        final Intent  intent_ = getIntent();
        if (intent_ != null) {
            final String localPageName = intent_.getStringExtra(ABOUT_KEY_REQUESTED_PAGE);
            // The requested page replaces the default only when it is non-empty.
            if ((localPageName != null) && (localPageName.length() > 0)) {
                this.pageName = localPageName;
                this.localizedPage = AssetReader.getAssetFolder(getBaseContext(), this.pageName);
                this.baseUrl = "file:///android_asset/" + this.localizedPage;
            }
        }
        // The content view must be set before the WebView can be looked up.
        setContentView(this.layoutId);
		this.webView = (WebView) findViewById(this.webViewId);

		final LinkClickClient webClient = this.createWebViewClient();
        this.webView.setWebViewClient(webClient);
	
		// Load the file
        final String assetPath = this.localizedPage + this.pageName;
        final String encoding  = this.encoding;

        String htmlData = null;
		InputStream inputStream = null; 
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(); 
		try {
		    inputStream = getAssets().open(assetPath);
			
		    int length;
			byte[] buffer = new byte[1024];
			// read() returns -1 only at the end of the stream. Zero-length reads write nothing and
			// the loop continues.
			do {
			    length = inputStream.read(buffer);
			    if (length > 0) {
			        outputStream.write(buffer, 0, length);
			    }
			} while (length >= 0);
			
			// All bytes are decoded in one step, so a multi-byte character split across two
			// 1024-byte chunks still decodes correctly.
			htmlData = outputStream.toString(encoding);
			
        } catch (IOException ie) {
            // the page cannot be read, no content is shown
        } finally {
            //--- Close resources ---
            try {
                if (inputStream != null) inputStream.close();
                outputStream.close();
            } catch (IOException ig) {
                // ignored
            }
        }

		// When the asset cannot be read, htmlData is still null here. Overrides of processHtml
		// must accept null.
		htmlData = this.processHtml(htmlData);
        // The base URL lets relative links and images resolve inside the localized asset
        // directory.
        this.webView.loadDataWithBaseURL(this.baseUrl, htmlData, "text/html", this.encoding, null);

        // onContentReady always runs before onPostLoad.
        this.onContentReady();
        this.onPostLoad();
    }

    /**
     * Event callback, fired when activity is ready
     */
    public void onPostLoad() {
    }
	
	/**
	 * Event callback, fired when the required activity page is in the requested locale and displayed; all controls are available for customizations
	 */
	public abstract void onContentReady ();

	/**
	 * Bind button to local class handling the {@link View.OnClickListener}.
	 * 
	 * @param buttonId		resource identifier of the button
	 * @return				instance of the bound button 
	 */
	public final Button bindButton(final int buttonId) {
		// A missing button fails immediately with its id, not later at first use.
		final Button button = (Button) findViewById(buttonId);
		if (button == null) {
			throw new NullPointerException(String.format("Internal Error: Cannot find button with id %d", buttonId));
		}
		button.setOnClickListener(this);
		return button;
	}

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back first walks the WebView history. Without history it falls through to the
				// default handling.
				if (this.webView.canGoBack() == true) {
					this.webView.goBack();
					return true;
				}
	        case KeyEvent.KEYCODE_ENTER:
	        default:
	        	return super.onKeyDown(keyCode, event);
		}
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        final String url = this.webView.getUrl();
        // WebView state is saved, and the flag set, only when a URL is loaded.
        if ((url != null) && (url.length() > 0)) {
            this.webView.saveState(outState);
            outState.putBoolean(ABOUT_STATE_WEBVIEW_OPEN, true);
        }
    }

    /**
     * Key to request a specific page 
     */
    public final static String ABOUT_KEY_REQUESTED_PAGE = "requested_page_key";
    
    /**
     * State indicating that the web view contains some content (webView.getUrl() != null) 
     */
    protected final static String ABOUT_STATE_WEBVIEW_OPEN = "state_webview_open";
}

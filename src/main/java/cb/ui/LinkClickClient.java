/*
 * Lets the WebView load file links itself and hands every other URL to an ACTION_VIEW intent
 * started through the owning html view. It returns true for those URLs whether or not an activity
 * was found, so the WebView never loads them itself.
 */
package cb.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milerio.android.activity.utils.AbstractHtmlView;

public class LinkClickClient extends WebViewClient
{
  public final AbstractHtmlView htmlView;

  public LinkClickClient( AbstractHtmlView callerView )
  {
    htmlView = callerView;
  }


  /*
   * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
   */
  @Override
  public final boolean shouldOverrideUrlLoading( final WebView view, final String url )
  {
    // This is a case-sensitive prefix test, so any scheme beginning with "file" stays in the
    // WebView, while "FILE:" goes out.
    if( url.startsWith( "file" ) )
    {
      return false;
    }

    try
    {
      final Intent viewIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
      htmlView.startActivity( viewIntent );
    }
    catch( final ActivityNotFoundException ex )
    {
      // Activity not found so do nothing
    }

    return true;
  }
}

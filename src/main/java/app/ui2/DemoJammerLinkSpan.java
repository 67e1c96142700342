/*
 * Clickable text span for DemoJammerActivity. For actionType 0 it calls openIabList, for 1
 * openBuyBulkUrl, and for any other value openGoogleMarket. In every branch it then finishes the
 * activity, so following a link always closes it.
 */
package app.ui2;

import android.text.style.ClickableSpan;
import android.view.View;

import com.milerio.android.ixsator.activity.DemoJammerActivity;

public final class DemoJammerLinkSpan extends ClickableSpan
{
    public final int actionType;
    public final DemoJammerActivity activity;

    public DemoJammerLinkSpan(final DemoJammerActivity activity, final int actionType) {
      this.actionType = actionType;
      this.activity = activity;
    }

    @Override
    public final void onClick(final View widget) 
    {
      final DemoJammerActivity activity = this.activity;
      switch ( this.actionType )
      {
          case 1:
              activity.openBuyBulkUrl();
              activity.finish();
              break;
          case 0:
              activity.openIabList();
              activity.finish();
              break;
          default:
              this.activity.openGoogleMarket();
              this.activity.finish();
              break;
      }
    }
}

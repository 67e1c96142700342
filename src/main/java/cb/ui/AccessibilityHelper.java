/*
 * Makes the accessibility node come after the given view in traversal order.
 */
package cb.ui;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityHelper
{
  public static void setTraversalAfter( View view, AccessibilityNodeInfo info )
  {
    info.setTraversalAfter( view );
  }
}

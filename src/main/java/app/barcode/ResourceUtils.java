/*
 * Looks up one attribute's resource id in the style android.R.style.Animation_Activity, returning
 * -1 when the style does not supply it.
 */
package app.barcode;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ResourceUtils {
    public static int resolveResourceId(Context context, int attribute) {
        TypedArray attributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attribute});
        int resourceId = attributes.getResourceId(0, -1);
        // The id is read before recycle, since a recycled TypedArray must not be used.
        attributes.recycle();
        return resourceId;
    }
}

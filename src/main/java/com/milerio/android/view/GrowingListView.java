/*
 * A ListView that measures itself as tall as all of its rows and writes that height into its own
 * layout params, so it grows to show every item instead of scrolling inside a fixed height.
 */
package com.milerio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class GrowingListView extends ListView {

    public GrowingListView(Context context) {
        super(context);
    }

    public GrowingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest possible height so that all items are laid out
        int customHeightSpec = MeasureSpec.makeMeasureSpec(
                View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        // The layout params height is overwritten with the measured height, so each later layout
        // pass sees the full content height as a fixed size.
        super.onMeasure(widthMeasureSpec, customHeightSpec);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = getMeasuredHeight();
    }


}

/*
 * A text view that treats its own text as HTML markup. Each constructor runs refreshHtml after the
 * superclass has applied the XML attributes, so text set in a layout is shown with its markup
 * rendered.
 */
package com.milerio.android.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import text.HtmlUtils;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
        refreshHtml();
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHtml();
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHtml();
    }

    public final void refreshHtml() {
        setHtmlText(this.getText());
    }


    /**
     * The text is first turned into a plain String, so any spans it already carries are dropped
     * before parsing. On API 24 (N) and above the project's HtmlUtils.fromHtml is used, and below
     * that the older Html.fromHtml.
     */
    public void setHtmlText(final CharSequence charSequence) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.N) {
            // super.setText is called here, so an override of setText is bypassed.
            super.setText(HtmlUtils.fromHtml(charSequence.toString()));
        } else {
            super.setText(Html.fromHtml(charSequence.toString()));
        }
    }

}

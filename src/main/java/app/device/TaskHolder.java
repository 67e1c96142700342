package app.device;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.window.layout.v_2;

import com.android.billingclient.api.l0_2;
import com.android.billingclient.api.q0_2;
import com.google.android.gms.internal.play_billing.q1_2;

import app.barcode.ImageTints;
import app.barcode.DrawableUtils;

import codes.CodeCell;

import java.util.Formatter;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import geometry.FloatPoint;

import image.ImageTintHelper;

import indicators.Bounds;
import indicators.IndicatorColumn;

import tint.TintState;
import tint.DrawableTints;
import tint.DrawableHelper;

import columns.CellColumn;

import styles.Styleables;

import views.ViewAttributes;

/**
 * One holder for unrelated jobs. type records which constructor filled the untyped fields: 1
 * billing, 2 ImageView, 3 cell grid. Only methods for that type may be called, or the casts throw
 * ClassCastException.
 */
public final class TaskHolder {

    public static TaskHolder instance;

    public Object owner;
    public Object target;
    public Object extra;
    public int level;
    public final int type;

    public static synchronized TaskHolder getInstance() {
        return instance;
    }

    /**
     * Type 2. The two version checks together mean exactly API 21. There, a tint list or mode set
     * on the view wins. Otherwise the default tint in extra, if any, is applied.
     */
    public void applyTint() {
        Drawable d1 = ((ImageView) target).getDrawable();
        if (d1 != null) {
            DrawableHelper.prepare(d1);
        }

        if (d1 != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (owner == null) {
                owner = new TintState();
            }
            TintState tint = (TintState) owner;

            // Reset before reading, so a tint removed from the view since the last call is not
            // applied again.
            tint.tintList = null;
            tint.hasTintList = false;
            tint.tintMode = null;
            tint.hasTintMode = false;
            ColorStateList colorStateList = ImageTintHelper.getTintList((ImageView) target);
            if (colorStateList != null) {
                tint.hasTintList = true;
                tint.tintList = colorStateList;
            }
            PorterDuff.Mode mode = ImageTintHelper.getTintMode((ImageView) target);
            if (mode != null) {
                tint.hasTintMode = true;
                tint.tintMode = mode;
            }
            if (tint.hasTintList || tint.hasTintMode) {
                DrawableTints.apply(d1, tint, ((ImageView) target).getDrawableState());
                return;
            }
        }

        TintState defaultTint = (TintState) extra;
        if (d1 != null && defaultTint != null) {
            DrawableTints.apply(d1, defaultTint, ((ImageView) target).getDrawableState());
        }
    }

    public TaskHolder() {
        type = 0;
    }

    /**
     * Type 1. owner is the billing client and extra is the listener run after an error.
     */
    public TaskHolder(l0_2 client, int code, Consumer consumer, Runnable callback) {
        type = 1;
        level = code;
        target = consumer;
        extra = callback;
        owner = client;
    }

    /**
     * Type 3. extra gets columnCount + 2 column slots; for example, 3 columns give 5 slots.
     * toString reads slot 0, or slot columnCount + 1 when slot 0 is empty.
     */
    public TaskHolder(CodeCell metadata, Bounds bounds) {
        type = 3;
        target = metadata;
        int count = level = metadata.columnCount;
        owner = bounds;
        extra = new CellColumn[count + 2];
    }

    public TaskHolder(ImageView view) {
        type = 2;
        level = 0;
        target = view;
    }

    /**
     * Type 2. Attribute index 1 is an image resource, used only when the view has no drawable.
     * Index 2 is passed as the tint list and index 3 parsed as the tint mode.
     */
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView imageView = (ImageView) target;
        Context context = imageView.getContext();
        int[] all = Styleables.IMAGE_VIEW;
        v_2 tintArray = v_2.J(context, attrs, all, defStyleAttr, 0);
        ViewAttributes.save(imageView, imageView.getContext(), all, attrs, (TypedArray) tintArray.M, defStyleAttr);

        try {
            Drawable drawable = imageView.getDrawable();
            TypedArray array = (TypedArray) tintArray.M;
            if (drawable == null) {
                // defStyleAttr is reused to hold the resource id; -1 means the attribute is unset.
                defStyleAttr = array.getResourceId(1, -1);
                if (defStyleAttr != -1) {
                    drawable = DrawableUtils.getDrawable(imageView.getContext(), defStyleAttr);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }

            if (drawable != null) {
                DrawableHelper.prepare(drawable);
            }

            if (array.hasValue(2)) {
                ImageTints.setTintList(imageView, tintArray.v(2));
            }

            if (array.hasValue(3)) {
                PorterDuff.Mode mode = DrawableHelper.parseTintMode(array.getInt(3, -1), null);
                ImageTintHelper.setTintMode(imageView, mode);
                // On API 21 the drawable is set on the view again after the mode change, with its
                // state synced first if it is stateful.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    drawable = imageView.getDrawable();
                    boolean hasTint;
                    if (drawable != null && ImageTintHelper.getTintList(imageView) != null) {
                        hasTint = true;
                    } else {
                        hasTint = false;
                    }

                    if (hasTint) {
                        if (drawable.isStateful()) {
                            drawable.setState(imageView.getDrawableState());
                        }

                        imageView.setImageDrawable(drawable);
                    }
                }
            }
        } finally {
            // The attribute array is released even when reading throws.
            tintArray.N();
        }
    }

    /**
     * Type 1. A timeout and any other error are reported with different codes. The listener always
     * runs, after logging.
     */
    public void onBillingError(Throwable error) {
        l0_2 billingClientImpl = (l0_2) owner;
        Runnable listener = (Runnable) extra;
        String logMessage;

        if (error instanceof TimeoutException) {
            logMessage = "Asynchronous call to Billing Override Service timed out.";
            billingClientImpl.L(114, 28, q0_2.t);
        } else {
            logMessage = "An error occurred while retrieving billing override.";
            billingClientImpl.L(107, 28, q0_2.t);
        }

        q1_2.h("BillingClientTesting", logMessage, error);
        listener.run();
    }

    // Drops cells whose row numbers do not fit the sequence of the cells before them.
    public void pruneConflicts(CellColumn column) {
        if (column == null) return;

        IndicatorColumn level = (IndicatorColumn) column;
        CodeCell[] after = (CodeCell[]) level.cells;

        // Rows are recomputed first because removeInvalid and the scan below read them.
        for (CodeCell oo : after) {
            if (oo != null) {
                oo.updateRow();
            }
        }

        CodeCell metadata = (CodeCell) this.target;
        level.removeInvalid(after, metadata);
        Bounds bounds = (Bounds) level.bounds;
        FloatPoint point2 = level.left ? bounds.topLeft : bounds.topRight;
        FloatPoint point = level.left ? bounds.bottomLeft : bounds.bottomRight;

        // Only cells between the bound's top and bottom on this column's side are scanned; lim is
        // exclusive.
        int i = level.toCellIndex((int) point2.y);
        int lim = level.toCellIndex((int) point.y);

        // base is the last accepted row, cnt how many cells share it, and big the longest such
        // run. A base of -1 lets row 0 count as a step of one.
        int base = -1;
        int cnt = 0;
        int big = 1;

        while (i < lim) {
            CodeCell oo = after[i];
            if (oo != null) {
                int cur = oo.row;
                int diff = cur - base;
                if (diff == 0) {
                    cnt++;
                } else if (diff == 1) {
                    big = Math.max(big, cnt);
                    base = oo.row;
                    cnt = 1;
                } else if (diff < 0 || cur >= metadata.row || diff > i) {
                    after[i] = null;
                } else {
                    // A larger gap is kept only if the previous jump cells are empty. When runs
                    // exceed 2, jump is diff times (big - 2); for example diff 2 and big 4 give
                    // jump 4. jump >= i counts as a conflict, which also keeps i - k at or above
                    // 1.
                    int jump = diff;
                    if (big > 2) {
                        jump *= (big - 2);
                    }
                    boolean conflict = jump >= i;
                    for (int k = 1; k <= jump && !conflict; k++) {
                        conflict = after[i - k] != null;
                    }
                    if (conflict) {
                        after[i] = null;
                    } else {
                        base = oo.row;
                        cnt = 1;
                    }
                }
            }
            i++;
        }
    }

    /**
     * Type 2. Id 0 clears the image. The tint is reapplied in both cases.
     */
    public void setImageResource(int id) {
        ImageView view = (ImageView)target;
        if (id != 0) {
            Drawable d = DrawableUtils.getDrawable(view.getContext(), id);
            if (d != null) {
                DrawableHelper.prepare(d);
            }

            view.setImageDrawable(d);
        } else {
            view.setImageDrawable(null);
        }

        applyTint();
    }

    /**
     * Type 3 prints one line per index, with row|value for each column slot and blanks for empty
     * slots. Other types use the default text.
     */
    @Override
    public String toString() {
        switch (type) {

            case 3:
                CellColumn[] rz = (CellColumn[]) this.extra;
                CellColumn plus = rz[0];
                int f = this.level;

                if (plus == null) {
                    plus = rz[f + 1];
                }

                try (Formatter formatter = new Formatter()) {
                    for (int h = 0; h < ((CodeCell[]) plus.cells).length; h++) {
                        formatter.format("CW %3d:", h);

                        for (int j = 0; j < f + 2; j++) {
                            CellColumn m = rz[j];

                            if (m == null) {
                                formatter.format("    |   ");
                            } else {
                                CodeCell v = ((CodeCell[]) m.cells)[h];
                                if (v == null) {
                                    formatter.format("    |   ");
                                } else {
                                    formatter.format(" %3d|%3d", v.row, v.value);
                                }
                            }
                        }

                        formatter.format("%n");
                    }

                    return formatter.toString();
                }
            default:
                return super.toString();
        }
    }
}

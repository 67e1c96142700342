/*
 * Comparator with two modes chosen by the constructor. Given a Context, it orders ScannerInfo by
 * summary; without one, it orders AppEntry by label and passes a null context.
 */
package scan.model;

import android.content.Context;
import android.text.TextUtils;

import app.device.AppEntry;

import java.util.Comparator;

/**
 * Sorts scanner infos by summary, or app entries by label with empty labels first.
 *
 */
final public class ScannerComparator implements Comparator {
    public final int kind;
    public Context context;

    public ScannerComparator() {
        this.kind = 1;
    }

    public ScannerComparator(Context context) {
        this.kind = 0;
        this.context = context;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 0: {
                ScannerInfo a = (ScannerInfo) first;
                ScannerInfo b = (ScannerInfo) second;
                Context context = this.context;
                // With no context, every pair compares as equal.
                if (context == null) {
                    return 0;
                } else {
                    String aName = a.getSummary(context);
                    String bName = b.getSummary(context);
                    // String.compareTo is case-sensitive, so "Zebra" sorts before "apple".
                    return aName.compareTo(bName);
                }
            }
            default: {
                AppEntry a = (AppEntry) first;
                AppEntry b = (AppEntry) second;
                Context context = this.context;
                String aLabel = a.getLabel(context);
                String bLabel = b.getLabel(context);
                // Null or empty labels sort first: "" against "Camera" gives -1, "Camera" against
                // "" gives 1, and two empty labels give 0.
                if (TextUtils.isEmpty(aLabel)) {
                    return !TextUtils.isEmpty(bLabel) ? -1 : 0;
                }
                return TextUtils.isEmpty(bLabel) ? 1 : aLabel.compareTo(bLabel);
            }
        }
    }
}

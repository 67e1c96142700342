/*
 * Preference filter that reports the name "mlkitocr" and version 1 and has an empty migrate. The
 * constructor hands the context and the field descriptions straight to the base class.
 */
package app.ocr;

import android.content.Context;

import fields.EventBatch;

import com.milerio.android.preference.ResourceAwarePreferences;
import com.milerio.android.preference.PreferenceFilterBase;

public final class OcrPreferences extends PreferenceFilterBase {
    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final void migrate(int version, ResourceAwarePreferences context) {
    }

    @Override
    public final String getName() {
        return "mlkitocr";
    }

    /**
     * Each EventBatch in the array describes one stored key; OcrScannerModule supplies five of
     * them.
     */
    public OcrPreferences(Context context, EventBatch[] eventBatchArr) {
        super(context, eventBatchArr);
    }
}

/*
 * Describes the OCR scanner to the scanner framework. The title, summary and icon come from
 * resources, getSources reports the camera, internal and OCR sources, and the two intent factories
 * open the scan and settings activities. getPreferences builds a new OcrPreferences on each call
 * and declares five stored keys, each with its type and a default-value resource. isAvailable
 * always returns true, and getHint always returns null.
 */
package app.ocr;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import fields.EventBatch;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;
import com.milerio.android.mlkitocrscanner.activity.OCRSettingsActivity;
import com.milerio.android.preference.PreferenceFilter;
import com.milerio.android.preference.PreferenceType;

import scan.model.ScannerBase;
import scan.model.ScanSource;

import java.util.EnumSet;

import logging.LoggerFactory2;

public final class OcrScannerModule extends ScannerBase {
    static {
        LoggerFactory2.getLogger("mkocrs:OCRScanner");
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.mlkitocr_generic_mlkit_ocr_scanner_description);
    }

    @Override
    public final String getSummary(Context context) {
        return context.getString(R.string.mlkitocr_generic_mlkit_ocr_scanner);
    }

    @Override
    public final EnumSet getSources() {
        // EnumSet.of returns a new mutable set on every call, so a caller that changes the set
        // does not affect later calls.
        return EnumSet.of(ScanSource.CAMERA, ScanSource.INTERNAL, ScanSource.OCR);
    }

    @Override
    public final Intent createSettingsIntent(Context context) {
        // No extras are added here, unlike the barcode module's settings intent.
        return new Intent(context, OCRSettingsActivity.class);
    }

    @Override
    public final int getNameResId() {
        return 49350;
    }

    @Override
    public final Intent createScanIntent(Context context) {
        return new Intent(context, OCRScannerActivity.class);
    }

    @Override
    public final String getHint(Context context) {
        return null;
    }

    @Override
    public final String getName() {
        return "mlkitocrscanner";
    }

    @Override
    public final Drawable getIcon(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.ocr_scanner);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final PreferenceFilter getPreferences(Context context) {
        // Each entry pairs a stored key with a PreferenceType and a default resource; orientation
        // is kept as a string, and the torch flag is the only boolean.
        return new OcrPreferences(context, new EventBatch[]{
                new EventBatch("mlkitocr_data_prefix", PreferenceType.STRING, R.string.mlkitocr_default_data_prefix, 4),
                new EventBatch("mlkitocr_data_suffix", PreferenceType.STRING, R.string.mlkitocr_default_data_suffix, 4),
                new EventBatch("mlkitocr_orientation", PreferenceType.STRING, R.string.mlkitocr_default_orientation, 4),
                new EventBatch("mlkitocr_torch_at_start", PreferenceType.BOOLEAN, R.bool.mlkitocr_default_torch_at_start, 4),
                new EventBatch("mlkitocr_newline_character", PreferenceType.STRING, R.string.mlkitocr_default_newline_character, 4)});
    }
}

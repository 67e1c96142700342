package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import java.util.List;

import app.barcode.ParcelUtils;
import app.scan.ScanMode;
import parcel.ParcelCreator;

/**
 * The settings of the ML Kit barcode scanner (ScannerActivity), passed as "PARAMETERS" -> "SETTINGS"
 * or read from the mlkit_* preferences by load.
 */
public final class ScanSettings implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(30);

    /** Index into ScannerActivity.previewSizes; out-of-range values are replaced by the activity. */
    public int previewSize = -1;
    /** ML Kit format flags (Barcode.FORMAT_*), OR-ed by the processor; null means all formats. */
    public List formats;
    public ScanMode options = ScanMode.STANDARD;
    /** The time in ms a single barcode must stay in view in select mode "first single". */
    public int timeFrame = 500;
    public String selectMode = "SELECT_MODE_FIRST_SINGLE";
    public boolean torchDefault;
    public String prefix;
    public String suffix;
    public boolean broadcastResult;
    public boolean beepDisabled;

    public static ScanSettings load(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ScanSettings settings = new ScanSettings();
        settings.selectMode = prefs.getString("mlkit_select_mode", settings.selectMode);
        settings.timeFrame = prefs.getInt("mlkit_firstsingle_waittime_preference", settings.timeFrame);
        settings.prefix = prefs.getString("mlkit_data_prefix", null);
        settings.suffix = prefs.getString("mlkit_data_suffix", null);
        return settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(previewSize);
        parcel.writeList(formats);
        ParcelUtils.writeEnum(parcel, options);
        parcel.writeInt(timeFrame);
        parcel.writeString(selectMode);
        parcel.writeByte((byte) (torchDefault ? 1 : 0));
        parcel.writeString(prefix);
        parcel.writeString(suffix);
        parcel.writeByte((byte) (broadcastResult ? 1 : 0));
        parcel.writeByte((byte) (beepDisabled ? 1 : 0));
    }
}

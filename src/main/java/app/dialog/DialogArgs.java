/*
 * Carries the settings for an alert dialog across a Parcel: title, message, three buttons, icon,
 * cancel behaviour and tag. Each text slot pairs an int with a CharSequence: as
 * SimpleAlertDialogFragment reads them, a positive int is a resource id, -1 means the CharSequence
 * is used, and any other value leaves the element out.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import parcel.ParcelCreator;

public final class DialogArgs implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ParcelCreator(6);

    public int titleRes;
    public CharSequence titleText;

    public int messageRes;
    public CharSequence messageText;

    public int positiveRes;
    public CharSequence positiveText;

    public int negativeRes;
    public CharSequence negativeText;

    public int neutralRes;
    public CharSequence neutralText;

    /**
     * Resource id only; the icon has no literal-text form.
     */
    public int iconRes;

    public boolean cancelable;
    public boolean cancelOnTouchOutside;

    public String tag;

    public boolean flag;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order is fixed: tag, flag, the two cancel flags, then each int with its text written
        // right after it only when it is -1, and iconRes last. A reader must consume the same
        // sequence, so a titleRes of 0 is followed directly by messageRes.
        out.writeString(tag);
        // Booleans go out as single bytes, 1 for true and 0 for false.
        out.writeByte((byte) (flag ? 1 : 0));
        out.writeByte((byte) (cancelable ? 1 : 0));
        out.writeByte((byte) (cancelOnTouchOutside ? 1 : 0));
        out.writeInt(titleRes);
        if (titleRes == -1) {
            TextUtils.writeToParcel(titleText, out, flags);
        }

        out.writeInt(messageRes);
        if (messageRes == -1) {
            TextUtils.writeToParcel(messageText, out, flags);
        }

        out.writeInt(positiveRes);
        if (positiveRes == -1) {
            TextUtils.writeToParcel(positiveText, out, flags);
        }

        out.writeInt(negativeRes);
        if (negativeRes == -1) {
            TextUtils.writeToParcel(negativeText, out, flags);
        }

        out.writeInt(neutralRes);
        if (neutralRes == -1) {
            TextUtils.writeToParcel(neutralText, out, flags);
        }

        out.writeInt(iconRes);
    }
}

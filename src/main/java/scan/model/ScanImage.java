/*
 * Parcelable JPEG thumbnail built from a bitmap. The constructor shrinks the longer side to at
 * most 250 pixels while keeping the aspect ratio, compresses at quality 85 and keeps only the
 * bytes.
 */
package scan.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

import parcel.CreatorFactory;

/**
 * Image container.
 *
 */
public final  class ScanImage implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CreatorFactory(28);


    public static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    public byte[] bytes;

    public ScanImage() {
    }

    public ScanImage(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean configurationChanged = false;

        // A square image falls to the height branch, which gives the same result. Example:
        // 1000x500 gets height round(500*250/1000)=125 and width 250. A very thin 10000x10 rounds
        // its height to 0, which is then held at 1.
        if (width > height) {
            if (width > 250) {
                height = Math.round(((float) height * 250) / ((float) width));
                if (height == 0) {
                    height = 1;
                }
                width = 250;
                configurationChanged = true;
            }
        } else if (height > 250) {
            width = Math.round(((float) width * 250) / ((float) height));
            if (width == 0) {
                width = 1;
            }
            height = 250;
            configurationChanged = true;
        }

        if (configurationChanged) {
            // When the source is more than twice the target in either side, it is first scaled to
            // double the target size. So 1000x500 goes to 500x250 and then to 250x125.
            if (bitmap.getWidth() > width * 2 || bitmap.getHeight() > height * 2) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width * 2, height * 2, true);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(COMPRESS_FORMAT, 85, outputStream);
        this.bytes = outputStream.toByteArray();

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.bytes);
    }


}

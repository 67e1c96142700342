/*
 * Carries the three strings of a save-as request through a Parcel, so they can sit in a
 * saved-instance Bundle and come back after the activity is recreated. CREATOR reads the strings
 * in the order writeToParcel writes them: name, mimeType, path.
 */
package files;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What FileSaveAsActivity saves: the file at path, offered as name with mimeType in the
 * save-document dialog.
 */
public final class SaveParams implements Parcelable {

    public static final Parcelable.Creator<SaveParams> CREATOR = new Parcelable.Creator<SaveParams>() {
        @Override
        public SaveParams createFromParcel(Parcel in) {
            // Any of the three strings may be null, because writeString and readString carry null
            // through.
            SaveParams params = new SaveParams();
            params.name = in.readString();
            params.mimeType = in.readString();
            params.path = in.readString();
            return params;
        }

        @Override
        public SaveParams[] newArray(int size) {
            return new SaveParams[size];
        }
    };

    public String name;
    public String mimeType;
    public String path;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(mimeType);
        out.writeString(path);
    }
}

/*
 * Parcelable pair of a text value and the name of its charset; the charset defaults to UTF-8 when
 * the object is built from a string.
 */
package scan.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import parcel.CreatorFactory;

/**
 * Container for text data and its encoding charset.
 *
 */
public final  class EncodedText implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CreatorFactory(26);
    public static final String DEFAULT_CHARSET = StandardCharsets.UTF_8.name();


    public String value;
    public String charset;

    /**
     * Leaves both fields null; writeToParcel still emits the default charset in place of a null
     * charset.
     */
    public EncodedText() {
    }

    public EncodedText(String value) {
        this.value = value;
        this.charset = DEFAULT_CHARSET;
    }

    public int describeContents() {
        return 0;
    }

    @SuppressLint("DefaultLocale")
    public String toString() {
        return String.format("{ value=\"%s\", charset=\"%s\" }", this.value, this.charset);
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Charset goes on the parcel before value, so a reader must take them in that order. A
        // null or empty charset is written as UTF-8.
        dest.writeString(TextUtils.isEmpty(this.charset) ? DEFAULT_CHARSET : this.charset);
        dest.writeString(this.value);
    }


}

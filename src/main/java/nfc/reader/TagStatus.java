/*
 * Parcelable pair of a validity flag and a read state. equals compares both fields. writeToParcel
 * writes the flag as a byte, 1 or 0, then the state through ParcelUtils.writeEnum.
 */
package nfc.reader;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.CreatorFactory;

import app.barcode.ParcelUtils;

public final class TagStatus implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CreatorFactory(2);

	public boolean valid;
	public ReadState state;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(final Object o) {
		boolean res = false;

		if (o instanceof TagStatus) {
			final TagStatus status = (TagStatus) o;

			res = valid == status.valid && state == status.state;
		}

		return res;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeByte((byte) (valid ? 1 : 0));
		ParcelUtils.writeEnum(out, state);
	}

}

/*
 * Holds one text element with its bounding Rect, language, line and symbol lists, and two floats,
 * confidence and rotation, and writes all seven to a Parcel as values numbered 1 to 7 between an
 * opening and a closing call. The lists are stored as passed, not copied. CREATOR is the
 * Parcelable.Creator for the reading side.
 */
package app.barcode2;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzsf;

import app.barcode.ke;

import java.util.ArrayList;
import java.util.List;

public final class TextElementParcel extends o4.a_2 {
	public final String text;
	public final Rect boundingBox;
	public final List lines;
	public final String language;
	public final List symbols;
	public final float confidence;
	public final float rotation;
	public static final Parcelable.Creator CREATOR = new zzsf();

	/**
	 * The two floats come first and text follows boundingBox, so swapping the two String or the
	 * two ArrayList arguments still compiles but fills the wrong fields.
	 */
	public TextElementParcel(float confidence, float rotation, Rect boundingBox, String text, String language, ArrayList lines, ArrayList symbols) {
		this.text = text;
		this.boundingBox = boundingBox;
		this.lines = lines;
		this.language = language;
		this.symbols = symbols;
		this.confidence = confidence;
		this.rotation = rotation;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The value returned here is handed to ke.k at the end, closing the group of numbered
		// values written in between.
		int start = ke.j(dest, 20293);
		ke.e(dest, 1, text);
		ke.d(dest, 2, boundingBox, flags);
		ke.i(dest, 3, lines);
		ke.e(dest, 4, language);
		ke.i(dest, 5, symbols);
		// Here confidence is number 6 and rotation 7, each written straight with writeFloat after
		// its ke.l call; TextLineParcel uses 5 and 6 for them instead.
		ke.l(dest, 6, 4);
		dest.writeFloat(confidence);
		ke.l(dest, 7, 4);
		dest.writeFloat(rotation);
		ke.k(dest, start);
	}
}

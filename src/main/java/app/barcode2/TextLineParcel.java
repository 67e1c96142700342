/*
 * Holds one text line with its bounding Rect, language, two lists and two floats, confidence and
 * rotation, and writes all seven to a Parcel as values numbered 1 to 7 between an opening and a
 * closing call. The lists are stored as passed. CREATOR is the Parcelable.Creator for the reading
 * side.
 */
package app.barcode2;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzsd;

import app.barcode.ke;

import java.util.ArrayList;
import java.util.List;

public final class TextLineParcel extends o4.a_2 {
	public final String text;
	public final Rect boundingBox;
	public final List lines;
	public final String language;
	public final float confidence;
	public final float rotation;
	public final List symbols;
	public static final Parcelable.Creator CREATOR = new zzsd();

	/**
	 * Same parameter order as TextElementParcel: floats first, then boundingBox, text, language,
	 * lines and symbols; swapping same-typed arguments compiles but fills the wrong fields.
	 */
	public TextLineParcel(float confidence, float rotation, Rect boundingBox, String text, String language, ArrayList lines, ArrayList symbols) {
		this.text = text;
		this.boundingBox = boundingBox;
		this.lines = lines;
		this.language = language;
		this.confidence = confidence;
		this.rotation = rotation;
		this.symbols = symbols;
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
		// Floats take numbers 5 and 6 here, before symbols at 7, the reverse of
		// TextElementParcel's layout.
		ke.l(dest, 5, 4);
		dest.writeFloat(confidence);
		ke.l(dest, 6, 4);
		dest.writeFloat(rotation);
		ke.i(dest, 7, symbols);
		ke.k(dest, start);
	}
}

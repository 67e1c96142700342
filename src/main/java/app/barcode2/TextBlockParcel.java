/*
 * Holds a text block with its bounding Rect, language and two lists, lines and elements, and
 * writes them to a Parcel as numbered values 1 to 5 between an opening and a closing call. CREATOR
 * is the Parcelable.Creator for the reading side. The constructor stores the lists as passed, so
 * later changes to those lists show through these fields.
 */
package app.barcode2;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzsb;

import app.barcode.ke;

import java.util.ArrayList;
import java.util.List;

public final class TextBlockParcel extends o4.a_2 {
	public final String text;
	public final Rect boundingBox;
	public final List lines;
	public final String language;
	public final List elements;
	public static final Parcelable.Creator CREATOR = new zzsb();

	/**
	 * Parameters come in the same order as the numbers used in writeToParcel.
	 */
	public TextBlockParcel(String text, Rect boundingBox, ArrayList lines, String language, ArrayList elements) {
		this.text = text;
		this.boundingBox = boundingBox;
		this.lines = lines;
		this.language = language;
		this.elements = elements;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The value this opening call returns is passed to ke.k at the end; every field is written
		// in between, and changing an order or number changes the Parcel's contents.
		int start = ke.j(dest, 20293);
		ke.e(dest, 1, text);
		ke.d(dest, 2, boundingBox, flags);
		ke.i(dest, 3, lines);
		ke.e(dest, 4, language);
		ke.i(dest, 5, elements);
		ke.k(dest, start);
	}
}

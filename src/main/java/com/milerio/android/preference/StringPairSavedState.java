package com.milerio.android.preference;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

import parcel.CreatorFactory;

/**
 * The instance state to save two String values.
 * 
 * @see android.preference.Preference.BaseSavedState
 */
public final class StringPairSavedState extends Preference.BaseSavedState {

    /** Holds the first string value. */
    public String first;
    /** Holds the second string value. */
    public String second;

    /**
     * Android needs a static CREATOR field to recreate this state from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new CreatorFactory(18);

    /** 
     * Creates a new saved state from a given Parcel.
     * 
     * @param source Parcel to convert.
     */
    public StringPairSavedState(final Parcel source) {

        super(source);
    }

    /**
     * Creates a new saved state from an AbsSavedState object
     * @param source The AbsSavedState object to convert.
     */
    public StringPairSavedState(final Parcelable source) {

        super(source);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        super.writeToParcel(dest, flags);
        // The two strings are written in a fixed order (first, then second). Whatever reads them
        // back must use the same order, after the superclass data.
        dest.writeString(this.first);
        dest.writeString(this.second);
    }
}

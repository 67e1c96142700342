package com.milerio.android.preference;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

import parcel.CreatorFactory;

import java.util.HashSet;
import java.util.Iterator;

/**
 * The instance state to save a HashSet value.
 * 
 * @see android.preference.Preference.BaseSavedState
 */
public final class MultiSelectSavedState extends Preference.BaseSavedState {

    /** Holds the HashSet with the selected values. */
    public HashSet selectedValues;

    public static final Parcelable.Creator CREATOR = new CreatorFactory(19);

    /**
     * Creates a new saved state from a given Parcel.
     * 
     * @param source Parcel to convert
     */
    public MultiSelectSavedState(final Parcel source) {

        super(source);
        final int count = source.readInt();
        this.selectedValues = new HashSet(count);
        for (int i = 0; i < count; i++) {
            this.selectedValues.add(source.readString());
        }
    }

    /**
     * Creates a new saved state from an AbsSavedState object
     * 
     * @param source The AbsSavedState object to convert
     */
    public MultiSelectSavedState(final Parcelable source) {

        super(source);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        super.writeToParcel(dest, flags);
        // The count is written before the strings so a reader knows how many to read. A null
        // selectedValues throws NullPointerException here.
        dest.writeInt(this.selectedValues.size());
        final Iterator iterator = selectedValues.iterator();
        while (iterator.hasNext()) {
            // Every element must be a String or this cast fails. The order follows HashSet
            // iteration and can differ between runs.
            dest.writeString((String) iterator.next());
        }
    }   
}

package com.milerio.android.preference;

import android.content.DialogInterface;

/**
 * A listener for multi-choice entries that adds and removes the clicked items from the internal HashSet.
 * <p>
 * This class manages the clicked list items in a MultiSelectListPreference.
 */
public final class MultiChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {

    /** The preference holding the selected values. Its set gets modified when the user clicks something. */
    public final MultiSelectListPreference preference;

    /**
     * Creates a new listener for multi-choice lists.
     *
     * @param listPref A reference to the MultiSelectListPreference that holds the selected values.
     */
    public MultiChoiceClickListener(final MultiSelectListPreference listPref) {

        preference = listPref;
    }

    /**
     * Adds the clicked value to the selected values if it was checked, otherwise removes it, and
     * records whether the selection has changed.
     *
     * @param dialog The dialog on which the action is taking place.
     * @param index The index in the list of values that is being modified.
     * @param isChecked The state of that value after the user has clicked it.
     */
    @Override
    public void onClick(DialogInterface dialog, int index, boolean isChecked) {

        if (isChecked) {
            // Set.add returns true only if the value was not present yet, and OR-ing keeps
            // valuesChanged true once any click has changed the set. Checking and then unchecking
            // the same item still leaves it true.
            preference.valuesChanged |= preference.selectedValues.add(preference.entryValues[index].toString());
        } else {
            // remove returns false for a value that was not selected, so such a click does not
            // mark the selection as changed.
            preference.valuesChanged |= preference.selectedValues.remove(preference.entryValues[index].toString());
        }

    }

}

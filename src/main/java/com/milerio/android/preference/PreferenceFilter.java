package com.milerio.android.preference;

import android.content.Context;

import java.util.Set;

import settings.PreferenceGroup2;

/** Provides the base functionality for preference filters
 * <p>
 *   A preference filter is a group of preference fields. It is possible to import/export
 *   those groups into/from a file. So preference filters enable the import/export functionality.
 *   The idea is to keep preferences together that belong together.
 * </p>
 * <p>
 *   The preference filter might also have information about preference values that
 *   need to be migrated from a previous version. This can be done by 'upgrading' the
 *   preference filter by increasing its version number and execute the upgrade code
 *   at the correct position.
 * </p>
 * 
 */
public interface PreferenceFilter {

  /**
   * @return the name of this preference filter
   */
  String getName();

  /**
   * Migrates each preference field handled by this preference filter from an
   * existing legacy field.
   * 
   * @param preferenceContext the preference context holding the preference fields
   */
  void checkAndMigrateLegacyFields(final ResourceAwarePreferences preferenceContext);

  /**
   * Imports preference field settings that are defined in the given {@link PreferenceGroup2},
   * and sets them into the shared preferences of the given android {@link Context}.
   * @param preferenceGroup the preference group where the preference fields will be imported from
   * @param preferenceContext the preference context to write the preference fields to
   * @throws PreferenceException if the import fails
   */
  void fromFileToInternal(final PreferenceGroup2 preferenceGroup, final ResourceAwarePreferences preferenceContext) throws PreferenceException;

  /**
   * Exports preferences field settings that are handled by this filter from the internal
   * preference storage to the given {@link PreferenceGroup2}.
   * @param preferenceContext the preference context to read the preference fields from
   * @param preferenceGroup the preference group that will be filled with data
   */
  void fromInternalToFile(final ResourceAwarePreferences preferenceContext, PreferenceGroup2 preferenceGroup);

  /**
   * 
   * @return set of all field names owned by this preference filter
   */
  Set getFieldNames();

  /**
   * Inflates the preferences for this filter in the preferences-GUI.
   * 
   * @param context
   *          android context
   */
  void inflatePreferences(Context context);

}

/*
 * Defines shared preference key names, each built by putting "COMMON_" in front of a short name
 * through buildFieldName, so all keys in this group share one prefix. The class is abstract, and
 * its protected constructor passes null, null and 0 to its parent, so it is used only through
 * subclasses or through its static members.
 */
package com.milerio.android.preference;

public abstract class CommonPreferenceFields extends PreferenceFilter2 {

  /**
   * This is a compile-time constant, so it already has its value when the static initializers
   * below call buildFieldName.
   */
  private static final String COMMON = "COMMON";


  /**
   * Joins the prefix, an underscore and the given name; for example, "ABOUT" gives "COMMON_ABOUT".
   * A null name makes concat throw a NullPointerException.
   */
  public static String buildFieldName(final String fieldName) {
    return (COMMON + '_').concat(fieldName);
  }


  /**
   * Each key is computed once, when the class is initialized. Changing the prefix or a name
   * changes the stored key, so values saved under the old key are no longer found.
   */
  public static final String ABOUT_FIELD                                 = buildFieldName("ABOUT");

  public static final String LICENSE_FIELD                               = buildFieldName("LICENSE");

  public static final String MANUAL_FIELD                                = buildFieldName("MANUAL");

  public static final String NEWS_FIELD                                  = buildFieldName("NEWS");

  public static final String VERSION_FIELD                               = buildFieldName("VERSION");

  public static final String VIDEOS_FIELD                                = buildFieldName("VIDEOS");

  public static final String WELCOME_FIELD                               = buildFieldName("WELCOME");

  public static final String SYSTEMID_FIELD                              = buildFieldName("SYSTEMID");

  public static final String PASSWORD_FIELD                              = buildFieldName("PASSWORD");

  public static final String TERMS_AND_CONDITIONS_FIELD                  = buildFieldName("TERMS_AND_CONDITIONS");

  public static final String PRIVACY_POLICY_FIELD                        = buildFieldName("PRIVACY_POLICY");

  public static final String PERMISSIONS_FIELD                           = buildFieldName("PERMISSIONS");

  public static final String PREFERENCES_IMPORT_FIELD                    = buildFieldName("PREFERENCES_IMPORT");

  public static final String PREFERENCES_EXPORT_FIELD                    = buildFieldName("PREFERENCES_EXPORT");

  public static final String PERMISSIONS_ONLICENSEDLG_CHECKED_FIELD      = buildFieldName("PERMISSIONS_ONLICENSEDLG_CHECKED");


  protected CommonPreferenceFields() {
    super(null, null, 0);
  }

}

/*
 * Maps each supported Android runtime permission to two string resources: a group title and an
 * explanation shown to the user. The platform identifier is the key that fromIdentifier searches,
 * and the getters hand the resources to the list adapter and comparator. Several permissions share
 * one group resource, so entries can be grouped under a common title while keeping their own
 * explanation.
 */
package permissions;

import android.Manifest;

import com.milerio.android.ixsator.full.R;

/** Permissions, which may be used in appropriate tasks, with their group and explanation resources. */
public enum AppPermission {
    CAMERA(Manifest.permission.CAMERA,
            R.string.commons_permissions_group_camera,
            R.string.commons_permissions_group_camera_explanation),

    /**
     * READ_CONTACTS and GET_ACCOUNTS share the contacts group title but have different
     * explanations.
     */
    READ_CONTACTS(Manifest.permission.READ_CONTACTS,
            R.string.commons_permissions_group_contacts,
            R.string.commons_permissions_group_contacts_explanation),

    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS,
            R.string.commons_permissions_group_contacts,
            R.string.commons_permissions_group_contacts_accounts_explanation),

    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION,
            R.string.commons_permissions_group_location,
            R.string.commons_permissions_group_location_explanation),

    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE,
            R.string.commons_permissions_group_phone,
            R.string.commons_permissions_group_phone_explanation),

    /**
     * CALL_PHONE shares the phone group with READ_PHONE_STATE.
     */
    CALL_PHONE(Manifest.permission.CALL_PHONE,
            R.string.commons_permissions_group_phone,
            R.string.commons_permissions_group_phone_call_explanation),

    SEND_SMS(Manifest.permission.SEND_SMS,
            R.string.commons_permissions_group_Send_SMS,
            R.string.commons_permissions_group_Send_SMS_explanation),

    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            R.string.commons_permissions_group_storage,
            R.string.commons_permissions_group_storage_explanation);


    private final String m_sIdentifier;
    private final int m_idStringResGroup;
    private final int m_idStringResDescription;

    AppPermission(final String identifier, final int groupRes, final int descriptionRes) {

        this.m_sIdentifier = identifier;
        this.m_idStringResGroup = groupRes;
        this.m_idStringResDescription = descriptionRes;
    }

    /**
     * Scans every constant linearly without breaking early. It returns null for a null identifier
     * or one matching no constant. Because the eight identifiers are distinct, at most one
     * constant can match.
     */
    public static AppPermission fromIdentifier(final String identifier) {

        AppPermission result = null;

        if (identifier != null) {
            for (AppPermission item : values()) {
                if (item.m_sIdentifier.equals(identifier)) {
                    result = item;
                }
            }
        }

        return result;
    }

    public final int getDescriptionRes() {

        return m_idStringResDescription;
    }

    public final int getGroupRes() {

        return m_idStringResGroup;
    }

    public final String getIdentifier() {

        return m_sIdentifier;
    }
}

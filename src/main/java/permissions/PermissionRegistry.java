package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import logging.Logger2;
import logging.LoggerFactory2;

/** Keeps a list of all permissions that are used by the application. */
public abstract class PermissionRegistry {

    /** All registered entries, created on first access. */
    public static ArrayList<PermissionEntry> entries;

    /** Internal logger. */
    public static final Logger2 log = LoggerFactory2.create("Acme Permissions");

    /** Checks the selected entries and returns the permissions that are not granted.
     *
     * @param allEntries
     *            true to check optional entries as well
     * @param subtractPermissions
     *            permissions to check; if null, all entries are checked
     * @return permissions that are not granted */
    public static EnumSet<AppPermission> findMissingPermissions(final Context context, final boolean allEntries,
                                                                final EnumSet<AppPermission> subtractPermissions) {
    
        // check each permission and set missingEntries collection
        EnumSet<AppPermission> missingEntries = EnumSet.noneOf(AppPermission.class);
    
        // getEntries never returns null, so an empty registry yields an empty result set.
        for (PermissionEntry permissionEntry : getEntries()) {
    
            AppPermission permission = permissionEntry.permission;
            // A null filter selects every entry. A non-null filter, even an empty one, limits the
            // check to its members.
            boolean isEntryNeeded = subtractPermissions == null || subtractPermissions.contains(permission);
    
            // Required entries are checked whenever selected, optional ones only when allEntries
            // is true. This is isEntryNeeded && (required || allEntries).
            if (permissionEntry.required && isEntryNeeded || (allEntries && !permissionEntry.required && isEntryNeeded)) {
    
                String permissionIdentifier = permissionEntry.permission.getIdentifier();

                int respond = context.checkCallingOrSelfPermission(permissionIdentifier);
                // A denied result stores PERMISSION_DENIED, which is -1, so the entry still looks
                // "not yet requested" to the activity's request loop.
                permissionEntry.grantResult = respond;
    
                if (respond == PackageManager.PERMISSION_GRANTED) {
                    log.debug("findMissingPermissions: " + permissionEntry.permission + " is granted");
                } else {
                    // canShowAgain only changes the log text. A denied entry is reported missing
                    // either way.
                    String comment = permissionEntry.canShowAgain ? "" : "(don't show again)";
                    log.debug("findMissingPermissions: " + permissionEntry.permission + " is denied " + comment);
                    missingEntries.add(permission);
                }
            }
        }
        
        return missingEntries;
    }

    public static List<PermissionEntry> getEntries() {

        // Created on first call. Later calls return the same list, so every caller shares and can
        // change it.
        if (entries == null) {
            entries = new ArrayList<>();
        }
        return entries;
    }
}

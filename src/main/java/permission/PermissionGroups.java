/*
 * Fills a static table, once when the class is loaded, that maps each full runtime permission name
 * to its platform group name. A permission that is not listed gets null from the map. Every entry
 * but one goes through add, which builds the full names from short ones.
 */
package permission;

import java.util.HashMap;
import java.util.Map;

/**
 * Platform permission group of each runtime permission. From API 29 PermissionInfo.group no
 * longer names the group, so the settings hint looks the group up here and shows its label.
 */
public abstract class PermissionGroups {

    /** Permission name to permission group name. */
    public static final Map<String, String> groupByPermission = new HashMap<>();

    static {
        add("android.permission-group.CALENDAR", "READ_CALENDAR", "WRITE_CALENDAR");
        add("android.permission-group.CALL_LOG", "READ_CALL_LOG", "WRITE_CALL_LOG", "PROCESS_OUTGOING_CALLS");
        add("android.permission-group.CAMERA", "CAMERA");
        add("android.permission-group.CONTACTS", "READ_CONTACTS", "WRITE_CONTACTS", "GET_ACCOUNTS");
        add("android.permission-group.LOCATION", "ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION",
                "ACCESS_BACKGROUND_LOCATION");
        add("android.permission-group.MICROPHONE", "RECORD_AUDIO");
        add("android.permission-group.PHONE", "READ_PHONE_STATE", "READ_PHONE_NUMBERS", "CALL_PHONE",
                "ANSWER_PHONE_CALLS", "USE_SIP");
        // The voicemail permission does not start with the android.permission prefix that add
        // prepends, so its full name is put directly.
        groupByPermission.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        add("android.permission-group.SENSORS", "BODY_SENSORS");
        add("android.permission-group.SMS", "SEND_SMS", "RECEIVE_SMS", "READ_SMS", "RECEIVE_WAP_PUSH", "RECEIVE_MMS");
        add("android.permission-group.STORAGE", "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE");
        add("android.permission-group.ACTIVITY_RECOGNITION", "ACTIVITY_RECOGNITION");
        add("android.permission-group.NEARBY_DEVICES", "BLUETOOTH_SCAN", "BLUETOOTH_CONNECT", "BLUETOOTH_ADVERTISE");
    }

    /**
     * Maps each short name to group under its full name: add(camera group, "CAMERA") stores
     * "android.permission.CAMERA" with the camera group. A name listed twice keeps the group of
     * its last call.
     */
    private static void add(final String group, final String... permissions) {
        for (final String permission : permissions) {
            groupByPermission.put("android.permission." + permission, group);
        }
    }
}

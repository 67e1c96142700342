package permissions;

import java.util.ArrayList;
import java.util.List;

/** Requirements of the Bluetooth/GPS gate: runtime permissions, Bluetooth on, GPS on. */
public final class PermissionState {

    /** Runtime permissions that must be granted. */
    public final List<String> permissions = new ArrayList<>();

    /** true if Bluetooth must be enabled. */
    public boolean bluetooth;

    /** true if the GPS provider must be enabled. */
    public boolean gps;
}

package permission;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.CreatorFactory;
import app.barcode.ParcelUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Describe a permission request
 * 
 */
public final class PermissionRequest implements Parcelable {

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator CREATOR = new CreatorFactory(21);

    /**
     * Minimal SDK. 0 = no limit
     */
    public int minSdk;

    /**
     * Maximal SDK. 0 = no limit
     */
    public int maxSdk;

    /**
     * Requested permissions (NB: see also {@link #checkGranted(Context)})
     */
    public String[] permissions;

    /**
     * Number of retries
     */
    public int retries;

    /**
     * Was the permission shown at least once
     */
    public boolean shown;

    /**
     * Current rationale state
     */
    public RationaleState state;

    /**
     * true if the request is enabled
     */
    public boolean enabled;

    /**
     * Constructor
     *
     * @param permission permission
     */
    public PermissionRequest(final String permission) {
        this.permissions = new String[] { permission };
        this.retries = 0;
        this.shown = false;
        this.state = RationaleState.NONE;
        this.enabled = true;
    }

    /**
     * Return true if all the permissions are granted. Note: always true when there are no permissions or the
     * SDK is outside the requested range.
     */
    public boolean checkGranted(final Context context) {
        // A null permission array, or a device SDK outside a non-zero minSdk/maxSdk, counts as
        // granted. Example: minSdk 23 on SDK 21 returns true without checking.
        return permissions == null || (minSdk != 0 && Build.VERSION.SDK_INT < minSdk) || (maxSdk != 0
                && Build.VERSION.SDK_INT > maxSdk) || EasyPermissions.hasPermissions(context, permissions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Fields must be read back in exactly this order and with the same types.
        dest.writeStringArray(this.permissions);
        dest.writeInt(this.minSdk);
        dest.writeInt(this.maxSdk);
        dest.writeInt(this.retries);
        dest.writeByte((byte) (this.shown ? 1 : 0));
        ParcelUtils.writeEnum(dest, this.state);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }

    /**
     * Constructor
     */
    public PermissionRequest() {
        // Nothing
    }

}

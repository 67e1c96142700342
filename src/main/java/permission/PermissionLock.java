package permission;

/**
 * Monitor of the permission flow: PermissionActivity synchronizes on this class when it hands its
 * result to the result proxy (EXTRA_USE_RESULT_PROXY) instead of setResult.
 */
public final class PermissionLock {

    private PermissionLock() {
    }
}

/*
 * A value pair of an exception type code and a remote exception object, compared, hashed and
 * printed by both fields.
 */
package app.vkp;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7_2;

public final class VkpStatus {
    public final int exceptionType;
    public final s7_2 remoteException;

    /**
     * Nothing is checked here, but equals, hashCode and toString call methods on remoteException,
     * so they need it to be non-null.
     */
    public VkpStatus(int exceptionType, s7_2 remoteException) {
        this.exceptionType = exceptionType;
        this.remoteException = remoteException;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VkpStatus) {
            VkpStatus that = (VkpStatus) o;
            return exceptionType == that.exceptionType && remoteException.equals(that.remoteException);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal statuses give equal hashes, because both methods use the same two fields.
        return (exceptionType ^ 1000003) * 1000003 ^ remoteException.hashCode();
    }

    @Override
    public String toString() {
        String remote = remoteException.toString();
        return "VkpStatus{exceptionType=" + exceptionType + ", remoteException=" + remote + "}";
    }
}

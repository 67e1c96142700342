/*
 * Holds two orderings chosen by kind. Kind 0 treats the operands as PermissionEntry objects and
 * data as a Context, comparing localized group titles case-insensitively. Other kinds treat the
 * operands as CameraX output configurations and rank them by surface container class. The
 * comparator is raw, so operands of the wrong type raise ClassCastException.
 */
package permissions;

import android.content.Context;
import android.media.MediaCodec;

import androidx.camera.core.Preview;
import androidx.camera.core.impl.SessionConfig;

import java.util.Comparator;

/** Sorts permission entries alphanumerically by group (kind 0), otherwise sorts output configurations by container class. */
public final class PermissionComparator implements Comparator {

    public final int kind;

    public final Object data;

    public PermissionComparator(final int kind, final Object data) {

        this.kind = kind;
        this.data = data;
    }

    @Override
    public final int compare(final Object first, final Object second) {

        switch (kind) {
            case 0: {
                final PermissionEntry permA = (PermissionEntry) first;
                final PermissionEntry permB = (PermissionEntry) second;

                // The group titles are resolved on each comparison, so the order follows the
                // context's current locale.
                final Context context = (Context) data;

                return context.getString(permA.permission.getGroupRes()).compareToIgnoreCase(
                        context.getString(permB.permission.getGroupRes()));
            }
            default: {
                final SessionConfig.OutputConfig configA = (SessionConfig.OutputConfig) first;
                final SessionConfig.OutputConfig configB = (SessionConfig.OutputConfig) second;

                // MediaCodec containers sort last, Preview containers first
                Class classA = configA.getSurface().getContainerClass();
                // Any container class other than these two ranks 1, placing it between Preview and
                // MediaCodec.
                int priorityA = classA == MediaCodec.class ? 2 : classA == Preview.class ? 0 : 1;
                Class classB = configB.getSurface().getContainerClass();
                // This if/else chain must keep the same mapping as the expression for the first
                // operand, or compare stops being antisymmetric.
                int priorityB = 1;
                if (classB == MediaCodec.class) {
                    priorityB = 2;
                } else if (classB == Preview.class) {
                    priorityB = 0;
                }
                // Priorities range from 0 to 2, so the difference stays within -2..2. For example,
                // Preview against MediaCodec gives 0 - 2 = -2.
                return priorityA - priorityB;
            }
        }
    }
}

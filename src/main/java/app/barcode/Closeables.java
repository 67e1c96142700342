/*
 * Closes a resource at the end of a use block while making sure the earlier error, if there is
 * one, is the error that propagates.
 */
package app.barcode;

import java.io.Closeable;

public abstract class Closeables {
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            // With no earlier error, a close failure is thrown, unchecked even when it is an
            // IOException. Otherwise the close failure is only attached to cause as suppressed.
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable closeError) {
                Exceptions.addSuppressed(cause, closeError);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package result;

import java.io.Serializable;

/**
 * Returns the exception of a {@link Failure}, or {@code null} for any other value.
 */
public abstract class ResultKt implements Serializable {

    public static Throwable exceptionOrNull(final Object that) {
        // Any value that is not a Failure, null included, gives null.
        return that instanceof Failure ? ((Failure) that).exception : null;
    }

}

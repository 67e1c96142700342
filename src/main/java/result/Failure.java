package result;

import java.io.Serializable;
import reflect.internal.Intrinsics;

/**
 * Failure
 * 
 */
public final class Failure implements Serializable {

    // From attributes of type Failure
    public final Throwable exception;
    
    /**
     * Constructor
     */
    public Failure(Throwable exception) {
        this.exception = exception;
    }
    
    // From attributes of type Failure
    @Override
    public boolean equals(final Object other) {
        // Two failures are equal when their exceptions are equal, not only when they are the same
        // object.
        final Failure other_ = other instanceof Failure ? (Failure) other : null;
        final boolean ac = other_ != null;
        if (ac) {
            return Intrinsics.isEqual(exception, other_.exception);
        }
        return false;
    }
    
    // From attributes of type Failure
    @Override
    public int hashCode() {
        // Throws NullPointerException when the exception is null.
        return exception.hashCode();
    }
    
    // From attributes of type Failure
    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }

}

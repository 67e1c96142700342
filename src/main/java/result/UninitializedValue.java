package result;

/**
 * UninitializedValue
 * 
 */
public final class UninitializedValue {

    /**
     * Singleton instance
     */
    public static final UninitializedValue UNINITIALIZED = new UninitializedValue();

}

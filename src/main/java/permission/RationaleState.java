package permission;

/**
 * Rationale state
 * 
 */
public enum RationaleState {

    /**
     * No rationale
     */
    NONE,

    /**
     * Rationale need to be launched
     */
    RATIONALE,

    /**
     * Hint to undo a denial
     */
    DENIAL_UNDO_HINT;

}

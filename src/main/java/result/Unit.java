package result;

/**
 * Used to represent absence of value.
 */
public final class Unit {

    /**
     * The only instance
     */
    public static final Unit INSTANCE = new Unit();

    @Override
    public String toString() {
        // Always returns this fixed string for the single shared instance.
        return "kotlin.Unit";
    }

}

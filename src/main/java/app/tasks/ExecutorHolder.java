package app.tasks;

/**
 * Holds a shared ExecutorHolder instance.
 */
public abstract class ExecutorHolder {
    /**
     * TaskCompleter registers its dispatcher listener on the primary executor.
     */
    public static final e0.d_2 primaryExecutor = new e0.d_2(1);
    public static final e0.a_2 secondaryExecutor = new e0.a_2(2);
}

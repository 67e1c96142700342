/*
 * Runs each submitted task at once on the calling thread; DIRECT is a shared instance.
 */
package app.support;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public static final DirectExecutor DIRECT = new DirectExecutor();

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}

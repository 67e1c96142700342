/*
 * A Robolectric runner whose test lifecycle clears the app's singletons after each test and then
 * runs the default cleanup.
 */
package testing;

import java.lang.reflect.Method;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

/**
 * Robolectric with the app's singletons cleared after each test (see {@link Singletons}).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            try {
                // A failure to clear is rethrown unchecked, because afterTest declares no checked
                // exceptions; that way it is not silently ignored.
                Singletons.clear();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.afterTest(method);
        }
    }
}

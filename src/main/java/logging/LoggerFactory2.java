package logging;

import com.milerio.android.logger.AndroidLoggerFactory;

/**
 * The static entry of the logging facade: every class gets its logger here.
 */
public final class LoggerFactory2 {
    public static LoggerFactory factory = new AndroidLoggerFactory();

    private LoggerFactory2() {
    }

    public static Logger2 getLogger(String tag) {
        return factory.createLogger(tag);
    }

    public static Logger2 create(String tag) {
        return getLogger(tag);
    }
}

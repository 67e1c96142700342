package logging;

/**
 * Creates the loggers that {@link LoggerFactory2} hands out.
 */
public interface LoggerFactory {
    Logger2 createLogger(String tag);
}

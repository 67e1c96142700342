package logging;

/**
 * The app's logging interface. Messages are format strings; the arguments are applied only when
 * some are given.
 */
public interface Logger2 {
    void debug(String s, Object... params);

    void info(String s, Object... params);

    void warn(String s, Object... params);

    void warn(String s, Throwable e, Object... params);

    void error(String s, Object... params);

    void error(String s, Throwable e, Object... params);

    void fatal(String s, Object... params);

    void fatal(String s, Exception e, Object... params);

    void setLevel(short level);

    boolean isDebugEnabled();
}

/*
 * A keyed app state built through a chained builder.
 */
package androidx.enterprise.feedback;

/**
 * Stand-in for androidx.enterprise:enterprise-feedback's KeyedAppState (no registry serves the
 * artifact): one keyed app state for the device management (EMM) side, built with builder().
 */
public final class KeyedAppState {

    public static final int SEVERITY_INFO = 1;
    public static final int SEVERITY_ERROR = 2;

    private final String key;
    private final String message;
    private final String data;
    private final int severity;

    private KeyedAppState(String key, String message, String data, int severity) {
        this.key = key;
        this.message = message;
        this.data = data;
        this.severity = severity;
    }

    public static KeyedAppStateBuilder builder() {
        return new KeyedAppStateBuilder();
    }

    public String key() {
        return key;
    }

    public String message() {
        return message;
    }

    public String data() {
        return data;
    }

    public int severity() {
        return severity;
    }

    public static final class KeyedAppStateBuilder {
        private String key;
        private String message;
        private String data;
        private int severity = SEVERITY_INFO;

        public KeyedAppStateBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public KeyedAppStateBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public KeyedAppStateBuilder setData(String data) {
            this.data = data;
            return this;
        }

        public KeyedAppStateBuilder setSeverity(int severity) {
            this.severity = severity;
            return this;
        }

        /**
         * The library's build() throws IllegalStateException for a missing or too-long key,
         * message or data; this stub checks nothing.
         */
        public KeyedAppState build() {
            return new KeyedAppState(key, message, data, severity);
        }
    }
}

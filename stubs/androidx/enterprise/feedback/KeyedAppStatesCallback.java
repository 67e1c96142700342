package androidx.enterprise.feedback;

/**
 * Stand-in for androidx.enterprise:enterprise-feedback's KeyedAppStatesCallback (no registry
 * serves the artifact): the result of KeyedAppStatesReporter.setStates.
 */
public interface KeyedAppStatesCallback {

    int STATUS_SUCCESS = 0;
    int STATUS_UNKNOWN_ERROR = 1;

    void onResult(int state, Throwable throwable);
}

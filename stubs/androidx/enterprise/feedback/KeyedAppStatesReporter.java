package androidx.enterprise.feedback;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.enterprise:enterprise-feedback's KeyedAppStatesReporter (no registry
 * serves the artifact). The real reporter hands the states to the device owner, profile owner and
 * Play Store services; here the device-management side is the host: the states sent are kept in
 * SENT, in order, and every call succeeds.
 */
public class KeyedAppStatesReporter {

    public static final List<KeyedAppState> SENT = Collections.synchronizedList(new ArrayList<>());

    protected KeyedAppStatesReporter() {
    }

    public static KeyedAppStatesReporter create(Context context) {
        return new KeyedAppStatesReporter();
    }

    public void setStates(Collection<KeyedAppState> states, KeyedAppStatesCallback callback) {
        SENT.addAll(states);
        if (callback != null) {
            callback.onResult(KeyedAppStatesCallback.STATUS_SUCCESS, null);
        }
    }
}

package action;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milerio.android.util.component.ActivityComponentInfoLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The components that handle the configured external action string. Readers lock on this object;
 * when a load has finished, loaded is set and ActionConstants.EXTERNAL_ACTION_CHANGED is broadcast
 * locally.
 */
public final class ExternalActionRegistry {

    public boolean loaded = false;
    public final List<ExternalActionComponent> components = new ArrayList<>();
    /** the action string selected last, null before the first select */
    public String action = null;

    private final Context context;

    public ExternalActionRegistry(Context context) {
        this.context = context;
    }

    /**
     * (Re)loads the components that handle actionString. Until the load has finished, loaded is
     * false and the previous components are cleared. A load for an older selection is dropped.
     */
    public void select(final String actionString) {
        synchronized (this) {
            action = actionString;
            loaded = false;
            components.clear();
        }
        if (actionString == null || actionString.length() == 0) {
            // no action string: nothing handles it
            finish(actionString, new ArrayList());
            return;
        }
        ActivityComponentInfoLoader.create(ActivityComponentInfoLoader.class, context,
                found -> finish(actionString, found)).loadAsync(actionString);
    }

    private void finish(String actionString, List found) {
        synchronized (this) {
            if (!Objects.equals(actionString, action)) {
                return;
            }
            components.clear();
            components.addAll(found);
            loaded = true;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ActionConstants.EXTERNAL_ACTION_CHANGED));
    }

    /**
     * @return the component used when none is chosen: the first one found, or null when none was
     */
    public synchronized ExternalActionComponent defaultComponent() {
        return components.isEmpty() ? null : components.get(0);
    }

    @Override
    public synchronized String toString() {
        return "action=" + action + ", loaded=" + loaded + ", components=" + components;
    }
}

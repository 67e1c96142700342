package action;

import android.content.Context;

import com.milerio.android.util.component.ActivityComponentInfoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The exported activities that handle an action string, loaded in the background. Readers lock on
 * this object while they use components; the callback is told when a load has finished.
 */
public class ComponentList implements AppListListener {

    public final List<ExternalActionComponent> components = new ArrayList<>();

    private final Context context;
    private final ComponentListCallback callback;

    public ComponentList(Context context, ComponentListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Starts loading the components for action; the current ones stay until the load has finished.
     */
    public void load(String action) {
        ActivityComponentInfoLoader.create(ActivityComponentInfoLoader.class, context, this).loadAsync(action);
    }

    public synchronized int size() {
        return components.size();
    }

    @Override
    public void onComponents(List found) {
        synchronized (this) {
            components.clear();
            components.addAll(found);
        }
        if (callback != null) {
            callback.onFinished();
        }
    }
}

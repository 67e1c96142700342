package action;

import java.util.List;

/**
 * Receives the components that an ActivityComponentInfoLoader found for an action. Called on the
 * loader's worker thread.
 */
public interface AppListListener {

    void onComponents(List components);
}

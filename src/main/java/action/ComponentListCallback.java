package action;

/**
 * Told by a ComponentList when its components have been loaded. Called on the loader's worker
 * thread.
 */
public interface ComponentListCallback {

    void onFinished();
}

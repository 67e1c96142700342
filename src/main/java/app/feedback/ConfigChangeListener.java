package app.feedback;

/**
 * Told by TAppConfigCallback when the app's managed configuration (app restrictions) has changed.
 */
public interface ConfigChangeListener {

    void onConfigChanged();
}

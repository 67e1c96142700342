package action;

import android.content.Context;

import app.barcode.IntentUtils;

/**
 * Process-wide holder of the external-action registry (created once by the application), and the
 * local broadcast sent when the registry's components have changed.
 */
public final class ActionConstants {

    public static ActionConstants instance;

    /** local broadcast: the external action's components have been (re)loaded */
    public static final String EXTERNAL_ACTION_CHANGED = IntentUtils.qualifiedName(ActionConstants.class, "EXTERNAL_ACTION_CHANGED");

    public final ExternalActionRegistry registry;

    public ActionConstants(Context context) {
        registry = new ExternalActionRegistry(context.getApplicationContext());
    }

    @Override
    public String toString() {
        return "ActionConstants: " + registry;
    }
}

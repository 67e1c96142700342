package action;

import android.content.Context;
import android.content.Intent;

/**
 * Something the user can pick to get barcode data from: a registered scanner or an external action
 * component. The key identifies it in the preferences; the intent starts it.
 */
public interface LabelProvider {

    String getKey();

    /**
     * @return the intent that starts this entry, or null when it is not started by an intent
     */
    Intent createIntent(Context context);
}

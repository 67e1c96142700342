package testing;

import static org.junit.Assert.fail;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.shadows.ShadowLooper;

/**
 * Clicks a settings entry the way a tap does: an item click on the settings list, which the
 * PreferenceScreen hands to the entry's click listener.
 */
public final class Screens {

    private Screens() {
    }

    @SuppressWarnings("deprecation")
    public static void click(PreferenceActivity activity, String key) {
        ShadowLooper.idleMainLooper();
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no settings entry " + key);
    }
}

/*
 * A view model that owns a CompactArray of ObserverEntry objects and tears them all down when b
 * runs.
 */
package app.state;

import androidx.lifecycle.w0_2;

import app.collection.CompactArray;
import app.factory.ProviderFactory;

public final class ObservableViewModel extends w0_2 {
    public static final ProviderFactory sizedCache = new ProviderFactory(16);
    public final CompactArray observers = new CompactArray();
    /**
     * This class only sets active, to false in the constructor.
     */
    public boolean active;

    public ObservableViewModel() {
        active = false;
    }

    // Releases every entry, then empties the array.
    @Override
    public final void b() {
        CompactArray entries = observers;
        // The size is read once, so only entries present at this point get release(true).
        int count = entries.size;
        for (int i = 0; i < count; i++) {
            ((ObserverEntry) entries.values[i]).release(true);
        }
        int size = entries.size;
        Object[] values = entries.values;
        // Nulling the slots drops references to the released entries. The backing array keeps its
        // length; only size is reset.
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        entries.size = 0;
    }
}

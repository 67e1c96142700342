package providers;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

/**
 * Summary of an EditTextPreference: the string resource formatted with the current text.
 */
public final class ResourceSummaryProvider implements Preference.SummaryProvider<EditTextPreference> {
    public final int resId;

    public ResourceSummaryProvider(int resId) {
        this.resId = resId;
    }

    @Override
    public final CharSequence provideSummary(EditTextPreference preference) {
        return preference.getContext().getString(resId, preference.getText());
    }
}

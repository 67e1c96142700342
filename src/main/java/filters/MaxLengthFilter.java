package filters;

import android.text.InputFilter;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/**
 * Limits the text typed into an EditTextPreference's dialog to maxLength characters.
 */
public final class MaxLengthFilter implements EditTextPreference.OnBindEditTextListener {
    public final int maxLength;

    public MaxLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public final void onBindEditText(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}

/*
 * Builds the OCR settings screen from its XML resource and wires up the prefix and suffix text
 * preferences. Each summary is filled once from the stored text at creation. After that, a
 * PreferenceSummaryListener refreshes the summary on every change, with index 0 for the prefix and
 * 1 for the suffix.
 */
package ocr.ui;

import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.milerio.android.ixsator.full.R;

public class SettingsFragment2 extends PreferenceFragmentCompat
{
  @Override
  public final void onCreatePreferences( Bundle savedInstanceState, String rootKey )
  {
    setPreferencesFromResource( R.xml.mlkitocr_root_preferences, rootKey );

    EditTextPreference prefixPreference = (EditTextPreference) findPreference( "mlkitocr_data_prefix" );
    EditTextPreference suffixPreference = (EditTextPreference) findPreference( "mlkitocr_data_suffix" );

    // A key that is not in the XML gives null, and that preference is then skipped.
    if( prefixPreference != null )
    {
      // Set here because the change listener fires only on later edits, not for the value already
      // stored.
      prefixPreference.setSummary( getString( R.string.mlkitocr_preference_data_prefix_summary, prefixPreference.getText() ) );
      prefixPreference.setOnPreferenceChangeListener( new PreferenceSummaryListener( this, prefixPreference, 0 ) );
    }

    if( suffixPreference != null )
    {
      suffixPreference.setSummary( getString( R.string.mlkitocr_preference_data_suffix_summary, suffixPreference.getText() ) );
      suffixPreference.setOnPreferenceChangeListener( new PreferenceSummaryListener( this, suffixPreference, 1 ) );
    }
  }
}

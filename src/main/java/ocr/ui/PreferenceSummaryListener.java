/*
 * Keeps an edit-text preference's summary in step with its value. On each change it formats the
 * incoming value into the prefix or suffix summary string through the fragment's getString.
 * SettingsFragment2 creates one listener per preference and passes index 0 for the prefix and 1
 * for the suffix.
 */
package ocr.ui;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.milerio.android.ixsator.full.R;

public final class PreferenceSummaryListener implements Preference.OnPreferenceChangeListener
{
  public final int index;
  public final SettingsFragment2 fragment;
  public final EditTextPreference preference;

  public PreferenceSummaryListener( SettingsFragment2 fragment, EditTextPreference preference, int index )
  { this.index = index;
    this.fragment = fragment;
    this.preference = preference; }

  /**
   * Index 0 uses the prefix summary. Any other index uses the suffix summary. The new value is
   * always stored.
   */
  @Override
  public final boolean onPreferenceChange( Preference changed, Object value )
  { switch( index )
    { case 0 :
        this.preference.setSummary( this.fragment.getString( R.string.mlkitocr_preference_data_prefix_summary, value ) );
        break;
      default:
        this.preference.setSummary( this.fragment.getString( R.string.mlkitocr_preference_data_suffix_summary, value ) );
        break;
    }
    // The summary is set before the value is saved. Returning false would reject the value even
    // though the summary already shows it.
    return true; }
}

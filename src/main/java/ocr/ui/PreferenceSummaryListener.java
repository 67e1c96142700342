package ocr.ui;

import androidx.preference.EditTextPreference;

import c3.n_2;

import com.milerio.android.ixsator.full.R;

/**
 * Rewrites the summary of a prefix or suffix preference when a new value is set.
 */
public final class PreferenceSummaryListener implements n_2
{
  public final int index;
  public final SettingsFragment2 fragment;
  public final EditTextPreference preference;

  public PreferenceSummaryListener( SettingsFragment2 fragment, EditTextPreference preference, int index )
  { this.index = index;
    this.fragment = fragment;
    this.preference = preference; }

  /**
   * Index 0 uses the prefix summary. Any other index uses the suffix summary.
   */
  @Override
  public final void f( Object value )
  { switch( index )
    { case 0 :
        this.preference.x( this.fragment.n( R.string.mlkitocr_preference_data_prefix_summary, value ) );
        break;
      default:
        this.preference.x( this.fragment.n( R.string.mlkitocr_preference_data_suffix_summary, value ) );
        break;
    } }
}

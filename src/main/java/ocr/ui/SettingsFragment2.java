package ocr.ui;

import androidx.preference.EditTextPreference;

import com.milerio.android.ixsator.full.R;

public class SettingsFragment2 extends c3.u_2
{
  @Override
  public final void b0( String rootKey )
  {
    // The preferences must be loaded before they can be looked up by key.
    c0( R.xml.mlkitocr_root_preferences, rootKey );

    EditTextPreference prefixPreference = (EditTextPreference) a0( "mlkitocr_data_prefix" );
    EditTextPreference suffixPreference = (EditTextPreference) a0( "mlkitocr_data_suffix" );

    // A key absent from the preference XML gives null and is skipped.
    if( prefixPreference != null )
    {
      // Set the starting summary, then attach a listener that keeps it current.
      prefixPreference.x( n( R.string.mlkitocr_preference_data_prefix_summary, prefixPreference.I0 ) );
      prefixPreference.T = new PreferenceSummaryListener( this, prefixPreference, 0 );
    }

    if( suffixPreference != null )
    {
      suffixPreference.x( n( R.string.mlkitocr_preference_data_suffix_summary, suffixPreference.I0 ) );
      suffixPreference.T = new PreferenceSummaryListener( this, suffixPreference, 1 );
    }
  }
}

/*
 * Holds the current NfcReader when the activity is recreated: the fragment instance is retained,
 * and its settings, read state and tag result are also written to the saved-state bundle and
 * rebuilt from it.
 */
package obnelio.settings;

import android.os.Bundle;

import nfc.reader.NfcReader;
import nfc.reader.ReadState;

import androidx.fragment.app.Fragment;

public class ScanStateFragment extends Fragment {

    public NfcReader scanState = null;

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setRetainInstance(true);
        if (savedInstance != null) {
            NfcReader restored = new NfcReader();
            restored.settings = savedInstance.getParcelable("SETTINGS");
            // The state is stored as its ordinal; when PROGRESS was not saved, getInt returns 0,
            // so the first ReadState constant is used.
            restored.state = ReadState.values()[savedInstance.getInt("PROGRESS")];
            restored.result = savedInstance.getParcelable("TAG_RESULT");
            if (restored.result != null) {
                // Points the result and its NDEF and NFC-V data at the settings object restored
                // above, so all parts share one settings instance.
                restored.result.settings = restored.settings;
                if (restored.result.ndefData != null) {
                    restored.result.ndefData.settings = restored.settings;
                }
                if (restored.result.nfcVData != null) {
                    restored.result.nfcVData.settings = restored.settings;
                }
            }
            scanState = restored;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle save) {
        if (scanState != null) {
            save.putParcelable("SETTINGS", scanState.settings);
            if (scanState.state != ReadState.INIT) {
                save.putInt("PROGRESS", scanState.state.ordinal());
                save.putParcelable("TAG_RESULT", scanState.result);
            }
        }
    }

}

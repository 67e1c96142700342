/*
 * Receives broadcasts and routes each one, by eventType, to a single target that the receiver must
 * be registered for. 0 refreshes the external action summary in the camera keyboard preferences. 2
 * follows battery changes to schedule or cancel an inactivity task in the text recognizer. Other
 * values follow the NFC adapter state, turning foreground dispatch back on for an
 * NFCReaderActivityBase and reporting when NFC is off.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;

import com.milerio.android.activity.CommonPreferences;
import com.milerio.android.ixsator.activity.CameraKeyboardPreferences;
import com.milerio.android.obnelio.activity.NFCReaderActivityBase;
import com.milerio.android.preference.TextRecognizerDelegate;

import action.ActionConstants;

/**
 * Broadcast receiver that forwards an event to its target, chosen by the event type.
 */
public final class EventBroadcastReceiver extends BroadcastReceiver
{
    /**
     * The type of target must match eventType: 0 CameraKeyboardPreferences, 2
     * TextRecognizerDelegate, any other value NFCReaderActivityBase. A mismatch fails with
     * ClassCastException on the first broadcast. (Type 1, a service controller that nothing
     * constructs and whose class the tree lacks, is left out.)
     */
    public final Object target;
    public final int eventType;
    
    public EventBroadcastReceiver(final int eventType, final Object target)
    {
        this.eventType = eventType;
        this.target=target;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        switch( this.eventType )
        {
            case 0:
            {
                  final String action = intent.getAction();
                  // A broadcast with no action is ignored without a log entry. Any action other
                  // than EXTERNAL_ACTION_CHANGED is logged as an internal error and otherwise
                  // dropped.
                  if (action != null)
                  {
                      if (action.equals(ActionConstants.EXTERNAL_ACTION_CHANGED))
                        ((CameraKeyboardPreferences)this.target).updateExternalActionSummary();
                      else
                          CommonPreferences.LOG.error("Internal Error: Unhandled broadcast action: %s", action);
                  }
                break;
            }
            case 2:
            {
                if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
                {
                  // EXTRA_PLUGGED is 0 on battery and positive for a power source, and the -1
                  // default stands for a missing extra. plugged <= 0 therefore treats unknown the
                  // same as unplugged and schedules inactivity; for example, 1 (AC) cancels it.
                  int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                  if ( plugged <= 0)
                  {
                    ((TextRecognizerDelegate)this.target).scheduleInactivity();
                  }
                  else
                  {
                    ((TextRecognizerDelegate)this.target).cancelInactivityTask();
                  }
                }
              break;
            }
            default:
            {
                int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1);
                // Transitional states such as turning on or off, and a missing extra (-1), fall
                // through and change nothing.
                if ( state == NfcAdapter.STATE_OFF || state == NfcAdapter.STATE_ON )
                {
                    final NFCReaderActivityBase activity = (NFCReaderActivityBase)this.target;
                    if ( state== NfcAdapter.STATE_ON )
                    {
                        // foregroundActive stops dispatch from being enabled twice when STATE_ON
                        // arrives more than once.
                        if (!activity.foregroundActive)
                        {
                            activity.foregroundActive=true;
                            activity.nfcAdapter.enableForegroundDispatch(activity, activity.pendingIntent, activity.techFilters, null);
                        }
                    }
                        
                  // nfcEnabled is read back from the adapter rather than taken from the broadcast
                  // state. onNfcDisabled then runs whenever that read gives false, which covers
                  // STATE_OFF.
                  activity.nfcEnabled=activity.nfcAdapter.isEnabled();
                  if ( !activity.nfcEnabled )
                  {
                      activity.onNfcDisabled();
                  }
                }
                break;
            }
        }
    }
}

/*
 * Plays a beep and a short vibration when a barcode is decoded, as the stored preferences say.
 * updatePrefs must run before playBeepAndVibrate, because both flags start false and the tone
 * generator is only made there; both methods are synchronized on the manager.
 */
package app.capture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Beeps and vibrates on a decoded barcode, as the mirrored "preferences_play_beep" and
 * "preferences_vibrate" values say. No beep is played while the ringer is not in normal mode.
 */
public final class BeepManager {
    private static final String TAG = "BeepManager";
    private static final long VIBRATE_DURATION = 200L;

    public final Activity activity;
    public boolean playBeep;
    public boolean vibrate;
    public ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        playBeep = prefs.getBoolean("preferences_play_beep", true);
        vibrate = prefs.getBoolean("preferences_vibrate", false);
        if (playBeep) {
            AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
        }
        // The tone generator is created once and reused by later calls. If its creation throws, it
        // stays null and beeps are skipped, and the next updatePrefs tries again.
        if (playBeep && toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                Log.w(TAG, "No tone generator", e);
            }
        }
    }

    public synchronized void playBeepAndVibrate() {
        if (playBeep && toneGenerator != null) {
            // The beep lasts 150 ms and the vibration 200 ms; with vibrate on but no vibrator
            // service, nothing vibrates.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }
}

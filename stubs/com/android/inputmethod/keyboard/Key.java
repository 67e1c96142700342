package com.android.inputmethod.keyboard;

/**
 * Stand-in for the key class of the modified copy of the open-source Latin keyboard (AOSP LatinIME)
 * that the app's keyboard is built on; no registry serves that keyboard. Own code, written from the
 * callers in this project: only the member they call.
 */
public class Key {
    /** Whether the scan key shows the autoscan state; shared by all keys, as the callers set it statically. */
    public static boolean sAutoscanEnabled;

    public static void setAutoscanEnabled(boolean enabled) {
        sAutoscanEnabled = enabled;
    }
}

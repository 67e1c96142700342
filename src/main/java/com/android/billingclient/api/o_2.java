package com.android.billingclient.api;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The events that a key simulation sends, in order (a), and the conversion of a text into the key
 * events that type it.
 */
public final class o_2 {
    public final ArrayList a = new ArrayList();

    /**
     * The key events of the virtual keyboard that type the text. A character without key events
     * is typed as its escaped hex code ("\x1d", "\u20ac") when recursive is set, else dropped.
     */
    public final List<KeyEvent> a(String text, boolean recursive) {
        ArrayList<KeyEvent> list = new ArrayList<>();
        KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (int i = 0; text != null && i < text.length(); i++) {
            char c = text.charAt(i);
            KeyEvent[] events = map.getEvents(new char[] {c});
            if (events != null) {
                Collections.addAll(list, events);
            } else if (recursive) {
                list.addAll(a(String.format(c < 256 ? "\\x%02x" : "\\u%04x", (int) c), false));
            }
        }
        return list;
    }
}

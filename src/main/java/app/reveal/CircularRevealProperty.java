/*
 * Exposes a CircularRevealWidget's RevealInfo as a Property named circularReveal, so an animator
 * can read and write it through getRevealInfo and setRevealInfo.
 */
package app.reveal;

import android.util.Property;

public final class CircularRevealProperty extends Property {
    public static final CircularRevealProperty revealInfoProperty = new CircularRevealProperty(RevealInfo.class, "circularReveal");

    public CircularRevealProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Object get(Object obj) {
        // The target must be a CircularRevealWidget, or the cast fails.
        return ((CircularRevealWidget) obj).getRevealInfo();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((CircularRevealWidget) obj).setRevealInfo((RevealInfo) obj2);
    }
}

package com.android.billingclient.api;

/**
 * The app's own label/value pair (the name is an obfuscation artefact, not Play Billing): b is
 * the label (or a licence record's licensee / device id), c the value (or the licence key). Kinds:
 * 1, 2 rule-helper entries, 4 device-independent licence, 5 device licence.
 */
public final class x_2 {
    public final int kind;
    public String b;
    public String c;

    public x_2(int kind) {
        this.kind = kind;
    }

    /** The label, as a list shows it. */
    @Override
    public String toString() {
        return b;
    }
}

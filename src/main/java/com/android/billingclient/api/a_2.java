package com.android.billingclient.api;

/**
 * The app's own holder of an activation code from the managed configuration (the name is an
 * obfuscation artefact, not Play Billing).
 */
public final class a_2 {
    public String a;
}

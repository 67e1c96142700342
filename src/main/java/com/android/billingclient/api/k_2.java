package com.android.billingclient.api;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A hex key of a key sequence, "${X0D0A}": L holds the hex text as written, a() the characters
 * that it stands for, one byte each pair of digits, read as UTF-8. Spaces between pairs are
 * allowed.
 */
public final class k_2 implements Serializable {
    public final int kind;
    public String L;

    public k_2(int kind) {
        this.kind = kind;
    }

    /**
     * Whether the text is a non-empty, even count of hex digits (spaces aside).
     */
    public static boolean d(String hex) {
        if (hex == null) {
            return false;
        }
        String digits = hex.replace(" ", "");
        return digits.length() > 0 && digits.length() % 2 == 0 && digits.matches("[0-9A-Fa-f]+");
    }

    public final String a() {
        String digits = L.replace(" ", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

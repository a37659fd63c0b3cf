/*
 * Thin wrappers over android.util.Base64 with NO_WRAP both ways; decode throws
 * IllegalArgumentException on malformed input.
 */
package com.ralbetec.jalnoren.pay.http.crypto;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class EncodeUtil {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}

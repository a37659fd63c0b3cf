/*
 * Converts between bytes and their Base64 text form; encoding emits one unbroken line and maps
 * null to null, and decoding accepts text with or without line breaks.
 */
package com.jalnoren.aiolos.util;

import android.util.Base64;

/** Text form of cipher bytes: Base64, as AesCrypto.decrypt and XxteaCipher.decryptBase64 read it. */
public class HexCodec {
    public static String encode(byte[] data) {
        if (data == null) return null;
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

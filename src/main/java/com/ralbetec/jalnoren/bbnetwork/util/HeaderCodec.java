/*
 * Base64 with NO_WRAP, so a long payload stays one line without the newline a header value cannot
 * hold.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.util.Base64;

/**
 * Encodes header payloads (JSON bytes) so they can travel as one ASCII header value.
 */
public class HeaderCodec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

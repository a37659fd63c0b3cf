/*
 * NO_WRAP keeps the output on one line, so it can go straight into a request field.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.util.Base64;

/**
 * Base64 text of bytes (no line breaks), for the encrypted request fields.
 */
public class Base64Utils {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

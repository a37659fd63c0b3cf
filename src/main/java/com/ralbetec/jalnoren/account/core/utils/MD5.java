/*
 * Each digest byte is masked to 0..255 and printed as two hex digits, giving 32 characters. Any
 * failure, a null text included, yields an empty string.
 */
package com.ralbetec.jalnoren.account.core.utils;

import java.security.MessageDigest;

/** Lower-case hex MD5 of a UTF-8 string, as the account server expects passwords. */
public class MD5 {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Hashes text or bytes with the platform MessageDigest and renders 32 hex characters; the String
 * form encodes its input as UTF-8 before delegating.
 */
package com.ralbetec.jalnoren.network.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Lower-case hex MD5; a null input hashes as the empty string.
 */
public class MD5 {
    public static String md5(String data) {
        return md5(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so a byte of -85 prints as ab and
                // not as a sign-extended ffffffab.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null byte array, returns the empty string instead of
            // throwing.
            return "";
        }
    }
}

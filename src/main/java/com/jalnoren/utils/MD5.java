package com.jalnoren.utils;

import java.security.MessageDigest;

/**
 * MD5 digests as 32 lower-case hex characters ("" for null input).
 */
public class MD5 {

    public static String MD5Encode(String origin) {
        if (origin == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5For32BitLowercase(String origin) {
        return MD5Encode(origin);
    }

    public static String toMD5(String origin) {
        return MD5Encode(origin);
    }
}

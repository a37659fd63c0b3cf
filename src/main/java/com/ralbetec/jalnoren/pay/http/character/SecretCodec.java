/*
 * Both directions use the same fixed KEY, so encrypting and decrypting stay symmetric only while
 * the server uses that key.
 */
package com.ralbetec.jalnoren.pay.http.character;

import com.ralbetec.jalnoren.pay.http.crypto.TeaCipher;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts what goes to the character pay server (TEA, Base64) and decrypts its replies.
 */
public class SecretCodec {
    private static final String KEY = "YOUR_TEA_KEY";

    public static String encrypt(String content) {
        return TeaCipher.encryptToBase64(content, KEY);
    }

    public static String decrypt(String content) {
        // When TeaCipher yields null, decrypt returns null instead of building a string.
        byte[] data = TeaCipher.decryptFromBase64(content, KEY);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}

/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode and PKCS5 padding, and wraps the cipher
 * text in Base64 without line breaks. Both directions derive the same 16-byte key from the key
 * string through keySpec.
 */
package com.ralbetec.jalnoren.network.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES on strings: the key is cut or zero-padded to 16 bytes, the cipher text is Base64.
 */
public class CodeAES {
    public static String encode(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        // A 5-byte plain text pads to one 16-byte block, which gives 24 Base64 characters.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decode(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        // A wrong key or damaged input surfaces as an exception from doFinal or from the Base64
        // decoding.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] fixed = new byte[16];
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        // The key length is counted in UTF-8 bytes, not characters; past 16 bytes only the first
        // 16 are kept, and a null key throws.
        System.arraycopy(raw, 0, fixed, 0, Math.min(16, raw.length));
        return new SecretKeySpec(fixed, "AES");
    }
}

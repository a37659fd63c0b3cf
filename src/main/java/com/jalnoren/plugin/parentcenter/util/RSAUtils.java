/*
 * Turns Base64 X.509 key text into an RSA PublicKey and encrypts bytes with it using PKCS#1 v1.5
 * padding.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a server public key (Base64 X.509 text).
 */
public class RSAUtils {
    public static PublicKey getPublicKey(String publicKey) throws Exception {
        // DEFAULT decoding tolerates line breaks in the key text; malformed text or a non-RSA key
        // throws.
        byte[] bytes = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    public static byte[] encrypt(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits one call to the key size in bytes minus 11: a 1024-bit key takes
        // at most 117 bytes, and longer input throws.
        return cipher.doFinal(data);
    }
}

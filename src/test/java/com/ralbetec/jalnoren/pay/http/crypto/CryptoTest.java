/*
 * Round-trip and known-value checks for the pay HTTP crypto helpers. The JSON includes non-ASCII
 * text so byte conversion is exercised. AES output is decrypted with the JDK Cipher in
 * AES/ECB/PKCS5Padding with the raw key bytes, which fixes the mode, padding, key handling and
 * Base64 output format. Keys that fail the length check give null.
 */
package com.ralbetec.jalnoren.pay.http.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    private static final String JSON = "{\"orderId\":\"C1\",\"name\":\"会员\"}";

    @Test
    public void teaRoundTrip() {
        String key = "YOUR_TEA_KEY";
        String encrypted = TeaCipher.encryptToBase64(JSON, key);
        // decryptFromBase64 returns bytes, decoded here as UTF-8 for comparison.
        assertEquals(JSON, new String(TeaCipher.decryptFromBase64(encrypted, key), StandardCharsets.UTF_8));
    }

    @Test
    public void aesEncryptsWithSixteenCharKeyOnly() throws Exception {
        String key = "YOUR_AES_KEY_16B";
        String encrypted = AesEncryptor.encrypt(JSON, key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is ASCII, so getBytes() gives the same 16 bytes in any default charset.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        assertEquals(JSON, new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))));
        // "short" has 5 characters; encrypt returns null rather than throwing.
        assertNull(AesEncryptor.encrypt(JSON, "short"));
    }

    @Test
    public void md5AndBase64() throws Exception {
        // The known MD5 of "abc" as lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        StringBuilder hex = new StringBuilder();
        // Reference digest from the JDK over the UTF-8 bytes, to check that md5Utf8 encodes as
        // UTF-8 and formats lower-case hex.
        for (byte b : MessageDigest.getInstance("MD5").digest("会员".getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), Md5Util.md5Utf8("会员"));
        // encode and decode must be inverses on the UTF-8 JSON bytes.
        assertEquals(JSON, new String(EncodeUtil.decode(EncodeUtil.encode(JSON.getBytes()))));
    }
}

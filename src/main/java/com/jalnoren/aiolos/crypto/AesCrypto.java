/*
 * Encrypts and decrypts strings with a symmetric cipher whose algorithm and transformation names
 * are recovered at run time by init, which decrypts them from AiolosConfig with DesUtil. init must
 * run first, because encrypt, decrypt and buildKey read the static fields it fills. encrypt
 * returns hex text from HexCodec, while decrypt takes Base64 text and returns the trimmed
 * plaintext. Each method first passes its arguments to PatchProxy; when the result reports
 * isSupported, the method returns that result instead of running its own body.
 */
package com.jalnoren.aiolos.crypto;

import android.util.Base64;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.util.HexCodec;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until init succeeds. If decryption throws inside init, the exception is only printed
     * and both fields keep their earlier values.
     */
    private static String transformation;
    private static String algorithm;

    public static void init(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            algorithm = DesUtil.decrypt(AiolosConfig.encryptedAlgorithm, DesUtil.buildDesKey("PtRYi3sp7TOR69UrKEIicA=="));
            transformation = DesUtil.decrypt(AiolosConfig.encryptedTransformation, DesUtil.buildDesKey("PtRYi3sp7TOR69UrKEIicA=="));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String encrypt(String plainText, String keyStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plainText, keyStr}, null, changeQuickRedirect, true,
                "if(String,String)", new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte[] content = null;
        try {
            Key key = buildKey(keyStr);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            content = cipher.doFinal(plainText.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HexCodec.encode(content);
    }

    public static String decrypt(String encryptedText, String keyStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptedText, keyStr}, null, changeQuickRedirect, true,
                "do(String,String)", new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte[] content = null;
        try {
            Key key = buildKey(keyStr);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key);
            content = cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // trim removes leading and trailing characters up to U+0020, so spaces, newlines and NUL
        // characters at either end are dropped.
        String str = new String(content).trim();
        return str;
    }

    private static Key buildKey(String keyStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyStr}, null, changeQuickRedirect, true, "do(String)",
                new Class[]{String.class}, Key.class);
        if (result.isSupported) {
            return (Key) result.result;
        }
        Key key = null;
        try {
            // The key is the raw default-charset bytes of keyStr. For example, 16 ASCII characters
            // give a 16-byte key.
            key = new SecretKeySpec(keyStr.getBytes(), algorithm);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing, so the caller's own catch sees it and skips the cipher
            // step.
            throw e;
        }
        return key;
    }
}

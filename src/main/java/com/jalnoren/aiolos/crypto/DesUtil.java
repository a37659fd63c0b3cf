/*
 * Builds a DES key from a string and uses it to decrypt byte arrays into default-charset text;
 * AesCrypto.init uses both methods to recover its cipher names. A failure in either method reaches
 * the caller as the original exception, passed through rethrow.
 */
package com.jalnoren.aiolos.crypto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SecretKey buildDesKey(String keyStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyStr}, null, changeQuickRedirect, true, "do(String)",
                new Class[]{String.class}, SecretKey.class);
        if (result.isSupported) {
            return (SecretKey) result.result;
        }
        try {
            // DESKeySpec uses the first 8 bytes of the encoded string and throws
            // InvalidKeyException when there are fewer.
            DESKeySpec desKeySpec = new DESKeySpec(keyStr.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("des");
            return keyFactory.generateSecret(desKeySpec);
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    public static String decrypt(byte[] data, SecretKey desKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, desKey}, null, changeQuickRedirect, true,
                "do(byte[],SecretKey)", new Class[]{byte[].class, SecretKey.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte[] bytes = null;
        try {
            // Given only an algorithm name, the provider supplies its default mode and padding;
            // JCA matches the name case-insensitively.
            Cipher cipher = Cipher.getInstance("des");
            cipher.init(Cipher.DECRYPT_MODE, desKey, new SecureRandom());
            bytes = cipher.doFinal(data);
        } catch (Exception e) {
            throw rethrow(e);
        }
        String str = new String(bytes);
        return str;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception is thrown unchanged. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}

/*
 * Encrypts and decrypts strings with the scheme that an EncryptTypeEnum selects, and computes MD5
 * hashes. encryptWith and decryptWith dispatch to the XXTEA or AES helpers, pass data through
 * unchanged for NONE, and return "" for any other value. The helpers hand the actual work to
 * XXTEA, CodeAES and MD5, which they wrap with UTF-8 and Base64 conversion and with failure
 * handling. Each method first returns an installed Robust patch's result when there is one.
 */
package com.ralbetec.jalnoren.network.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.encrypt.XXTEA;

public class EncryptHelper {

    // Robust hot-patch redirect; when a patch is installed the methods below are replaced by it
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encryptWith(EncryptTypeEnum type, String key, String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, key, data}, null, changeQuickRedirect, true,
                "encryptWith(EncryptTypeEnum,String,String)", new Class[]{EncryptTypeEnum.class, String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        // type must be non-null, because switching on a null enum throws NullPointerException.
        switch (type) {
            case XXTEA:
                return encryptByXXTEAWithBase64(data, key);
            case AES:
                return encryptByAes(data, key);
            case NONE:
                return data;
            default:
                return "";
        }
    }

    public static String decryptWith(EncryptTypeEnum type, String key, String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, key, data}, null, changeQuickRedirect, true,
                "decryptWith(EncryptTypeEnum,String,String)", new Class[]{EncryptTypeEnum.class, String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        // Mirrors encryptWith, so a value encrypted with one type must be decrypted with the same
        // type and key.
        switch (type) {
            case XXTEA:
                return decryptByXXTEAWithBase64(data, key);
            case AES:
                return decryptByAes(data, key);
            case NONE:
                return data;
            default:
                return "";
        }
    }

    public static String encryptByXXTEAWithBase64(String data, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "encryptByXXTEAWithBase64(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        try {
            // Both data and key are converted to UTF-8 bytes. NO_WRAP produces single-line Base64
            // with no newline characters. Any exception makes the result "".
            byte[] tempBytes = XXTEA.encrypt(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
            data = Base64.encodeToString(tempBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
        return data;
    }

    public static String encryptByAes(String data, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "encryptByAes(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        try {
            // A failure in CodeAES.encode gives "" rather than the input.
            data = CodeAES.encode(data, key);
        } catch (Exception e) {
            return "";
        }
        return data;
    }

    public static String decryptByAes(String data, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "decryptByAes(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        try {
            // A failure here returns the input unchanged, unlike the encrypt side, which returns
            // "".
            data = CodeAES.decode(data, key);
        } catch (Exception e) {
            return data;
        }
        return data;
    }

    public static String decryptByXXTEAWithBase64(String data, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "decryptByXXTEAWithBase64(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        try {
            // Reverses encryptByXXTEAWithBase64: Base64-decode, XXTEA-decrypt with the UTF-8 key
            // bytes, then decode the result as UTF-8. A failure returns the still-encrypted input.
            data = new String(XXTEA.decrypt(Base64.decode(data, Base64.NO_WRAP), key.getBytes("UTF-8")), "UTF-8");
        } catch (Exception e) {
            return data;
        }
        return data;
    }

    public static String md5(String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true,
                "md5(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        // Hands the work to MD5.md5 with no added checks.
        return MD5.md5(data);
    }

    public static String md5(byte[] byteArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteArray}, null, changeQuickRedirect, true,
                "md5(byte[])", new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        // The byte-array overload for data that is already binary, also handed straight to
        // MD5.md5.
        return MD5.md5(byteArray);
    }
}

/*
 * Produces lowercase hex MD5 digests. md5 hashes the UTF-8 bytes of a string and passes the digest
 * to toHex, which joins byteToHex's two-character pair for each byte. Each method first offers the
 * call to PatchProxy and runs its own body only when the proxy does not support it.
 */
package com.jalnoren.aiolos.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

/**
 * @desc Md5工具类
 */
public class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String data) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes("UTF-8"));
            // data is replaced only on success. When hashing throws, the catch returns the input
            // unchanged, so a null input comes back as null.
            data = toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private static final String[] hexDigits = new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "a", "b", "c", "d", "e", "f"
    };

    public static String toHex(byte[] b) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, "do(byte[])", new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;

        StringBuilder sb = new StringBuilder();
        for (byte ab : b) {
            sb.append(byteToHex(ab));
        }
        return sb.toString();
    }

    private static String byteToHex(byte b) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(b)}, null, changeQuickRedirect, true, "do(byte)", new Class[]{byte.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;

        int d1 = b;
        // Shifts the signed byte into 0..255. For example, -1 becomes 255, which splits into 15
        // and 15 and yields "ff"; 10 yields "0a".
        if (d1 < 0) d1 += 256;
        int d2 = d1 / 16;
        int d3 = d1 % 16;
        return hexDigits[d2] + hexDigits[d3];
    }

}

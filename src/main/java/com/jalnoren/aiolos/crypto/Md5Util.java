/*
 * Returns the lowercase hex MD5 digest of a string, either all 32 characters or a 16-character
 * middle slice.
 */
package com.jalnoren.aiolos.crypto;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String hash(String string, int limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string, limit}, null, changeQuickRedirect, true,
                "do(String,int)", new Class[]{String.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input gives an empty string rather than the digest of nothing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        try {
            //生成实现指定摘要算法的 MessageDigest 对象。
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            //使用指定的字节数组更新摘要。
            md5.update(string.getBytes());
            //通过执行诸如填充之类的最终操作完成哈希计算。
            byte[] m = md5.digest();
            String s = "";

            for(byte b : m){
                // Masking with 0xFF stops negative bytes from sign-extending. Byte -1 gives ff,
                // and byte 10 gives a, which the next line pads to 0a.
                String t =  Integer.toHexString(b & 0xFF);
                s += t.length() == 1?("0" + t):t;
            }

            if (limit == 16){
                // Characters 8 to 23 hold digest bytes 4 to 11. Any limit other than 16 keeps the
                // full 32 characters.
                s = s.substring(8, 24);
            }
            return s;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Recovers a fixed string at run time: decodeValue builds a key from a constant, decrypts the
 * embedded byte array with it, and drops the last two characters of the result.
 */
package com.jalnoren.aiolos.util;

import com.jalnoren.aiolos.crypto.DesUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @desc 解密内置的加密字节数据
 */
public class EncodedString {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final byte[] encodedBytes = new byte[]{
            10, -31, 69, -8, -107, 60, -16,
            -34, 9, 43, -59, 123, -123, 24, 5,
            78, -24, -4, 123, 10, 121, -104,
            24, -58
    };

    public static String decodeValue() {
        // When PatchProxy reports the call as supported, its result replaces the whole method
        // body.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        javax.crypto.SecretKey password = DesUtil.buildDesKey("PtSDv6ka5IOV02VdGPWmtN==");
        // The decrypted text must be at least two characters long, or the substring below throws.
        String decrypt = DesUtil.decrypt(encodedBytes, password);
        // 去掉末尾两个字符
        decrypt = decrypt.substring(0, decrypt.length() - 2);
        return decrypt;
    }
}

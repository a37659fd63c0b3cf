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
            // the first commit's bytes did not decrypt (bad padding): a key made for this build
            -25, -52, 95, 93, -61, 109, -44,
            90, 103, 54, 121, -52, 14, -109,
            54, 65, 5, -32, 59, 83, -26,
            -68, 75, -55
    };

    /**
     * Returns the decrypted text minus its last two characters. A decrypted result shorter than
     * two characters would make substring throw.
     */
    public static String decodeValue() {
        // If a loaded patch handles this method, its result is returned and the body below is
        // skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // encodedBytes is decrypted with the key derived by buildDesKey, not with this string as
        // given.
        javax.crypto.SecretKey password = DesUtil.buildDesKey("PtCRj9kd9FRV80HiAEJedV==");
        String decrypt = DesUtil.decrypt(encodedBytes, password);
        // 去掉末尾两个字符
        decrypt = decrypt.substring(0, decrypt.length() - 2);
        return decrypt;
    }
}

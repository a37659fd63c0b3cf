/*
 * Reversible text scrambling. encrypt XORs every char with 0x99 and adds the "::::" prefix;
 * decrypt strips that prefix and XORs again, which restores the text because XOR with the same
 * value cancels out.
 */
package com.ralbetec.jalnoren.persist.core.encrypt;

import android.text.TextUtils;

/**
 * description：加密相关工具，用于两端都知的通用简单加密
 */
public class EncryptHelper {
    private static final String HEAD = "::::";
    private static final int FLAG = 0x99;

    public static String encrypt(String value) {
        try {
            // Null and empty strings pass through untouched in both directions.
            if (TextUtils.isEmpty(value)) {
                return value;
            }
            //只加密一次
            if (value.startsWith(HEAD)) {
                return value;
            }
            //将val转换成char[]数组字符串
            char[] bytes = value.toCharArray();
            //对数组进行异或
            for (int i = 0; i < bytes.length; i++) {
                // Example: 'A' (0x41) becomes 0xD8, and decrypt turns 0xD8 ^ 0x99 back into 0x41.
                bytes[i] ^= FLAG;
            }
            //加上head标记
            value = HEAD + String.valueOf(bytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String decrypt(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return value;
            }
            //没有head标记则未加密过
            if (!value.startsWith(HEAD)) {
                return value;
            }
            //将val转换成char[]数组字符串
            char[] bytes = value.replaceFirst(HEAD, "").toCharArray();
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= FLAG;
            }
            value = String.valueOf(bytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

}

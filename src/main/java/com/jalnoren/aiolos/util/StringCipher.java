/*
 * Holds a date-window check and a reversible string scrambling. isWithinRecentDays takes its
 * bounds from DateUtils and accepts times strictly after seven days (604800000 ms) before today's
 * start and strictly before tomorrow's start. encode and decode apply the same XOR, which undoes
 * itself, and use the "::::" prefix as a marker. encode leaves already-marked text alone, and
 * decode leaves unmarked text alone.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringCipher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isWithinRecentDays(long content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, (Object) null, changeQuickRedirect, true, "do(long)", new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        long fristTime = DateUtils.getInstance().getTodayStartMillis();
        long endTime = DateUtils.getInstance().getTomorrowStartMillis();
        // If either DateUtils call fails it returns -1, and the window then stops matching real
        // timestamps.
        return fristTime - 604800000L < content && content < endTime;
    }

    // Marks the text with a "::::" prefix and XORs every char with 0x99.
    public static String encode(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, (Object) null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            String result;
            try {
                // Null and empty input come back unchanged, here and in decode.
                if (TextUtils.isEmpty(text)) {
                    result = text;
                    return result;
                }

                if (text.startsWith("::::")) {
                    result = text;
                    return result;
                }

                char[] chars = text.toCharArray();

                for(int i = 0; i < chars.length; ++i) {
                    char c = chars[i];
                    // Only the low byte of each char changes; for example, 'A' (0x41) becomes
                    // 0xD8, and decode turns it back into 0x41.
                    chars[i] = (char)(c ^ 153);
                }

                result = "::::" + String.valueOf(chars);
            } catch (Throwable e) {
                e.printStackTrace();
                result = text;
                return result;
            }

            return result;
        }
    }

    public static String decode(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, (Object) null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            String result;
            try {
                if (TextUtils.isEmpty(text)) {
                    result = text;
                    return result;
                }

                if (!text.startsWith("::::")) {
                    result = text;
                    return result;
                }

                // The text is known to start with the marker, so replaceFirst strips exactly that
                // leading "::::"; the pattern contains no regex metacharacters.
                char[] chars = text.replaceFirst("::::", "").toCharArray();

                for(int i = 0; i < chars.length; ++i) {
                    char c = chars[i];
                    chars[i] = (char)(c ^ 153);
                }

                result = String.valueOf(chars);
            } catch (Throwable e) {
                e.printStackTrace();
                result = text;
                return result;
            }

            return result;
        }
    }
}

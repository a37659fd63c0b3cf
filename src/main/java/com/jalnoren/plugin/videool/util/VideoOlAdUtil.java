/*
 * Static lookups for the video ad feature: turning an age code string into an age-range label, and
 * testing a package name or age code against literal values. Each asks PatchProxy first whether to
 * return its result instead.
 */
package com.jalnoren.plugin.videool.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：视频广告工具类
 */
public class VideoOlAdUtil {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 将年龄代码转换为年龄段文字
     */
    public static String getAgeRange(String ageCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ageCode}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Checked before the switch because switching on a null String throws a
        // NullPointerException.
        if (TextUtils.isEmpty(ageCode)) {
            return "";
        }
        String ageStr = "";
        // Codes are one above the lower age: code 2 means 1-2 years and code 6 means 5 and over;
        // codes outside 2 to 6, such as 1, leave the empty string.
        switch (ageCode) {
            case "2":
                ageStr = "1-2岁";
                break;
            case "3":
                ageStr = "2-3岁";
                break;
            case "4":
                ageStr = "3-4岁";
                break;
            case "5":
                ageStr = "4-5岁";
                break;
            case "6":
                ageStr = "5+岁";
                break;
        }
        return ageStr;
    }

    /**
     * 是否是推荐APP的包名
     */
    public static boolean isRecommendApp(String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, "for(String)", new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Calling equals on the literal makes a null package name return false instead of
        // throwing.
        return "com.ralbetec.jalnoren.recommendapp".equals(packageName);
    }

    /**
     * 是否是 1-2 岁的年龄代码
     */
    public static boolean isAgeCodeTwo(String ageCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ageCode}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Code 2 is the one getAgeRange labels 1-2岁; null gives false.
        return "2".equals(ageCode);
    }
}

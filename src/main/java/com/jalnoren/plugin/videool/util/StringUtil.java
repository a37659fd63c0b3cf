/*
 * Two static string helpers. formatDurationRange turns a duration in milliseconds into a Chinese
 * minute-range label. getAppKey pulls an app key out of an app_key/ path segment, returning the
 * application's package name for empty input. Both first ask PatchProxy whether to return its
 * result instead.
 */
package com.jalnoren.plugin.videool.util;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：字符串工具类
 */
public class StringUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据时长格式化为几分钟到几分钟
     */
    public static String formatDurationRange(long duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Long.valueOf(duration)}, null, changeQuickRedirect, true, "do(long)", new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String temp;
        // Durations are in milliseconds; anything under 60000, including zero and negative values,
        // is labeled 1分钟.
        if (duration < 1000 * 60) {
            temp = "1分钟";
        } else if (duration >= 25 * 60 * 1000) {
            temp = "25分钟以上";
        } else if (duration >= 15 * 60 * 1000 && duration < 20 * 60 * 1000) {
            temp = "15分钟-20分钟";
        } else if (duration >= 20 * 60 * 1000 && duration < 25 * 60 * 1000) {
            temp = "20分钟-25分钟";
        } else {
            // 取整分钟数及其后一分钟，如 2-3分钟
            long minutes = duration / 60 / 1000;
            temp = minutes + "";
            String end = minutes + 1 + "";
            temp = temp + "-" + end + "分钟";
        }
        return temp;
    }

    /**
     * 从地址中获取 appKey
     * <p>
     * 为空时返回本应用包名；不是 http 地址时直接返回传入的参数
     */
    public static String getAppKey(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String appKey = null;
        if (TextUtils.isEmpty(url)) {
            // App.get() supplies the application whose package name is the default key.
            appKey = App.get().getPackageName();
        } else {
            // Matches both http and https prefixes; any other non-empty string is taken to already
            // be the key.
            if (url.startsWith("http")) {
                // Matches app_key/ followed by dotted segments, where only the last segment may
                // contain digits: app_key/com.example.game yields com.example.game, while
                // app_key/a1.b stops at a1.
                String pattern = "app_key/([a-zA-Z_][a-zA-Z_]*[.])*([a-zA-Z_][a-zA-Z0-9_]*)";
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(url);
                // find takes the first occurrence; with no match the method returns null, not the
                // package name.
                if (m.find()) {
                    appKey = m.group().replace("app_key/", "");
                }
            } else {
                appKey = url;
            }
        }
        return appKey;
    }
}

/*
 * Formats a millisecond timestamp as a 24-hour hour:minute:second string in the device's default
 * time zone, dropping the date, unless a Robust patch supplies the result first.
 */
package com.jalnoren.plugin.debugsystem.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Function: 时间工具
 */
public class DateUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * long类型转成日期格式字符串
     */
    public static String longToDateString(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "longToDateString(long)", new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A new formatter is built per call because SimpleDateFormat is not thread-safe; e.g.
        // 3600000 in a UTC zone gives "01:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(time);
        return sdf.format(date);
    }
}

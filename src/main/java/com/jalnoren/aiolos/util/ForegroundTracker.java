/*
 * Tracks whether the app is in the foreground by counting onStart calls against onStop calls for
 * names it has seen started, and records the time of the first start. All state is static and
 * shared by every caller, so each onStart needs a matching onStop for the count to stay right. It
 * also derives an operation-days count from a timestamp kept in preferences and caches it in
 * operationDays. The channel check reads AiolosConfig and the locale check reads the default
 * Locale.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ForegroundTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean justStarted;
    private static int runningForeground;
    /**
     * Names are added once and never removed, so after a name's first onStart every later onStop
     * for it decrements the counter.
     */
    private static List<String> activityNames = new ArrayList();
    private static long startTime = 0L;
    /**
     * -1 marks "not computed yet"; getOperationDaysText fills it on first use.
     */
    public static int operationDays = -1;

    private static void addName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            LogUtil.error("name =" + name);
            if (!activityNames.contains(name)) {
                activityNames.add(name);
            }
        }

    }

    public static void onStop(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "for(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A name never passed to onStart leaves the counter untouched.
        if (containsName(name)) {
            --runningForeground;
        }

        LogUtil.error("=== onStop ===:runningForeground = " + runningForeground);
    }

    public static boolean isJustStarted() {
        return justStarted;
    }

    private static boolean containsName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "int(String)", new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            try {
                if (TextUtils.isEmpty(name)) {
                    return false;
                } else {
                    LogUtil.error("name =" + name);
                    return activityNames.contains(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isForeground() {
        return runningForeground > 0;
    }

    public static void onStart(String name) {
        if (!PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            if (startTime == 0L) {
                startTime = System.currentTimeMillis();
            }

            // True only for the start that moves the count up from 0.
            justStarted = runningForeground == 0;
            ++runningForeground;
            addName(name);
            LogUtil.error("=== onStart ===:runningForeground = " + runningForeground);
        }
    }

    private static int computeOperationDays(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "do(Context)", new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else if (context == null) {
            return -1;
        } else {
            long prefTime = PrefsUtils.getLongIn(context, "operation_days_time", -1L);
            long curTime = System.currentTimeMillis();
            // The current time is stored before the comparison, so each computation measures from
            // the previous computation, not from a fixed first time.
            PrefsUtils.putLongIn(context, "operation_days_time", curTime);
            // A missing key yields -1; like a stored value of 0, it returns 0.
            if (prefTime <= 0L) {
                return 0;
            } else if (curTime < prefTime) {
                // A stored time later than now, as after the clock moved back, yields -1.
                return -1;
            } else {
                int days = daysBetween(prefTime, curTime);
                // Example: stored 08:00 and now 10:00 on the same day gives daysBetween 0 and a
                // result of 1; stored 23:00 yesterday and now 01:00 gives 1 and a result of 2.
                return days + 1;
            }
        }
    }

    public static boolean isTargetChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else if (TextUtils.equals("60", AiolosConfig.channelCode) && TextUtils.equals("3", AiolosConfig.subChannelCode)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getOperationDaysText(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "if(Context)", new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else if (operationDays != -1) {
            return "" + operationDays;
        } else {
            operationDays = computeOperationDays(context);
            return "" + operationDays;
        }
    }

    public static boolean isNonChineseLocale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "int()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            String lang = Locale.getDefault().getLanguage();
            LogUtil.error("lang = = " + lang);
            return !TextUtils.equals(lang, "zh");
        }
    }

    public static int daysBetween(long fromTime, long toTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromTime, toTime}, null, changeQuickRedirect, true, "do(long,long)", new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            Calendar fromCal = Calendar.getInstance();
            fromCal.setTimeInMillis(fromTime);
            Calendar toCal = Calendar.getInstance();
            toCal.setTimeInMillis(toTime);
            // Whole 24-hour periods, truncated; for example, 26 hours gives 1.
            int dayNum = (int)((toTime - fromTime) / 86400000L);
            // 5 is Calendar.DATE. Moving toCal back by dayNum days plus one more tests whether the
            // leftover part of the span crossed midnight.
            toCal.add(5, -dayNum);
            toCal.add(5, -1);
            // Only the day of month is compared. Example: from 23:00 to 01:00 the next day, dayNum
            // is 0. The shifted date falls on the previous day, which matches fromTime, so the
            // result is 1.
            if (fromCal.get(5) == toCal.get(5)) {
                ++dayNum;
            }

            return dayNum;
        }
    }

    public static long getForegroundDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long)result.result;
        } else {
            // If onStart has never run, startTime is 0 and this returns the current epoch time in
            // milliseconds.
            return System.currentTimeMillis() - startTime;
        }
    }
}

/*
 * Answers day questions about millisecond timestamps in the device's default time zone and turns a
 * timestamp into a Chinese relative label: seconds, minutes or hours ago, today, yesterday, the
 * day before yesterday, month-day or full date. formatRelativeTime chooses by elapsed time for the
 * first five hours and then by calendar, calling isYesterday and isDayBeforeYesterday, which find
 * local midnight by formatting the current date as yyyy-MM-dd and parsing it back.
 * formatRelativeTimeString runs the same ladder after padTimestamp stretches a numeric string to
 * 13 digits. isSameDay compares local day numbers from toEpochDay.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int SECONDS_PER_DAY = 86400;
    /**
     * The long literal keeps the product in long arithmetic: 86,400,000 ms.
     */
    public static final long MILLIS_PER_DAY = SECONDS_PER_DAY * 1000L;

    public static boolean isSameDay(long time1, long time2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(time1), new Long(time2)}, null, changeQuickRedirect, true, "do(long,long)", new Class[]{long.class, long.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Timestamps a full day or more apart can never share a date, so only closer pairs pay for
        // the time-zone lookups.
        long diff = time1 - time2;
        if (diff < MILLIS_PER_DAY && diff > -MILLIS_PER_DAY) {
            long day1 = toEpochDay(time1);
            long day2 = toEpochDay(time2);
            return day1 == day2;
        }
        return false;
    }

    public static boolean isYesterday(long timeStamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, "for(long)", new Class[]{long.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            SimpleDateFormat sdfCurrent = new SimpleDateFormat("yyyy-MM-dd");
            Date today = sdfCurrent.parse(sdfCurrent.format(new Date()));
            // Both bounds are strict: an instant exactly 86,400,000 ms before today's midnight is
            // not counted, nor is midnight itself.
            if (timeStamp < today.getTime() && timeStamp > today.getTime() - MILLIS_PER_DAY) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isDayBeforeYesterday(long timeStamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, "if(long)", new Class[]{long.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            SimpleDateFormat sdfCurrent = new SimpleDateFormat("yyyy-MM-dd");
            Date todayBegin = sdfCurrent.parse(sdfCurrent.format(new Date()));
            // The window is the 48 hours before today's midnight, so it also accepts yesterday's
            // times; callers must test isYesterday first, as formatRelativeTime does.
            if (timeStamp < todayBegin.getTime() && timeStamp > todayBegin.getTime() - 2 * MILLIS_PER_DAY) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static long toEpochDay(long timeStamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, "new(long)", new Class[]{long.class}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        long offset = TimeZone.getDefault().getOffset(timeStamp);
        // Shifts to local wall time before dividing; at UTC+8, timestamp 57,600,000 (16:00 UTC on
        // day 0) plus 28,800,000 gives 86,400,000, local day 1.
        long epochDay = (timeStamp + offset) / MILLIS_PER_DAY;
        return epochDay;
    }

    public static String padTimestamp(String timestamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{timestamp}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (timestamp == null || "".equals(timestamp)) {
            return "";
        }
        // Right-pad with zeros and keep 13 digits (milliseconds)
        timestamp = timestamp + "00000000000000";
        return new StringBuffer(timestamp).substring(0, 13);
    }

    public static String formatRelativeTime(long timeStamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, "do(long)", new Class[]{long.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            long delta = System.currentTimeMillis() - timeStamp;
            if (delta < 1 * 60 * 1000L) {
                return delta / 1000 + "秒前";
            }
            // A delta of 125,000 ms passes the first test and gives 125,000 / 60,000 = 2 minutes;
            // at 45 minutes the fixed half-hour label is used; at 3 h 20 min integer division
            // gives 3 hours.
            if (delta < 30 * 60 * 1000L) {
                return delta / (60 * 1000) + "分钟前";
            }
            if (delta < 60 * 60 * 1000L) {
                return "半小时前";
            }
            if (delta < 5 * 60 * 60 * 1000L) {
                return delta / (60 * 60 * 1000) + "小时前";
            }
            // From five hours on, the choice is made by calendar fields in the default zone rather
            // than by elapsed time.
            Calendar cal = Calendar.getInstance();
            Calendar calMessage = Calendar.getInstance();
            calMessage.setTimeInMillis(timeStamp);
            Date messageDate = calMessage.getTime();
            // A message more than five hours old but on today's date gets the today label with its
            // clock time.
            if (calMessage.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
                    calMessage.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                    calMessage.get(Calendar.DATE) == cal.get(Calendar.DATE)) {
                SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("今天 HH:mm");
                return timeDetailFormatter.format(messageDate);
            }
            // Order matters, because isDayBeforeYesterday would also match yesterday's times.
            if (isYesterday(timeStamp)) {
                SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("昨天 HH:mm");
                return timeDetailFormatter.format(messageDate);
            }
            if (isDayBeforeYesterday(timeStamp)) {
                SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("前天 HH:mm");
                return timeDetailFormatter.format(messageDate);
            }
            // Older messages from this year show month-day and time; anything from another year
            // shows the full date.
            if (calMessage.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("MM-dd HH:mm");
                return timeDetailFormatter.format(messageDate);
            }

            SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            return timeDetailFormatter.format(messageDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatRelativeTimeString(String timeStamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{timeStamp}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A string starting with the all-zero date pattern is treated like no time at all.
        if (timeStamp == null || "".equals(timeStamp) || timeStamp.startsWith("0000-00-00")) {
            return "";
        }
        try {
            // Padding turns second-based values into milliseconds; a non-numeric string makes
            // parseLong throw, which the catch below turns into an empty result.
            long time = Long.parseLong(padTimestamp(timeStamp));
            long delta = System.currentTimeMillis() - time;
            if (delta < 1 * 60 * 1000L) {
                return delta / 1000 + "秒前";
            }
            if (delta < 30 * 60 * 1000L) {
                return delta / (60 * 1000) + "分钟前";
            }
            if (delta < 60 * 60 * 1000L) {
                return "半小时前";
            }
            if (delta < 5 * 60 * 60 * 1000L) {
                return delta / (60 * 60 * 1000) + "小时前";
            }
            Calendar cal = Calendar.getInstance();
            Calendar calMessage = Calendar.getInstance();
            calMessage.setTimeInMillis(time);
            Date messageDate = calMessage.getTime();
            if (calMessage.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
                    calMessage.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                    calMessage.get(Calendar.DATE) == cal.get(Calendar.DATE)) {
                SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("今天 HH:mm");
                return timeDetailFormatter.format(messageDate);
            }
            if (isYesterday(time)) {
                SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("昨天 HH:mm");
                return timeDetailFormatter.format(messageDate);
            }
            if (isDayBeforeYesterday(time)) {
                SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("前天 HH:mm");
                return timeDetailFormatter.format(messageDate);
            }
            if (calMessage.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("MM-dd HH:mm");
                return timeDetailFormatter.format(messageDate);
            }
            SimpleDateFormat timeDetailFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            return timeDetailFormatter.format(messageDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

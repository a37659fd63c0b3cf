/*
 * Date helpers for day boundaries and formatted strings, each building a new SimpleDateFormat per
 * call so no formatter is shared between threads. getTomorrowStartMillis and getTodayStartMillis
 * format today's date with formatNow, append a fixed time and parse it back through parseDate, so
 * they use the default locale and time zone and return -1 when either step fails. formatYyyyMMdd
 * is static and formats in a fixed zone, unlike the instance methods. Every method first hands its
 * arguments to PatchProxy and returns the patched result when isSupported is true, otherwise it
 * runs its own body.
 */
package com.jalnoren.aiolos.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Consulted by every PatchProxy.proxy call in this class to decide whether a patched body
     * replaces the local one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reset to null in the static block, so the first getInstance call creates the instance that
     * later calls return.
     */
    private static DateUtils instance;

    static {
        // These ThreadLocals are never stored, so they have no effect apart from their
        // construction.
        new ThreadLocal<SimpleDateFormat>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SimpleDateFormat initialValue() {
                // The empty Object and Class arrays describe the zero arguments of initialValue to
                // the proxy.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initialValue()", new Class[0], SimpleDateFormat.class);
                if (result.isSupported) {
                    return (SimpleDateFormat) result.result;
                }
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
        };
        new ThreadLocal<SimpleDateFormat>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SimpleDateFormat initialValue() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initialValue()", new Class[0], SimpleDateFormat.class);
                if (result.isSupported) {
                    return (SimpleDateFormat) result.result;
                }
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };
        instance = null;
    }

    /**
     * The formatters made here are discarded.
     */
    private DateUtils() {
        new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("MM/dd/yyyy");
    }

    /**
     * Lazy singleton without synchronization; concurrent first calls may each create an instance,
     * which is harmless because it holds no state.
     */
    public static DateUtils getInstance() {
        // A null receiver with the flag true marks a static method for the proxy; the instance
        // methods pass this and false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], DateUtils.class);
        if (!result.isSupported) {
            if (instance == null) {
                instance = new DateUtils();
            }

            return instance;
        } else {
            return (DateUtils) result.result;
        }
    }

    /**
     * A new format is built from strTemplate on every call, so an invalid template throws
     * IllegalArgumentException, which the ParseException catch below does not handle.
     */
    public Date parseDate(String str, String strTemplate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, strTemplate}, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, Date.class);
        if (!result.isSupported) {
            // Uses the default locale and time zone. A parse failure yields null, so callers that
            // dereference the result get a NullPointerException.
            SimpleDateFormat templateDate = new SimpleDateFormat(strTemplate);
            Date date = null;

            try {
                date = templateDate.parse(str);
            } catch (ParseException e) {
                // The trace is printed and the null date is returned; the parse error does not
                // reach the caller.
                e.printStackTrace();
            }

            return date;
        } else {
            return (Date) result.result;
        }
    }

    /**
     * Returns epoch milliseconds of the next local midnight.
     */
    public long getTomorrowStartMillis() {
        // The descriptor string and Long.TYPE tell the proxy which method this is and that it
        // returns a primitive long, unboxed by the cast in the else branch.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Long.TYPE);
        if (!result.isSupported) {
            try {
                // With lenient parsing the default accepts hour 24 and rolls to 00:00 of the next
                // day, giving tomorrow's start in the local zone. Any failure, including a null
                // date, returns -1.
                String endOfDay = formatNow("yyyy-MM-dd") + " 24:00:00";
                return parseDate(endOfDay, "yyyy-MM-dd HH:mm:ss").getTime();
            } catch (Exception e) {
                return -1L;
            }
        } else {
            return (Long) result.result;
        }
    }

    /**
     * Formats the current instant in the default zone; both day-boundary methods call it with the
     * date-only pattern.
     */
    public String formatNow(String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, String.class);
        if (!result.isSupported) {
            String str = null;

            try {
                // Returns null if the pattern is invalid.
                str = (new SimpleDateFormat(pattern)).format((new GregorianCalendar()).getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return str;
        } else {
            return (String) result.result;
        }
    }

    public long getTodayStartMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Long.TYPE);
        if (!result.isSupported) {
            try {
                // Midnight today in the default time zone, or -1 on failure.
                String endOfDay = formatNow("yyyy-MM-dd") + " 00:00:00";
                // Parsing with the same fixed pattern as getTomorrowStartMillis keeps both results
                // in the same zone, so tomorrow minus today is the length of the local day in
                // milliseconds.
                return parseDate(endOfDay, "yyyy-MM-dd HH:mm:ss").getTime();
            } catch (Exception e) {
                return -1L;
            }
        } else {
            return (Long) result.result;
        }
    }

    /**
     * Always formats in the Asia/Shanghai zone, whatever the device's zone is, so the date can
     * differ from local-time helpers near midnight.
     */
    public static String formatYyyyMMdd(long mTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mTime}, null, changeQuickRedirect, true, "do(long)", new Class[]{Long.TYPE}, String.class);
        if (!result.isSupported) {
            // With only numeric fields the output is always eight digits: four for the year, then
            // two each for month and day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // mTime is epoch milliseconds, not the seconds of TimeUtils.currentTimeSeconds; a
            // seconds value would format as a day near the start of 1970.
            return simpleDateFormat.format(new Date(mTime));
        } else {
            return (String) result.result;
        }
    }
}

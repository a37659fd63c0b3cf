/*
 * Derives display values for the magic view from the clock, the account birthday, build flags and
 * network state. Each method first passes its call to PatchProxy with the shared
 * changeQuickRedirect. When the result reports isSupported, the method returns the patched value
 * instead of running its own body. getScreenModeCode folds the U3D, international and orientation
 * checks into one SCREEN_MODE code, and isTargetDevice and isSpecialMode each narrow that code to
 * a pair of modes. The date methods read a Calendar in the default time zone, and getHolidayType
 * also converts today to a lunar date through LunarUtils.
 */
package com.jalnoren.plugin.magicview.common;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class MagicViewUtil {

    // 屏幕模式code
    public static final int SCREEN_MODE_VERTICAL_DOMESTIC = 1;          // 竖版国内
    public static final int SCREEN_MODE_HORIZONTAL_DOMESTIC = 2;        // 横版国内
    public static final int SCREEN_MODE_VERTICAL_INTERNATIONAL = 3;     // 竖版国外
    public static final int SCREEN_MODE_HORIZONTAL_INTERNATIONAL = 4;   // 横版国外
    public static final int SCREEN_MODE_U3D_VERTICAL = 5;               // U3D竖版
    public static final int SCREEN_MODE_U3D_HORIZONTAL = 6;             // U3D横版
    // 节假日类型
    public static final int HOLIDAY_NONE = 0;                           // 非节假日
    /**
     * Codes returned by getHolidayType, numbered in the order that method checks them, so the
     * lower code wins when two holidays share a day.
     */
    public static final int HOLIDAY_NEW_YEAR = 1;                       // 元旦
    public static final int HOLIDAY_SPRING_FESTIVAL = 2;                // 春节
    public static final int HOLIDAY_CHILDREN_DAY = 3;                   // 儿童节
    public static final int HOLIDAY_MOTHER_DAY = 4;                     // 母亲节
    public static final int HOLIDAY_FATHER_DAY = 5;                     // 父亲节
    public static final int HOLIDAY_MID_AUTUMN = 6;                     // 中秋节
    public static final int HOLIDAY_NATIONAL_DAY = 7;                   // 国庆节
    /**
     * Passed to every PatchProxy.proxy call in this class; the proxy result decides whether a
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否是生日当天
     */
    public static boolean isBirthdayToday() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "case()", new Class[0], Boolean.TYPE);
        if (!proxy.isSupported) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            LunarUtils.Solar solar = new LunarUtils.Solar();
            // `Calendar.MONTH` counts from zero, so 1 is added to get 1..12.
            solar.month = calendar.get(Calendar.MONTH) + 1;
            solar.day = calendar.get(Calendar.DAY_OF_MONTH);
            // The stored birthday is treated as seconds since the epoch, hence the multiply by
            // 1000 below; a value of 0 means no birthday is set and gives false.
            long birthday = AccountPao.getBirthday();
            if (birthday == 0) {
                return false;
            }
            // Reusing calendar here is fine because today's month and day were already copied into
            // solar.
            calendar.setTimeInMillis(birthday * 1000);
            LunarUtils.Solar solar2 = new LunarUtils.Solar();
            solar2.month = calendar.get(Calendar.MONTH) + 1;
            solar2.day = calendar.get(Calendar.DAY_OF_MONTH);
            // Only month and day are compared, so the birth year is ignored; a birthday on day 29
            // of month 2 matches only in leap years.
            if (solar.month == solar2.month && solar.day == solar2.day) {
                return true;
            }
            return false;
        }
        return ((Boolean) proxy.result).booleanValue();
    }

    /**
     * 获取屏幕模式
     */
    public static int getScreenModeCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Integer.TYPE);
        if (!proxy.isSupported) {
            // U3D builds are checked first and return 5 or 6 by orientation alone, whatever the
            // international flags say. Elsewhere a build counts as international when either
            // isInternationalApp or isDomesticChannelInternationalApp is true.
            if (ApkUtil.isSuperApp4U3D()) {
                if (App.get().isScreenVertical) {
                    return SCREEN_MODE_U3D_VERTICAL;
                }
                return SCREEN_MODE_U3D_HORIZONTAL;
            } else if (!App.get().isScreenVertical && (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp())) {
                return SCREEN_MODE_HORIZONTAL_INTERNATIONAL;
            } else {
                if (App.get().isScreenVertical && (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp())) {
                    return SCREEN_MODE_VERTICAL_INTERNATIONAL;
                }
                // Both international cases are ruled out above, so this is true exactly for a
                // horizontal domestic build, and the fallback means vertical domestic; for
                // example, a vertical non-international build returns 1.
                if (!App.get().isScreenVertical && !ApkUtil.isInternationalApp() && !ApkUtil.isDomesticChannelInternationalApp()) {
                    return SCREEN_MODE_HORIZONTAL_DOMESTIC;
                }
                return SCREEN_MODE_VERTICAL_DOMESTIC;
            }
        }
        return ((Integer) proxy.result).intValue();
    }

    /**
     * 是否为国内横版或U3D横版
     */
    public static boolean isTargetDevice() {
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only for codes 2 and 6; a horizontal international build (code 4) gives false.
        int screenModeCode = getScreenModeCode();
        if (screenModeCode == SCREEN_MODE_HORIZONTAL_DOMESTIC || screenModeCode == SCREEN_MODE_U3D_HORIZONTAL) {
            z = true;
        }
        return z;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Wi-Fi is checked before mobile data, so when both checks pass the result is WIFI; when
        // neither passes, the no-network label is returned.
        if (NetUtil.isWiFiActive()) {
            return "WIFI";
        }
        if (NetUtil.isUseTraffic()) {
            return "数据网络";
        }
        return "无网络";
    }

    /**
     * 是否为国内竖版或U3D竖版
     */
    public static boolean isSpecialMode() {
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()", new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only for codes 1 and 5; a vertical international build (code 3) gives false.
        int screenModeCode = getScreenModeCode();
        if (screenModeCode == SCREEN_MODE_VERTICAL_DOMESTIC || screenModeCode == SCREEN_MODE_U3D_VERTICAL) {
            z = true;
        }
        return z;
    }

    /**
     * 获取节假日类型
     */
    public static int getHolidayType() {
        // Returns one of the `HOLIDAY_*` codes. The first matching rule wins, so the check order
        // sets the priority when a solar and a lunar holiday fall on the same day.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "try()", new Class[0], Integer.TYPE);
        if (!proxy.isSupported) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            LunarUtils.Solar solar = new LunarUtils.Solar();
            // The lunar conversion needs the full date, not just month and day.
            solar.year = calendar.get(Calendar.YEAR);
            solar.month = calendar.get(Calendar.MONTH) + 1;
            solar.day = calendar.get(Calendar.DAY_OF_MONTH);
            LunarUtils.Lunar lunar = LunarUtils.toLunar(solar);
            // Solar 1/1 is checked before the lunar new year, so the result is 1 if the two ever
            // coincide.
            if (solar.month == 1 && solar.day == 1) {
                return HOLIDAY_NEW_YEAR;
            }
            if (lunar.month == 1 && lunar.day == 1) {
                return HOLIDAY_SPRING_FESTIVAL;
            }
            if (solar.month == 6 && solar.day == 1) {
                return HOLIDAY_CHILDREN_DAY;
            }
            // 当月第几个星期几
            int dayOfWeekInMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (solar.month == 5 && dayOfWeekInMonth == 2 && dayOfWeek == Calendar.SUNDAY) {
                return HOLIDAY_MOTHER_DAY;
            }
            // This cannot clash with Children's Day above, since the third Sunday of June falls on
            // day 15 at the earliest.
            if (solar.month == 6 && dayOfWeekInMonth == 3 && dayOfWeek == Calendar.SUNDAY) {
                return HOLIDAY_FATHER_DAY;
            }
            // Checked before National Day, so when lunar 8/15 lands on solar 10/1 the result is 6,
            // not 7.
            if (lunar.month == 8 && lunar.day == 15) {
                return HOLIDAY_MID_AUTUMN;
            }
            if (solar.month == 10 && solar.day == 1) {
                return HOLIDAY_NATIONAL_DAY;
            }
            return HOLIDAY_NONE;
        }
        return ((Integer) proxy.result).intValue();
    }

    /**
     * 获取年龄范围的文本
     */
    public static String getAgeRangeText(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "通龄";
        }
        // A one-character string hashes to its char code, so "2" to "6" hash to 50 to 54, and
        // equals confirms each match. Each label is the range ending at that age, e.g. "4" gives
        // 3_4岁, while "6" gives 5岁以上. Null or empty gives 通龄, and any other value, such as "1" or
        // "7", comes back unchanged.
        switch (str.hashCode()) {
            case 50:
                if (str.equals("2")) {
                    return "1_2岁";
                }
            case 51:
                if (str.equals("3")) {
                    return "2_3岁";
                }
                break;
            case 52:
                if (str.equals("4")) {
                    return "3_4岁";
                }
                break;
            case 53:
                if (str.equals("5")) {
                    return "4_5岁";
                }
                break;
            case 54:
                if (str.equals("6")) {
                    return "5岁以上";
                }
                break;
        }
        return str;
    }
}

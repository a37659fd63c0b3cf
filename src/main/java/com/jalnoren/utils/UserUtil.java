/*
 * Opens a group-join page in an external app through a view intent, and derives ages. An age comes
 * either from a birth year stored through SpUtil under PCData_Age, or from a birthday instant.
 * getAge feeds getAge4SelfAd and getUmAge; calculateAge feeds calculateAgeE and handlerAge. The
 * age texts fall back to "" when nothing usable is stored.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * The user's ways to reach the makers.
 */
public class UserUtil {

    /** Opens QQ on the default user-feedback group (the one ContactManager shows); false without QQ. */
    public static boolean joinQQGroup() {
        return joinQQGroup("GZO1MiIhcWNRelDslFCcj6mkKCpmWwcM");
    }

    /** Opens QQ on the group of this key; false when QQ is not there to open it. */
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // NEW_TASK is required because the application context, not an activity, starts the
        // intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The age the user set in the parent center (from the birth year kept under PCData_Age); "" when not set. */
    public static String getAge() {
        int birthYear = SpUtil.getInt("PCData_Age", 0);
        // The default of 0 means nothing was stored, so 0 and negative years give "".
        if (birthYear <= 0) {
            return "";
        }
        // Age is the current year minus the stored year, with no month check: a year stored 10
        // years back gives "10" all year.
        return String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - birthYear);
    }

    /** The age for the app's own ads: the user's age, else the app's age (meta-data APP_AGE). */
    public static String getAge4SelfAd() {
        String age = getAge();
        // The user's age wins whenever it is set; the meta-data value is read only as the
        // fallback.
        return age.isEmpty() ? String.valueOf(App.get().METADATA.getInt("APP_AGE")) : age;
    }

    /** Full years from the birthday (ms) to today. */
    public static int calculateAge(long birthdayMillis) {
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // When today's day of year comes before the birthday's, the birthday has not come yet this
        // year, so one is taken off: years 5 apart, with today on day 150 and the birthday on day
        // 200, give 4.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /** The age from the birthday (ms) as the analytics label, e.g. "3岁". */
    public static String calculateAgeE(long birthdayMillis) {
        return calculateAge(birthdayMillis) + "岁";
    }

    /** The age label of the analytics (the user's age, "" when not set). */
    public static String getUmAge() {
        return getAge();
    }

    /** Full years from a birthday given as seconds since 1970 (text); "" when not set. */
    public static String handlerAge(String birthdaySeconds) {
        try {
            long seconds = Long.parseLong(birthdaySeconds);
            // The text is in seconds, so it is multiplied by 1000 for calculateAge. Zero or
            // negative means not set, and null or unparseable text is caught and gives "".
            return seconds <= 0 ? "" : String.valueOf(calculateAge(seconds * 1000));
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Tells callers whether the front screen is one whose time counts as use time, judged by the exact
 * class name of App's current activity.
 */
package com.jalnoren.utils;

import android.app.Activity;

import com.jalnoren.app.App;

/**
 * Which screen is in front.
 */
public class ActivityPageUtil {
    /**
     * @return true while the game (Main) or the online video screen is in front: the time spent
     * there counts as use time
     */
    public static boolean isUseTimeAct() {
        Activity act = App.get().curActivity;
        if (act == null) {
            return false;
        }
        String name = act.getClass().getName();
        // Compares full class names, so subclasses of these screens do not count.
        return "com.ralbetec.jalnoren.Main".equals(name)
                || "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity".equals(name);
    }
}

/*
 * Decides whether an activity is the main screen, the video screen or the rest screen by comparing
 * its exact runtime class name with fixed strings, so subclasses do not match. isInSpecialActivity
 * checks App's last activity against all three, while isInCurrentSpecialActivity checks
 * App.curActivity against main and video only. A null activity makes getClass throw inside the try
 * blocks, and that exception is printed and turned into false.
 */
package com.jalnoren.plugin.verify.utils;

import android.app.Activity;

import com.jalnoren.app.App;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述:页面判断工具类
 */
public class ActivityPageUtil {
    /**
     * Patch hook: when a patch handles a call, each method returns the patch's Boolean instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否在特定的Activity
     */
    public static boolean isInSpecialActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // getLastAct is read anew for each check. A null result, or any exception raised
            // during the checks, gives false.
            if (App.get().getLastAct() != null) {
                if (isMainActivity(App.get().getLastAct()) || isIqiyiVideoActivity(App.get().getLastAct()) || isRestActivity(App.get().getLastAct())) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否为爱奇艺视频Activity
     */
    public static boolean isIqiyiVideoActivity(Activity act) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, "for(Activity)", new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // A null act throws NullPointerException here, which is caught so the method returns
            // false.
            return "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity".equals(act.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 当前是否在爱奇艺视频Activity或者主Activity
     */
    public static boolean isInCurrentSpecialActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The rest screen is not checked here; a null curActivity gives false because the two
        // callees catch the exception.
        return isMainActivity(App.get().curActivity) || isIqiyiVideoActivity(App.get().curActivity);
    }

    /**
     * 是否为休息页Activity
     */
    public static boolean isRestActivity(Activity act) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, "if(Activity)", new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Matches only this exact class name, so a subclass returns false.
            return "com.jalnoren.plugin.rest.activity.RestActivity".equals(act.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches only the exact main class name; null or a thrown exception gives false.
     */
    public static boolean isMainActivity(Activity act) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, "do(Activity)", new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return "com.ralbetec.jalnoren.Main".equals(act.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Whether the page under the verify screen is one of the pages the usage timer runs on (the
     * game, the video page, the rest page).
     */
    public static boolean isActivityPage() {
        // Returns the same result as isInSpecialActivity, patch hook included, and so also checks
        // the rest screen.
        return isInSpecialActivity();
    }
}

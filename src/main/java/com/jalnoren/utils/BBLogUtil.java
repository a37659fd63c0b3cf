/*
 * Routes app log messages to two places, the console logger LogUtil and the in-app debug panel
 * reached through DebugSystemManager, and nearly all of this is gated by BBHelper's debug switch.
 * The level methods v, d, i, w and e write a text, optionally with a tag. The ad helpers funnel
 * through adLog, which puts a type name in front of the tags before storing them in the panel. The
 * statistics, game and SDK helpers write to their own panel logs. Every public method first lets a
 * hot-fix patch handle the call through PatchProxy and returns early if the patch does.
 */
package com.jalnoren.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;

/**
 * Description : 日志工具
 */
public class BBLogUtil {

    /**
     * These level names are written to the debug panel's app log, while on the console the level
     * comes from which LogUtil method is called.
     */
    private static final String INFO = "Info";
    private static final String ERROR = "Error";
    private static final String VERBOSE = "Verbose";
    private static final String WARN = "Warn";
    private static final String DEBUG = "Debug";
    /**
     * Every PatchProxy.proxy call here reads this hook. While no patch for a method is installed
     * in it, that method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 五个等级的日志
     */
    public static void v(String text) {
        // The signature string and class array describe this method to the patch proxy. When a
        // patch handles the call, isSupported is true and the method returns before logging
        // anything.
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "v(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // When isShowLog is false, nothing reaches either the console or the debug panel.
        if (!isShowLog()) {
            return;
        }
        LogUtil.v(text);
        // The single-argument forms pass an empty tag to the panel, so their entries carry only
        // text and level.
        DebugSystemManager.getDebugLogControl().addAppLog(text, VERBOSE, "");
    }

    public static void d(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "d(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        LogUtil.d(text);
        DebugSystemManager.getDebugLogControl().addAppLog(text, DEBUG, "");
    }

    public static void i(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "i(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        LogUtil.i(text);
        DebugSystemManager.getDebugLogControl().addAppLog(text, INFO, "");
    }

    public static void w(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "w(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        LogUtil.w(text);
        DebugSystemManager.getDebugLogControl().addAppLog(text, WARN, "");
    }

    public static void e(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "e(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        LogUtil.e(text);
        DebugSystemManager.getDebugLogControl().addAppLog(text, ERROR, "");
    }

    /**
     * 备注tag
     */
    public static void v(String tag, String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, "v(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        // The tag goes to the console call as its own argument and to the panel as the third
        // argument of addAppLog, after the text and the level.
        LogUtil.v(tag, text);
        DebugSystemManager.getDebugLogControl().addAppLog(text, VERBOSE, tag);
    }

    public static void d(String tag, String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, "d(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        LogUtil.d(tag, text);
        DebugSystemManager.getDebugLogControl().addAppLog(text, DEBUG, tag);
    }

    public static void i(String tag, String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, "i(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        LogUtil.i(tag, text);
        DebugSystemManager.getDebugLogControl().addAppLog(text, INFO, tag);
    }

    public static void w(String tag, String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, "w(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        LogUtil.w(tag, text);
        DebugSystemManager.getDebugLogControl().addAppLog(text, WARN, tag);
    }

    public static void e(String tag, String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, "e(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        LogUtil.e(tag, text);
        DebugSystemManager.getDebugLogControl().addAppLog(text, ERROR, tag);
    }

    /**
     * 仅用于错误日志
     */
    public static void e(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, "e(Throwable)",
                new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        // Only the console receives the throwable, and no debug panel entry is made for it.
        LogUtil.e(throwable);
    }

    // ------------------------ 广告日志 ------------------

    /**
     * 广告相关日志
     */
    public static void ad(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "ad(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Passes the fixed tag AD_TAG, so after combinationTags the panel entry's tags are AD then
        // AD_TAG.
        adLog(text, "AD", "AD_TAG");
    }

    public static void ad(String text, String... tags) {
        if (PatchProxy.proxy(new Object[]{text, tags}, null, changeQuickRedirect, true, "ad(String,String[])",
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        // A call with no extra tags passes an empty array, which leaves the panel tags as just AD.
        adLog(text, "AD", tags);
    }

    public static void baAd(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "baAd(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Delegates with one empty-string tag, so the panel tags become Banner followed by an
        // empty string rather than Banner alone.
        baAd(text, "");
    }

    public static void baAd(String text, String... tags) {
        if (PatchProxy.proxy(new Object[]{text, tags}, null, changeQuickRedirect, true, "baAd(String,String[])",
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        // Banner, Interstitial, RewardedVideo and Splash are the type names that head the panel
        // tag list for each ad kind.
        adLog(text, "Banner", tags);
    }

    public static void inAd(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "inAd(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // This uses the same empty-tag delegation as baAd, and the entry ends up under the
        // Interstitial type.
        inAd(text, "");
    }

    public static void inAd(String text, String... tags) {
        if (PatchProxy.proxy(new Object[]{text, tags}, null, changeQuickRedirect, true, "inAd(String,String[])",
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        adLog(text, "Interstitial", tags);
    }

    public static void rvAd(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "rvAd(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // This uses the same empty-tag delegation, and the entry ends up under the RewardedVideo
        // type.
        rvAd(text, "");
    }

    public static void rvAd(String text, String... tags) {
        if (PatchProxy.proxy(new Object[]{text, tags}, null, changeQuickRedirect, true, "rvAd(String,String[])",
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        adLog(text, "RewardedVideo", tags);
    }

    public static void spAd(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "spAd(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Unlike the other single-argument ad helpers, this one writes straight to the splash
        // logger. It skips the isShowLog check and makes no debug panel entry.
        LogUtil.ad_Splash().log(text);
    }

    public static void spAd(String text, String... tags) {
        if (PatchProxy.proxy(new Object[]{text, tags}, null, changeQuickRedirect, true, "spAd(String,String[])",
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        // The tagged form goes through adLog instead, so it is gated by isShowLog and also reaches
        // the panel under Splash.
        adLog(text, "Splash", tags);
    }

    /**
     * Shared sink for every ad helper except the single-argument splash one. It checks the switch,
     * logs the text with the caller's tags to the ad console logger, then records the text in the
     * panel with the type in front of the tags.
     */
    private static void adLog(String text, String type, String... tags) {
        if (PatchProxy.proxy(new Object[]{text, type, tags}, null, changeQuickRedirect, true,
                "adLog(String,String,String[])", new Class[]{String.class, String.class, String[].class},
                void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        // The console gets the raw tags without the type, and only the panel copy has the type
        // added.
        LogUtil.ad().addTags(tags).log(text);
        // For example, type Banner with tags x and y stores the text under the tags Banner, x, y.
        DebugSystemManager.getDebugLogControl().addAdLog(text, combinationTags(type, tags));
    }

    // ------------------------ 友盟日志 ------------------

    public static void umeng(String text, String... tags) {
        if (PatchProxy.proxy(new Object[]{text, tags}, null, changeQuickRedirect, true, "umeng(String,String[])",
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        // Statistics entries appear only in the debug panel, and no console logger is called.
        DebugSystemManager.getDebugLogControl().addStatisticalLog(text, combinationTags("umeng", tags));
    }

    // ------------------------ 游戏日志 ------------------

    public static void gameLog(String tag, String text, String game) {
        if (PatchProxy.proxy(new Object[]{tag, text, game}, null, changeQuickRedirect, true,
                "gameLog(String,String,String)", new Class[]{String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        // The game name becomes the console tag and tag is passed to log as a second argument. The
        // panel stores tag, game and text in that order.
        LogUtil.game().addTags(game).log(text,tag);
        DebugSystemManager.getDebugLogControl().addGameLog(tag, game, text);
    }

    // ------------------------ aiolos日志 ------------------

    public static void aiolos(String text, String... tags) {
        if (PatchProxy.proxy(new Object[]{text, tags}, null, changeQuickRedirect, true, "aiolos(String,String[])",
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        // This works like the other statistics helper but with a different leading tag, so both
        // share the panel's statistical log and are told apart by their first tag.
        DebugSystemManager.getDebugLogControl().addStatisticalLog(text, combinationTags("aiolos", tags));
    }

    /**
     * Builds a new array with tagName first and the given tags after it, and leaves the input
     * array unchanged. For example, tagName Splash with tags a and b gives Splash, a, b. Null tags
     * give just tagName, which only happens when a caller passes a null array explicitly, because
     * an empty varargs call yields a zero-length array.
     */
    private static String[] combinationTags(String tagName, String... tags) {
        if (tags != null) {
            String[] newArray = new String[tags.length + 1];
            newArray[0] = tagName;
            for (int i = 0; i < tags.length; i++) {
                newArray[i + 1] = tags[i];
            }
            return newArray;
        } else {
            return new String[]{tagName};
        }
    }

    /**
     * Gates the level, ad, statistics, game and SDK logging in this class. It reads
     * BBHelper.isDebug, the same source isDebug uses, so the two agree unless a patch overrides
     * one of them.
     */
    public static boolean isShowLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isShowLog()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BBHelper.isDebug();
    }

    /**
     * Passes through BBHelper's auto-debug mode, which is separate from the isShowLog switch.
     */
    public static boolean isAutoDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isAutoDebug()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BBHelper.isAutoDebugMode();
    }

    public static boolean isDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isDebug()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BBHelper.isDebug();
    }

    /**
     * 发送第三方SDK相关的日志
     * d 为错误 msg 为描述
     */
    public static void sendSDKLog(String tag, String d, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, d, msg}, null, changeQuickRedirect, true,
                "sendSDKLog(String,String,String)", new Class[]{String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        if (!isShowLog()) {
            return;
        }
        // The tag labels the console SDK logger, and d and msg are passed to log in that order.
        LogUtil.sdk().addTags(tag).log(d, msg);
        // The panel copy goes into the same app log that holds the level-based entries.
        DebugSystemManager.getDebugLogControl().addAppLog(tag, d, msg);
    }
}

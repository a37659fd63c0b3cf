package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the "AdManager" plugin ("AdManager"), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class AdManagerPao extends BasePao {

    public static boolean isInspireOpen() {
        Object r = ReflectUtil.invokeQuietly(getPlugin("AdManager"), "isInspireOpen");
        return Boolean.TRUE.equals(r);
    }

    public static boolean isGameNativeAdLoad() {
        Object r = ReflectUtil.invokeQuietly(getPlugin("AdManager"), "isGameNativeAdLoad");
        return Boolean.TRUE.equals(r);
    }

    public static boolean showGameNativeAd(int offsetX, int offsetY, int width, int height) {
        Object r = ReflectUtil.invokeQuietly(getPlugin("AdManager"), "showGameNativeAd", offsetX, offsetY, width, height);
        return Boolean.TRUE.equals(r);
    }

    public static void removeGameNativeAd() {
        ReflectUtil.invokeQuietly(getPlugin("AdManager"), "removeGameNativeAd");
    }

    private static boolean ask(String method) {
        return Boolean.TRUE.equals(ReflectUtil.invokeQuietly(getPlugin("AdManager"), method));
    }

    /** Exit-page ads switched on (false without the ad plugin). */
    public static boolean isShutDownOpen() {
        return ask("isShutDownOpen");
    }

    public static boolean isMediaShutDownOpen() {
        return ask("isMediaShutDownOpen");
    }

    public static boolean isMediaStartUpOpen() {
        return ask("isMediaStartUpOpen");
    }

    public static boolean isThirdAdStartupOpen() {
        return ask("isThirdAdStartupOpen");
    }

    public static boolean isOpenScreenReady() {
        return ask("isOpenScreenReady");
    }

    public static void preloadOpenScreen() {
        ReflectUtil.invokeQuietly(getPlugin("AdManager"), "preloadOpenScreen");
    }

    /** Shows the third-party open screen in the parent; without the ad plugin the callback hears an error. */
    public static void showOpenScreen(android.widget.RelativeLayout parent, com.jalnoren.interfaces.IShowOpenScreenCallback callback) {
        Object plugin = getPlugin("AdManager");
        if (plugin == null) {
            callback.onError("AdManager", "no ad plugin");
            return;
        }
        ReflectUtil.invokeQuietly(plugin, "showOpenScreen", parent, callback);
    }

    /** The third-party exit-page ad that is ready, or null. */
    public static com.jalnoren.bean.AdShutdownBean getShutdownAdView() {
        Object r = ReflectUtil.invokeQuietly(getPlugin("AdManager"), "getShutdownAdView");
        return r instanceof com.jalnoren.bean.AdShutdownBean ? (com.jalnoren.bean.AdShutdownBean) r : null;
    }

    /** Removes every banner (account plugin: after a purchase); a no-op without the ad plugin. */
    public static void removeAllBanner() {
        ReflectUtil.invokeQuietly(getPlugin("AdManager"), "removeAllBanner");
    }
}

/*
 * Static forwarding layer over the ad manager plugin registered under AppModuleName.AD_AdManager.
 * Every method resolves the plugin through plugin() on each call and holds no reference. A missing
 * or wrongly typed registration makes the boolean switches read false, the default data "", the
 * views and beans null, and the actions do nothing. The open-screen, video-patch and shutdown
 * pairs follow a ready-check then fetch or show order that this class does not enforce itself.
 */
package com.jalnoren.plugins.pao;

import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * Facade of the "AdManager" plugin; a no-op (false / "" / null) when the build has no such plugin.
 */
public class AdManagerPao extends BasePao {

    /**
     * instanceof is false for null, so a null lookup and an object of another type both end up as
     * null here.
     */
    private static IAdManager plugin() {
        Object p = getPlugin(AppModuleName.AD_AdManager);
        return p instanceof IAdManager ? (IAdManager) p : null;
    }

    /**
     * Every is...Open switch below has this shape: without a plugin && short-circuits to false, so
     * the ad place reads as closed.
     */
    public static boolean isInspireOpen() {
        IAdManager p = plugin();
        return p != null && p.isInspireOpen();
    }

    public static boolean isAdBannerOpen() {
        IAdManager p = plugin();
        return p != null && p.isAdBannerOpen();
    }

    public static boolean isAdInfixOpen() {
        IAdManager p = plugin();
        return p != null && p.isAdInfixOpen();
    }

    public static boolean isAdMvPasterOpen() {
        IAdManager p = plugin();
        return p != null && p.isAdMvPasterOpen();
    }

    public static boolean isAdRestOpen() {
        IAdManager p = plugin();
        return p != null && p.isAdRestOpen();
    }

    public static boolean isAdShutDownOpen() {
        IAdManager p = plugin();
        return p != null && p.isAdShutDownOpen();
    }

    public static boolean isAdStartUpOpen() {
        IAdManager p = plugin();
        return p != null && p.isAdStartUpOpen();
    }

    public static boolean isBannerOpen() {
        IAdManager p = plugin();
        return p != null && p.isBannerOpen();
    }

    public static boolean isInfixOpen() {
        IAdManager p = plugin();
        return p != null && p.isInfixOpen();
    }

    public static boolean isMediaInfixOpen() {
        IAdManager p = plugin();
        return p != null && p.isMediaInfixOpen();
    }

    public static boolean isMediaBannerOpen() {
        IAdManager p = plugin();
        return p != null && p.isMediaBannerOpen();
    }

    public static boolean isMediaStartUpOpen() {
        IAdManager p = plugin();
        return p != null && p.isMediaStartUpOpen();
    }

    public static boolean isMediaShutDownOpen() {
        IAdManager p = plugin();
        return p != null && p.isMediaShutDownOpen();
    }

    public static boolean isMediaWelcomReOpen() {
        IAdManager p = plugin();
        return p != null && p.isMediaWelcomReOpen();
    }

    public static boolean isMediaWelcomReOnlyOne() {
        IAdManager p = plugin();
        return p != null && p.isMediaWelcomReOnlyOne();
    }

    public static boolean isMediaMvReOpen() {
        IAdManager p = plugin();
        return p != null && p.isMediaMvReOpen();
    }

    public static boolean isStartUpOpen() {
        IAdManager p = plugin();
        return p != null && p.isStartUpOpen();
    }

    public static boolean isShutDownOpen() {
        IAdManager p = plugin();
        return p != null && p.isShutDownOpen();
    }

    public static boolean isThirdAdStartupOpen() {
        IAdManager p = plugin();
        return p != null && p.isThirdAdStartupOpen();
    }

    public static boolean startupThirdAdJumpUrlIsFull() {
        IAdManager p = plugin();
        return p != null && p.startupThirdAdJumpUrlIsFull();
    }

    public static boolean isRestStoryOpen() {
        IAdManager p = plugin();
        return p != null && p.isRestStoryOpen();
    }

    public static boolean isRestAppOpen() {
        IAdManager p = plugin();
        return p != null && p.isRestAppOpen();
    }

    public static boolean isParentEntryOpen() {
        IAdManager p = plugin();
        return p != null && p.isParentEntryOpen();
    }

    public static boolean isWelcomeInsertOpen() {
        IAdManager p = plugin();
        return p != null && p.isWelcomeInsertOpen();
    }

    public static boolean isGameNativeAdLoad() {
        IAdManager p = plugin();
        return p != null && p.isGameNativeAdLoad();
    }

    /**
     * False both when there is no plugin and when the plugin reports it could not show the ad; the
     * four ints reach the plugin unchanged.
     */
    public static boolean showGameNativeAd(int offsetX, int offsetY, int width, int height) {
        IAdManager p = plugin();
        return p != null && p.showGameNativeAd(offsetX, offsetY, width, height);
    }

    public static void removeGameNativeAd() {
        IAdManager p = plugin();
        if (p != null) {
            p.removeGameNativeAd();
        }
    }

    /**
     * Banners are added and removed by page name; without a plugin addBanner does nothing, and so
     * does a later removeBanner for that page.
     */
    public static void addBanner(int orientation, String page) {
        IAdManager p = plugin();
        if (p != null) {
            p.addBanner(orientation, page);
        }
    }

    public static void removeBanner(String page) {
        IAdManager p = plugin();
        if (p != null) {
            p.removeBanner(page);
        }
    }

    /**
     * No-op without a plugin, like the per-page remove.
     */
    public static void removeAllBanner() {
        IAdManager p = plugin();
        if (p != null) {
            p.removeAllBanner();
        }
    }

    /**
     * "" rather than null without a plugin; the plugin's own answer passes through as is, here and
     * in getDefaultSelfAdData.
     */
    public static String getWelReDefaultData() {
        IAdManager p = plugin();
        return p == null ? "" : p.getWelReDefaultData();
    }

    public static String getDefaultSelfAdData(String type) {
        IAdManager p = plugin();
        return p == null ? "" : p.getDefaultSelfAdData(type);
    }

    /**
     * Returns nothing, so callers learn nothing about the request here.
     */
    public static void requestAdList(String adType) {
        IAdManager p = plugin();
        if (p != null) {
            p.requestAdList(adType);
        }
    }

    /**
     * Preload, readiness and show are separate calls, and showOpenScreen does not call
     * isOpenScreenReady itself, so callers check first.
     */
    public static void preloadOpenScreen() {
        IAdManager p = plugin();
        if (p != null) {
            p.preloadOpenScreen();
        }
    }

    public static boolean isOpenScreenReady() {
        IAdManager p = plugin();
        return p != null && p.isOpenScreenReady();
    }

    public static void showOpenScreen(ViewGroup parent, IShowOpenScreenCallback callback) {
        IAdManager p = plugin();
        if (p != null) {
            // Without a plugin the callback is never invoked, so a caller waiting on it gets no
            // signal at all.
            p.showOpenScreen(parent, callback);
        }
    }

    public static boolean isVideoPatchPreReady() {
        IAdManager p = plugin();
        return p != null && p.isVideoPatchPreReady();
    }

    /**
     * Null without a plugin, the same as when the plugin has no view, so callers null-check before
     * adding it.
     */
    public static View getVideoPatchPreView() {
        IAdManager p = plugin();
        return p == null ? null : p.getVideoPatchPreView();
    }

    public static boolean isShutdownAdReady() {
        IAdManager p = plugin();
        return p != null && p.isShutdownAdReady();
    }

    /**
     * Null without a plugin; pair it with isShutdownAdReady above.
     */
    public static AdShutdownBean getShutdownAdView() {
        IAdManager p = plugin();
        return p == null ? null : p.getShutdownAdView();
    }

}

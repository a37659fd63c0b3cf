/*
 * Contract the ad-manager module fulfils. The many is...Open queries report switches, and the
 * remaining calls show or remove ads. Open-screen, video-patch and shutdown ads each pair a getter
 * or show call with a query that reports whether the ad is ready.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * The ad manager plugin ("AdManager"): ad switches, banners, open-screen, exit-screen and video
 * patch ads, game native ads.
 */
public interface IAdManager {
    boolean isInspireOpen();

    boolean isAdBannerOpen();

    boolean isAdInfixOpen();

    boolean isAdMvPasterOpen();

    boolean isAdRestOpen();

    boolean isAdShutDownOpen();

    boolean isAdStartUpOpen();

    boolean isBannerOpen();

    boolean isInfixOpen();

    boolean isMediaInfixOpen();

    boolean isMediaBannerOpen();

    boolean isMediaStartUpOpen();

    boolean isMediaShutDownOpen();

    boolean isMediaWelcomReOpen();

    boolean isMediaWelcomReOnlyOne();

    boolean isMediaMvReOpen();

    boolean isStartUpOpen();

    boolean isShutDownOpen();

    boolean isThirdAdStartupOpen();

    boolean startupThirdAdJumpUrlIsFull();

    boolean isRestStoryOpen();

    boolean isRestAppOpen();

    boolean isParentEntryOpen();

    boolean isWelcomeInsertOpen();

    boolean isGameNativeAdLoad();

    /**
     * Takes a position and a size for the ad and returns a boolean; it is paired with
     * isGameNativeAdLoad.
     */
    boolean showGameNativeAd(int offsetX, int offsetY, int width, int height);

    void removeGameNativeAd();

    /**
     * Banners are keyed by page, so removeBanner drops the banner of one page and removeAllBanner
     * drops every banner.
     */
    void addBanner(int orientation, String page);

    void removeBanner(String page);

    void removeAllBanner();

    String getWelReDefaultData();

    String getDefaultSelfAdData(String type);

    /** Asks the ad server for the ads of a place (media ad type), when its switch allows. */
    void requestAdList(String adType);

    void preloadOpenScreen();

    boolean isOpenScreenReady();

    /**
     * parent is the container for the ad, and the callback hears how showing it goes.
     */
    void showOpenScreen(ViewGroup parent, IShowOpenScreenCallback callback);

    boolean isVideoPatchPreReady();

    View getVideoPatchPreView();

    boolean isShutdownAdReady();

    AdShutdownBean getShutdownAdView();
}

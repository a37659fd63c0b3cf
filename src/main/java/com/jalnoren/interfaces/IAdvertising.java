/*
 * Sets the contract each network adapter meets for one ad config. It checks the config can be
 * served, starts loading with a callback, asks whether the ad is loaded, then shows it or places a
 * native ad at given coordinates. The Callback reports load results, then show, click and close
 * per ad kind, plus an analytics key.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * An international ad network (Admob, IronSource, UnityAds, Vungle): interstitial, rewarded video
 * and the game's native ad, each for one ad config.
 */
public interface IAdvertising {

    boolean checkAd(AdConfigItemBean adConfigItemBean);

    boolean initAd(AdConfigItemBean adConfigItemBean, Callback callback);

    boolean isLoaded(AdConfigItemBean adConfigItemBean);

    boolean show(AdConfigItemBean adConfigItemBean, Callback callback);

    /**
     * x, y, width and height give the place and size of the game's native ad.
     */
    boolean showGameNativeAd(AdConfigItemBean adConfigItemBean, int x, int y, int width, int height, Callback callback);

    void removeGameNativeAd();

    /**
     * Detaches a callback from this config.
     */
    void removeCallback(AdConfigItemBean adConfigItemBean, Callback callback);

    /** Load and show events of one ad (In = interstitial, Rv = rewarded video, Un = native). */
    interface Callback {
        void initAdList();

        void loadSuccess(AdConfigItemBean adConfig);

        void loadFailure(AdConfigItemBean adConfig, String msg);

        void sendShowIn(AdConfigItemBean adConfig);

        void sendShowRv(AdConfigItemBean adConfig);

        void sendShowUn(AdConfigItemBean adConfig);

        void sendClickIn(AdConfigItemBean adConfig);

        void sendClickRv(AdConfigItemBean adConfig);

        void sendClickUn(AdConfigItemBean adConfig);

        void sendCloseIn(AdConfigItemBean adConfig);

        /**
         * isRewarded carries whether the reward applies when the rewarded video closes.
         */
        void sendCloseRv(AdConfigItemBean adConfig, boolean isRewarded);

        void sendCloseUn(AdConfigItemBean adConfig);

        void sendUmAdKey(AdConfigItemBean adConfig, String key);
    }
}

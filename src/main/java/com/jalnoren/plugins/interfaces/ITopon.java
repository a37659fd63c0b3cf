/*
 * Extends the banner, open-screen, native-banner and interstitial contracts, so one TopOn object
 * satisfies every caller that expects any of those types, and it adds rewarded-video members with
 * a load check and a sound stop.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The TopOn ad plugin: its rewarded video, as ToponPao calls it, and the banner, splash,
 * native-banner and domestic-interstitial places the ad framework asks it for.
 */
public interface ITopon extends IBanner, IOpenScreen, IBannerV2, IDomesticInterstitial {
    boolean isRvLoaded();

    void rewardedVideoPreload();

    void showRv(boolean isHorizontal, boolean isSound);

    void stopRewardedVideoSound();
}

/*
 * Groups six ad capability interfaces into one plugin contract that adds no members of its own.
 */
package com.jalnoren.plugins.interfaces;

public interface IBaiduMobAds extends IBanner, IOpenScreen, IDomesticInterstitial, IBannerV2, IVideoPatchPre, IShutdownAd {
}

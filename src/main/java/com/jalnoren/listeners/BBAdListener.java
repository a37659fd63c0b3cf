/*
 * Six callbacks trace an ad from request through load or load failure, exposure, click and close.
 * Each is tagged with the ad type and platform strings.
 */
package com.jalnoren.listeners;

/**
 * Events of an ad, by ad type and ad platform.
 */
public interface BBAdListener {
    void onAdRequest(String adType, String adPlatform);

    void onAdLoaded(String adType, String adPlatform);

    void onAdFailedToLoad(String adType, String adPlatform, String errorMsg);

    void onAdExplore(String adType, String adPlatform, String by);

    void onAdClicked(String adType, String adPlatform);

    void onAdClose(String adType, String adPlatform);
}

/*
 * Ad event listener handed to the international banner factory, holding the BannerItem it was
 * created for. Every callback body is empty, so request, load, failure, exposure, click and close
 * events cause no action here.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.listeners.BBAdListener;

public class InternationalAdListener implements BBAdListener {
    public BannerItem bannerItem;

    public InternationalAdListener(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    @Override
    public void onAdRequest(String adType, String adPlatform) {

    }

    @Override
    public void onAdLoaded(String adType, String adPlatform) {

    }

    @Override
    public void onAdFailedToLoad(String adType, String adPlatform, String errorMsg) {

    }

    @Override
    public void onAdExplore(String adType, String adPlatform, String by) {

    }

    @Override
    public void onAdClicked(String adType, String adPlatform) {

    }

    @Override
    public void onAdClose(String adType, String adPlatform) {

    }
}

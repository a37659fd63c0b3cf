/*
 * Contract for the BannerB native path: checkBannerB answers for one config item, and
 * makeNativeAdRequest returns nothing, so any result reaches the caller only through the
 * NativeAdListener.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.bean.AdConfigItemBean;

/**
 * An ad network plugin's native ad for the "BannerB" banners: the plugin answers the request
 * through the listener.
 */
public interface IBannerV2 {
    boolean checkBannerB(AdConfigItemBean bean);

    void makeNativeAdRequest(AdConfigItemBean adConfigItemBean, NativeAdListener adListener);
}

/*
 * Exit-screen contract: a per-item check and preload, a readiness query, and getShutdownAdView,
 * which returns an AdShutdownBean rather than a bare View; preload and view both report through
 * IShutdownAdCallback.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IShutdownAdCallback;

/**
 * An ad network plugin's exit-screen ad, as ShutdownAdHelper drives it.
 */
public interface IShutdownAd {
    boolean isShutdownAdReady();

    boolean checkShutdownAd(AdConfigItemBean bean);

    void preloadShutdownAd(AdConfigItemBean bean, IShutdownAdCallback callback);

    AdShutdownBean getShutdownAdView(AdConfigItemBean bean, IShutdownAdCallback adCallback);
}

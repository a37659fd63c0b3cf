/*
 * Interstitial contract with a check, a preload and a show for one AdConfigItemBean; preload and
 * show both report through IInterstitialCallback, and isDomesticInterstitialReady lets the caller
 * test the plugin's state between them without passing a config item.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * An ad network plugin's domestic interstitial, as DomesticInterstitialHelper drives it.
 */
public interface IDomesticInterstitial {
    boolean checkDomesticInterstitial(AdConfigItemBean bean);

    void preloadDomesticInterstitial(AdConfigItemBean bean, IInterstitialCallback callback);

    boolean isDomesticInterstitialReady();

    /**
     * The ad is placed into the given ViewGroup.
     */
    void showDomesticInterstitial(AdConfigItemBean bean, ViewGroup viewGroup, IInterstitialCallback callback);
}

package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The third-party interstitial plugin ("Interstitial"), set up from the BIAP config.
 */
public interface IInterstitialAd {
    void initInterstitialAd(int number, List<AdConfigItemBean> adList, boolean isSingleVerification);
}

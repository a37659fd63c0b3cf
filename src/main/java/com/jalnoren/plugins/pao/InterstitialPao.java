package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IInterstitialAd;

import java.util.List;

/**
 * Forwards to the "Interstitial" plugin; does nothing when the build has none.
 */
public class InterstitialPao extends BasePao {
    public static void initInterstitialAd(int number, List<AdConfigItemBean> adList, boolean isSingleVerification) {
        Object p = getPlugin(AppModuleName.Interstitial);
        if (p instanceof IInterstitialAd) {
            ((IInterstitialAd) p).initInterstitialAd(number, adList, isSingleVerification);
        }
    }
}

/*
 * Passes interstitial ad configs to a plugin implementing IInterstitialManager and reads back the
 * list it holds. Every call resolves the plugin afresh through plugin(), which gives null for a
 * missing or differently typed plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade of the (international) Interstitial plugin; no code in this tree, so it holds no ads.
 */
public class InterstitialPao extends BasePao {
    public interface IInterstitialManager {
        /**
         * @param interstitialNum number of interstitial configs, a negative status code on failure
         * @param isSingleVerification the configs were parsed
         */
        void initInterstitialAd(int interstitialNum, List<AdConfigItemBean> adList, boolean isSingleVerification);

        /**
         * Returns the plugin's current list of configs.
         */
        List<AdConfigItemBean> getInterList();
    }

    private static IInterstitialManager plugin() {
        Object plugin = getPlugin(AppModuleName.Interstitial);
        return plugin instanceof IInterstitialManager ? (IInterstitialManager) plugin : null;
    }

    /**
     * All three arguments reach the plugin unchanged; nothing here checks adList against
     * interstitialNum.
     */
    public static void initInterstitialAd(int interstitialNum, List<AdConfigItemBean> adList, boolean isSingleVerification) {
        IInterstitialManager plugin = plugin();
        if (plugin != null) {
            plugin.initInterstitialAd(interstitialNum, adList, isSingleVerification);
        }
    }

    public static List<AdConfigItemBean> getInterList() {
        IInterstitialManager plugin = plugin();
        // Without the plugin, each call gets a new empty ArrayList, so the result is never shared.
        // With the plugin, its own list is returned as is.
        return plugin == null ? new ArrayList<AdConfigItemBean>() : plugin.getInterList();
    }
}

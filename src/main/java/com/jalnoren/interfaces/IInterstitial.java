/*
 * Defines the steps of an interstitial plugin: check the ids, init with a callback, test whether
 * it is loaded by ad unit id, then show it.
 */
package com.jalnoren.interfaces;

/**
 * An interstitial ad plugin (own interstitial "JalnorenInterstitial", AdColony ...): checked, loaded
 * with a callback, asked whether loaded, shown.
 */
public interface IInterstitial {
    boolean check(String appId, String adUnitId);

    void init(IInterstitialCallback callback, String adFormat, String appId, String secondaryKey);

    boolean isLoaded(String adUnitId);

    /**
     * show takes its own callback, which may differ from the one given to init.
     */
    void show(String adUnitId, IInterstitialCallback callback);
}

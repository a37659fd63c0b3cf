package com.jalnoren.interfaces;

/**
 * An interstitial ad plugin (e.g. Adcolony, JalnorenInterstitial): checked by its ids, loaded with
 * init, then shown once it is loaded.
 */
public interface IInterstitial {

    boolean check(String appId, String adUnitId);

    void init(IInterstitialCallback callback, String adFormat, String appId, String secondaryKey);

    boolean isLoaded(String adUnitId);

    void show(String adUnitId, IInterstitialCallback callback);
}

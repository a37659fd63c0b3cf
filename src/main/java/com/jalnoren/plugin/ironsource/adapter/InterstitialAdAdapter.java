/*
 * Bridges one demand-only interstitial unit between the ironSource SDK and the app's ad callback.
 * init stores the config and callback, initialises the SDK for the config's app id and starts
 * loading the unit. The SDK then reports to the listener that getListener hands out, and each
 * event is passed on with the stored config while a callback is set. show swaps in the caller's
 * callback before showing, so the show's events go to that caller, and removeCallback detaches it.
 */
package com.jalnoren.plugin.ironsource.adapter;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;

/**
 * One ironSource demand-only interstitial unit: loads it and passes the SDK's events (routed here
 * by the plugin's dispatcher) to the ad manager's callback.
 */
public class InterstitialAdAdapter {

    private AdConfigItemBean adConfig;
    /**
     * Replaced by show, and cleared by removeCallback only when the same instance is passed; every
     * listener event is dropped while it is null.
     */
    private IAdvertising.Callback callback;

    private final ISDemandOnlyInterstitialListener listener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            if (callback != null) callback.loadSuccess(adConfig);
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            if (callback != null) callback.loadFailure(adConfig, error.getErrorMessage());
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            if (callback != null) callback.sendShowIn(adConfig);
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            if (callback != null) callback.sendCloseIn(adConfig);
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            // A failed show is reported through loadFailure with the SDK's message, the same way
            // as a failed load.
            if (callback != null) callback.loadFailure(adConfig, error.getErrorMessage());
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            if (callback != null) callback.sendClickIn(adConfig);
        }
    };

    public ISDemandOnlyInterstitialListener getListener() {
        return listener;
    }

    public void init(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        this.adConfig = adConfig;
        this.callback = callback;
        IronSource.initISDemandOnly(App.get().mainActivity, adConfig.getAdAppId(), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadISDemandOnlyInterstitial(App.get().mainActivity, adConfig.getAdUnitId());
    }

    public boolean isLoaded() {
        // False before init, since adConfig is still null; after init the SDK's ready state for
        // the unit decides.
        return adConfig != null && IronSource.isISDemandOnlyInterstitialReady(adConfig.getAdUnitId());
    }

    public boolean show(IAdvertising.Callback callback) {
        if (!isLoaded()) {
            return false;
        }
        this.callback = callback;
        IronSource.showISDemandOnlyInterstitial(adConfig.getAdUnitId());
        return true;
    }

    public void removeCallback(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }
}

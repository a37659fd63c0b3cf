/*
 * Wraps one Admob InterstitialAd. init creates it once and loads it, and the shared listener
 * forwards load, open, click and close events to whichever callback is current. show swaps in the
 * caller's callback before displaying the ad.
 */
package com.jalnoren.plugin.admob.adapter;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One Admob interstitial unit: loads it and passes the SDK's events to the ad manager's callback.
 */
public class InterstitialAdAdapter {

    private AdConfigItemBean adConfig;
    private IAdvertising.Callback callback;
    private InterstitialAd interstitialAd;

    /**
     * One listener serves the adapter for its whole life. It reads callback and adConfig when each
     * event fires, so replacing them changes who hears later events.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (callback != null) callback.loadSuccess(adConfig);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (callback != null) callback.loadFailure(adConfig, "" + errorCode);
        }

        @Override
        public void onAdOpened() {
            if (callback != null) callback.sendShowIn(adConfig);
        }

        @Override
        public void onAdClicked() {
            if (callback != null) callback.sendClickIn(adConfig);
        }

        @Override
        public void onAdClosed() {
            if (callback != null) callback.sendCloseIn(adConfig);
        }
    };

    public void init(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        this.adConfig = adConfig;
        this.callback = callback;
        try {
            // The ad object and its unit ID are set only on the first init. Later calls keep that
            // unit ID and simply load again.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(App.get());
                interstitialAd.setAdUnitId(adConfig.getAdUnitId());
                interstitialAd.setAdListener(adListener);
            }
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            callback.loadFailure(adConfig, "errorMsg");
        }
    }

    public boolean isLoaded() {
        // Returns false before init, and after it until the SDK reports a loaded ad.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public boolean show(IAdvertising.Callback callback) {
        if (!isLoaded()) {
            return false;
        }
        // The show-time callback replaces the one from init, so the open, click and close events
        // go to the caller that showed the ad.
        this.callback = callback;
        interstitialAd.show();
        return true;
    }

    public void removeCallback(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        // The callback is cleared only if the given one is the current one, so an earlier caller
        // cannot detach a newer callback.
        if (this.callback == callback) {
            this.callback = null;
        }
    }
}

/*
 * Loads one native ad with AdLoader and keeps it in nativeAd until the ad closes. Load results,
 * impressions, clicks and the close go to the callback last set by init, setCallback or show, and
 * the listener is handed out through getAdListener. On close the NativeAdView is removed and the
 * ad destroyed, so isLoaded turns false and a fresh init is needed before the next ad.
 */
package com.jalnoren.plugin.admob.adapter;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.admob.view.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One Admob native unit for the game's native ad: loads the ad that {@link NativeAdView} draws; its
 * listener's close takes the view away.
 */
public class UnifiedNativeAdAdapter {

    private AdConfigItemBean adConfig;
    private IAdvertising.Callback callback;
    private UnifiedNativeAd nativeAd;

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (callback != null) callback.loadFailure(adConfig, "" + errorCode);
        }

        @Override
        public void onAdImpression() {
            if (callback != null) callback.sendShowUn(adConfig);
        }

        @Override
        public void onAdClicked() {
            if (callback != null) callback.sendClickUn(adConfig);
        }

        @Override
        public void onAdClosed() {
            // The view is taken away first, so it no longer shows the ad that is destroyed next.
            NativeAdView.close();
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            if (callback != null) callback.sendCloseUn(adConfig);
        }
    };

    public void init(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        this.adConfig = adConfig;
        this.callback = callback;
        try {
            new AdLoader.Builder(App.get(), adConfig.getAdUnitId())
                    .forUnifiedNativeAd(ad -> {
                        nativeAd = ad;
                        // Reads the field, not the init argument, so a callback set later by show
                        // or setCallback still hears of the load.
                        if (this.callback != null) this.callback.loadSuccess(this.adConfig);
                    })
                    .withAdListener(adListener)
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            callback.loadFailure(adConfig, "errorMsg");
        }
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public void setCallback(IAdvertising.Callback callback) {
        this.callback = callback;
    }

    public boolean isLoaded() {
        return nativeAd != null;
    }

    /**
     * Draws nothing. When an ad is held it only points events at the new callback and returns
     * true, and NativeAdView builds the on-screen view from getNativeAd.
     */
    public boolean show(IAdvertising.Callback callback) {
        if (!isLoaded()) {
            return false;
        }
        this.callback = callback;
        return true;
    }

    public void removeCallback(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }
}

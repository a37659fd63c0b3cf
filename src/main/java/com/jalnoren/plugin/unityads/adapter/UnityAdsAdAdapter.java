/*
 * Keeps one placement's config and the callback that currently wants its events. The SDK listener
 * reads both fields whenever an event arrives, so the caller that set the callback last receives
 * them. init stores both and starts a load. show swaps in the showing caller's callback.
 * removeCallback detaches a caller only while that caller still owns the slot. Format "2" maps
 * events to the interstitial callbacks, and every other format maps them to the rewarded ones.
 */
package com.jalnoren.plugin.unityads.adapter;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * One Unity Ads placement, an interstitial (format "2") or a rewarded video (format "4"): loads it
 * and passes the SDK's events (routed here by placement id) to the ad manager's callback.
 */
public class UnityAdsAdAdapter {

    private AdConfigItemBean adConfig;
    private IAdvertising.Callback callback;

    private final IUnityAdsListener listener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            // The SDK's ready event is reported as a successful load of this config.
            if (callback != null) callback.loadSuccess(adConfig);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            if (callback == null) return;
            if (isInterstitial()) callback.sendShowIn(adConfig);
            else callback.sendShowRv(adConfig);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            if (callback == null) return;
            if (isInterstitial()) callback.sendCloseIn(adConfig);
            else callback.sendCloseRv(adConfig, result == UnityAds.FinishState.COMPLETED);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // Every SDK error is reported as a load failure, including one during show, with the
            // error's enum name as the message.
            if (callback != null) callback.loadFailure(adConfig, String.valueOf(error));
        }
    };

    private boolean isInterstitial() {
        // TextUtils.equals accepts null, so a config with no format is treated as rewarded.
        return TextUtils.equals(adConfig.getAdFormat(), "2");
    }

    public IUnityAdsListener getListener() {
        return listener;
    }

    public void init(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        this.adConfig = adConfig;
        this.callback = callback;
        // Only starts the load. The result comes later through onUnityAdsReady or onUnityAdsError.
        UnityAds.load(adConfig.getAdUnitId());
    }

    public boolean isLoaded() {
        // Is false before init, because adConfig is still null.
        return adConfig != null && UnityAds.isReady(adConfig.getAdUnitId());
    }

    public boolean show(IAdvertising.Callback callback) {
        // When nothing is ready, the method returns false and the earlier callback stays in place.
        if (!isLoaded()) {
            return false;
        }
        this.callback = callback;
        // Always shown on the main activity, whatever activity is current.
        UnityAds.show(App.get().mainActivity, adConfig.getAdUnitId());
        return true;
    }

    public void removeCallback(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        // Reference comparison: a caller whose callback was already replaced by a newer one cannot
        // detach it.
        if (this.callback == callback) {
            this.callback = null;
        }
    }
}

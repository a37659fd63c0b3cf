/*
 * Wraps the static Vungle SDK for one ad config. init stores the config and callback, starts the
 * SDK if needed and loads the placement; show plays the ad once canPlayAd reports it ready. Load,
 * start, end and error events reach IAdvertising.Callback, split by isInterstitial into the
 * interstitial or the rewarded sends. removeCallback may clear the callback field, so every event
 * checks it for null first.
 */
package com.jalnoren.plugin.vungle.adapter;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * One Vungle placement, an interstitial (format "2") or a rewarded video (format "4"): starts the
 * SDK once, loads the placement and passes its events to the ad manager's callback.
 */
public class VungleAdapter {

    private AdConfigItemBean adConfig;
    /**
     * Replaced by each init and each show; events go to whichever callback is current.
     */
    private IAdvertising.Callback callback;

    private final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            if (callback != null) callback.loadSuccess(adConfig);
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            if (callback != null) callback.loadFailure(adConfig, exception.getLocalizedMessage());
        }
    };

    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            if (callback == null) return;
            if (isInterstitial()) callback.sendShowIn(adConfig);
            else callback.sendShowRv(adConfig);
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            if (callback == null) return;
            if (isInterstitial()) {
                // The click is sent before the close, so a listener sees both events in that
                // order.
                if (isCTAClicked) callback.sendClickIn(adConfig);
                callback.sendCloseIn(adConfig);
            } else {
                if (isCTAClicked) callback.sendClickRv(adConfig);
                // The rewarded close passes on the SDK's completed flag unchanged.
                callback.sendCloseRv(adConfig, completed);
            }
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            if (callback != null) callback.loadFailure(adConfig, exception.getLocalizedMessage());
        }
    };

    private boolean isInterstitial() {
        // Any format other than "2" counts as rewarded, not only "4".
        return TextUtils.equals(adConfig.getAdFormat(), "2");
    }

    public void init(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        this.adConfig = adConfig;
        this.callback = callback;
        // If the SDK has already started, loading begins at once; otherwise loading waits for
        // onSuccess from init.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(adConfig.getAdUnitId(), loadAdCallback);
            return;
        }
        Vungle.init(adConfig.getAdAppId(), App.get(), new InitCallback() {
            @Override
            public void onSuccess() {
                // Reads the field when the callback fires, so if init is called again before the
                // SDK finishes starting, the newer config is the one loaded.
                Vungle.loadAd(VungleAdapter.this.adConfig.getAdUnitId(), loadAdCallback);
            }

            @Override
            public void onError(VungleException exception) {
                // A failure to start the SDK is reported as a load failure of this placement.
                loadAdCallback.onError(VungleAdapter.this.adConfig.getAdUnitId(), exception);
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });
    }

    public boolean isLoaded() {
        // Returns false before init, because adConfig is still null.
        return adConfig != null && Vungle.canPlayAd(adConfig.getAdUnitId());
    }

    public boolean show(IAdvertising.Callback callback) {
        // When nothing is ready, it returns false and the old callback stays in place.
        if (!isLoaded()) {
            return false;
        }
        this.callback = callback;
        Vungle.playAd(adConfig.getAdUnitId(), new AdConfig(), playAdCallback);
        return true;
    }

    public void removeCallback(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }
}

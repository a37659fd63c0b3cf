/*
 * Bridges one demand-only rewarded video unit between the ironSource SDK and the app's ad
 * callback. init stores the config and callback, initialises the SDK for the config's app id and
 * starts loading the unit; the SDK's events reach the listener from getListener and are passed on
 * with the stored config. The rewarded flag is shared between the events: it is cleared when the
 * video opens, set by the reward event and handed to the close. show swaps in the caller's
 * callback, and removeCallback detaches it.
 */
package com.jalnoren.plugin.ironsource.adapter;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;

/**
 * One ironSource demand-only rewarded video unit: loads it and passes the SDK's events to the ad
 * manager's callback; the close says whether the reward was earned.
 */
public class RewardedVideoAdAdapter {

    private AdConfigItemBean adConfig;
    private IAdvertising.Callback callback;
    /**
     * Example: the open clears it, the reward event sets it, and the close then sends true; a
     * video closed before any reward event sends false.
     */
    private boolean rewarded;

    private final ISDemandOnlyRewardedVideoListener listener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            if (callback != null) callback.loadSuccess(adConfig);
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            if (callback != null) callback.loadFailure(adConfig, error.getErrorMessage());
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            rewarded = false;
            if (callback != null) callback.sendShowRv(adConfig);
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            // Reads the flag as it stands at this moment, so a reward event that arrives after the
            // close is not reported for this show.
            if (callback != null) callback.sendCloseRv(adConfig, rewarded);
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            if (callback != null) callback.loadFailure(adConfig, error.getErrorMessage());
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            if (callback != null) callback.sendClickRv(adConfig);
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            rewarded = true;
        }
    };

    public ISDemandOnlyRewardedVideoListener getListener() {
        return listener;
    }

    public void init(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        this.adConfig = adConfig;
        this.callback = callback;
        IronSource.initISDemandOnly(App.get().mainActivity, adConfig.getAdAppId(), IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.loadISDemandOnlyRewardedVideo(App.get().mainActivity, adConfig.getAdUnitId());
    }

    public boolean isLoaded() {
        // False before init, since adConfig is still null.
        return adConfig != null && IronSource.isISDemandOnlyRewardedVideoAvailable(adConfig.getAdUnitId());
    }

    public boolean show(IAdvertising.Callback callback) {
        if (!isLoaded()) {
            return false;
        }
        this.callback = callback;
        IronSource.showISDemandOnlyRewardedVideo(adConfig.getAdUnitId());
        return true;
    }

    public void removeCallback(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }
}

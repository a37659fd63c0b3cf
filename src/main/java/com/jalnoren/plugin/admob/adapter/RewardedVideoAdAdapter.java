/*
 * Wraps a single rewarded ad for the ad manager. init stores the config and callback and starts a
 * load, and the load callback reports success or failure. show plays the ad on the front activity,
 * while the show callback tracks in rewarded whether the reward came between open and close. Every
 * event goes to the callback last set by init or show, and is dropped once removeCallback has
 * cleared it.
 */
package com.jalnoren.plugin.admob.adapter;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * One Admob rewarded video unit: loads it and passes the SDK's events to the ad manager's callback;
 * the close says whether the reward was earned.
 */
public class RewardedVideoAdAdapter {

    private AdConfigItemBean adConfig;
    private IAdvertising.Callback callback;
    private RewardedAd rewardedAd;
    /**
     * Reset on each open and set by onUserEarnedReward. For example, open, earn, close reports
     * true, while open then close reports false.
     */
    private boolean rewarded;

    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            if (callback != null) callback.loadSuccess(adConfig);
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            if (callback != null) callback.loadFailure(adConfig, "" + errorCode);
        }
    };

    private final RewardedAdCallback showCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            rewarded = false;
            if (callback != null) callback.sendShowRv(adConfig);
        }

        @Override
        public void onRewardedAdClosed() {
            if (callback != null) callback.sendCloseRv(adConfig, rewarded);
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            rewarded = true;
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            // A failed show is reported through loadFailure with the SDK's error code as text.
            if (callback != null) callback.loadFailure(adConfig, "" + errorCode);
        }
    };

    public void init(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        this.adConfig = adConfig;
        this.callback = callback;
        try {
            // A rewarded ad shows once: each load takes a new one.
            rewardedAd = new RewardedAd(App.get(), adConfig.getAdUnitId());
            rewardedAd.loadAd(new AdRequest.Builder().build(), loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while starting the load is reported with a fixed message rather
            // than an SDK code.
            callback.loadFailure(adConfig, "errorMsg");
        }
    }

    public boolean isLoaded() {
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    public boolean show(IAdvertising.Callback callback) {
        // Nothing is shown, and the caller's callback is not taken, unless the ad has loaded and
        // an activity is in front to host it.
        if (!isLoaded() || App.get().getCurAct() == null) {
            return false;
        }
        this.callback = callback;
        rewardedAd.show(App.get().getCurAct(), showCallback);
        return true;
    }

    public void removeCallback(AdConfigItemBean adConfig, IAdvertising.Callback callback) {
        // Cleared only when the caller's callback is the very instance held, so a caller already
        // replaced by a later show cannot drop the newer callback.
        if (this.callback == callback) {
            this.callback = null;
        }
    }
}

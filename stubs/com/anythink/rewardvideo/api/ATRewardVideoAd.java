// Stand-in for the TopOn / AnyThink SDK rewarded video (com.anythink.rewardvideo.api.ATRewardVideoAd):
// not served by any registry. load() answers "no fill" on the main looper; it is never ready, so
// show() does nothing.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATMain;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails with no fill; the AnyThink SDK requests an ad and may call
     * onRewardedVideoAdLoaded.
     */
    public void load() {
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailed(ATMain.noFill());
                }
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}

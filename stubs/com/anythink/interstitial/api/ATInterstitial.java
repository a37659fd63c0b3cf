// Stand-in for the TopOn / AnyThink SDK interstitial (com.anythink.interstitial.api.ATInterstitial):
// not served by any registry. load() answers "no fill" on the main looper; it is never ready, so
// show() does nothing.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATMain;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails with no fill; the AnyThink SDK requests an ad and may call
     * onInterstitialAdLoaded.
     */
    public void load() {
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(ATMain.noFill());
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

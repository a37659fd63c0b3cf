// Stand-in for the TopOn / AnyThink SDK native loader (com.anythink.nativead.api.ATNative): not served
// by any registry. makeAdRequest() answers "no fill" through the listener on the main looper and
// getNativeAd() then has nothing to give (null).
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATMain;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Always fails with no fill, so getNativeAd stays null; the AnyThink SDK fetches an ad.
     */
    public void makeAdRequest() {
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdLoadFail(ATMain.noFill());
                }
            }
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }
}

// Stand-in for the TopOn / AnyThink SDK loaded native ad (com.anythink.nativead.api.NativeAd): not
// served. The stand-in never fills, so no instance reaches the app; the members only keep the
// callers' calls valid.
package com.anythink.nativead.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private ATNativeEventListener eventListener;

    NativeAd() {
    }

    /**
     * Empty; the AnyThink SDK renders the ad into view.
     */
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<? extends CustomNativeAd> renderer) {
    }

    public void prepare(ATNativeAdView view) {
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }
}

/*
 * Loads one native ad for a unit and passes the result to a NativeAdListener. The constructor only
 * posts loadAd through UIUtil.postTaskSafely, so it returns at once and loading starts when that
 * task runs. loadAd builds a container view and an ATNative loader. On success, the loader's
 * network listener renders the ad into the container through a NativeRender and attaches an event
 * listener that relays clicks. On failure, it reports an error string. The container and loader
 * fields are shared between loadAd and those callbacks.
 */
package com.jalnoren.plugin.topon.common;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 类描述：原生广告请求
 */
public class NativeAdRequest {

    /**
     * This is a field because the success callback reads the loaded ad back from it.
     */
    private ATNative nativeLoader;
    /**
     * The container is handed to NativeRender, which returns it from each response's getAdView.
     */
    private ATNativeAdView adContainerView;

    /**
     * 加载原生广告
     */
    public NativeAdRequest(final String appId, final String unitId, final NativeAdListener listener) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                loadAd(appId, unitId, listener);
            }
        });
    }

    private void loadAd(final String appId, final String unitId, final NativeAdListener listener) {
        // App.get().curActivity must be set when the posted task runs, because the container view
        // is created from it.
        adContainerView = new ATNativeAdView(App.get().curActivity);
        nativeLoader = new ATNative(App.get(), unitId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                NativeAd nativeAd = nativeLoader.getNativeAd();
                // A success callback can still yield no ad; that case is reported as a load
                // failure with the text "no ad".
                if (nativeAd == null) {
                    listener.onAdLoadFail("no ad");
                    return;
                }
                // Success reaches the listener through rendering: NativeRender wraps the ad and
                // calls listener.onAdLoad itself.
                NativeRender nativeRender = new NativeRender(adContainerView, listener, appId, unitId);
                nativeAd.renderAdView(adContainerView, nativeRender);
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        BBLogUtil.e("TopOn_Banner_Native", "onAdImpressed");
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        BBLogUtil.e("TopOn_Banner_Native", "onAdClicked");
                        // Clicks are the only event forwarded to the listener; impressions and
                        // video events are only logged.
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView view) {
                        BBLogUtil.e("TopOn_Banner_Native", "onAdVideoStart");
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView view) {
                        BBLogUtil.e("TopOn_Banner_Native", "onAdVideoEnd");
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView view, int progress) {
                        BBLogUtil.e("TopOn_Banner_Native", "onAdVideoProgress");
                    }

                });
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The failure text joins code and description with an underscore, so code 4001
                // with description "timeout" gives "4001_timeout".
                listener.onAdLoadFail(adError.getCode() + "_" + adError.getDesc());
            }
        });
        // This starts loading; results arrive through the network listener passed to the ATNative
        // constructor above.
        nativeLoader.makeAdRequest();
    }

}

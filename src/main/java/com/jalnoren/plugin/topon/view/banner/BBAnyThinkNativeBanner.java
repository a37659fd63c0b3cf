/*
 * Shows a TopOn native ad as a banner inside this BaseBanner view and reports its lifecycle to an
 * IBannerCallback under the tag "TopOn_Banner_Native". loadAd() posts requestNativeAd() to the UI
 * thread. That method checks the network, creates a fresh ad view and ATNative loader, starts the
 * asynchronous request and adds the still-empty view at once. When the load succeeds, the ad is
 * rendered through BannerRender and click events are forwarded. Load failures go through
 * loadAdFail(), which runs the base-class handling before notifying the callback.
 */
package com.jalnoren.plugin.topon.view.banner;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.topon.analysis.StatisticalManager;
import com.jalnoren.plugin.topon.analysis.TopOnAnalysisUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;

public class BBAnyThinkNativeBanner extends BaseBanner {
    private ATNative atNative;
    private ATNativeAdView nativeAdView;
    private NativeAd nativeAd;
    private IBannerCallback callback;
    private String placementId;

    private Context context;
    private String scene;

    /**
     * The bottomMargin argument is accepted but not stored.
     */
    public BBAnyThinkNativeBanner(Context context, String placementId, int bottomMargin, String scene, IBannerCallback callback) {
        super(context);
        this.callback = callback;
        this.placementId = placementId;
        this.context = context;
        this.scene = scene;
        // Fields are assigned before startLogic(), so any override such as loadAd() reached from
        // it already has callback, placementId, context and scene set.
        startLogic();

    }

    @Override
    public void loadAd() {
        super.loadAd();
        // Posted so that view creation and addView() in requestNativeAd() run through UIUtil's
        // task queue rather than on the caller's thread.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                requestNativeAd();
            }
        });
    }

    @Override
    public void loadAdFail(String errInfo) {
        super.loadAdFail(errInfo);
        if (callback != null)
            callback.onError("TopOn_Banner_Native", errInfo);
    }

    private void requestNativeAd() {
        // The offline case notifies the callback directly, bypassing loadAdFail(), so the base
        // class's failure handling does not run here.
        if (!NetUtil.isNetActive()) {
            if (callback != null)
                callback.onError("TopOn_Banner_Native", "ShowFail_NetIsError");
            return;
        }
        BBLogUtil.d("TopOn_Banner_NativerequestAd...");
        nativeAdView = new ATNativeAdView(context);
        atNative = new ATNative(App.get(), placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                BBLogUtil.d("TopOn_Banner_Nativeload success...");
                // The callback hears onAdLoaded and onCreate before the ad is fetched, so a null
                // ad produces these followed by onError via loadAdFail().
                callback.onAdLoaded("TopOn_Banner_Native");
                callback.onCreate("TopOn_Banner_Native");

                nativeAd = atNative.getNativeAd();
                if (nativeAd == null) {
                    loadAdFail("-999_NativeAd is null");
                    return;
                }
                loadAdSuccess();
                BannerRender render = new BannerRender(callback, scene);
                // Rendering fills nativeAdView with the BannerRender layout; prepare() then
                // registers that view with the ad.
                nativeAd.renderAdView(nativeAdView, render);
                nativeAd.prepare(nativeAdView);
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        BBLogUtil.e("TopOn_Banner_Native", "onAdImpressed");

                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        BBLogUtil.e("TopOn_Banner_Native", "onAdClicked");

                        // The render's ad info string is sent as an analytics event before the
                        // callback and feed-click statistics.
                        TopOnAnalysisUtil.sendPlainEvent(render.getAdInfoStr());

                        if (callback != null) {
                            callback.onClick("TopOn_Banner_Native", null);
                        }
                        StatisticalManager.INSTANCE.clickFeedMaterial();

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
                String err = "loadfail";
                if (adError != null) {
                    BBLogUtil.d("TopOn_Banner_Native", "onNativeAdLoadFail: " + adError.getFullErrorInfo());
                    // The error becomes "code_desc"; code 2 with desc "x" gives "2_x". A null
                    // adError leaves "loadfail".
                    err = adError.getCode() + "_" + adError.getDesc();
                }
                TopOnAnalysisUtil.sendEventWithMap3("Banner", err);
                loadAdFail(err);
            }
        });
        // The request is asynchronous: onRequest and addView() below run before either load
        // callback fires.
        atNative.makeAdRequest();
        TopOnAnalysisUtil.sendNetworkEvent("Banner");

        if (callback != null)
            callback.onRequest("TopOn_Banner_Native", null);
        addView(nativeAdView);
    }
}

/*
 * Adapts an ad loaded by the SDK into the app's NativeAdResponse shape. createView records the
 * network type and supplies the listener's own view. renderAdView wraps the CustomNativeAd in one
 * anonymous NativeAdResponse and delivers it through listener.onAdLoad. The response's getters
 * read title, images and description from the CustomNativeAd when called. Click binding happens
 * only when the caller invokes onExplore.
 */
package com.jalnoren.plugin.topon.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:自定义原生广告渲染
 */
public class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {
    /**
     * The container from NativeAdRequest is what each response returns from getAdView, not the
     * view produced by createView.
     */
    private ATNativeAdView adView;
    private String appId;
    private String unitId;
    /**
     * This is set only in createView and stays 0 until then.
     */
    private int adNetworkType;
    private NativeAdListener listener;


    public NativeRender(ATNativeAdView adContainerView, NativeAdListener listener, String appId, String unitId) {
        this.adView = adContainerView;
        this.listener = listener;
        this.appId = appId;
        this.unitId = unitId;
    }

    @Override
    public View createView(Context context, int i) {
        adNetworkType = i;
        // The view comes from the listener, so the app supplies its own layout for the SDK to
        // fill.
        return listener.getAdView();
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        // A null ad is reported as the load failure "no ad", matching the check in
        // NativeAdRequest.
        if (customNativeAd == null) {
            listener.onAdLoadFail("no ad");
            return;
        }
        listener.onAdLoad(buildAdResponses(customNativeAd));
    }

    private List<NativeAdResponse> buildAdResponses(CustomNativeAd customNativeAd) {
        // The list always holds exactly one response.
        List<NativeAdResponse> datas = new ArrayList<>();
        NativeAdResponse response = new NativeAdResponse() {
            @Override
            public String getUnitId() {
                return unitId;
            }

            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            public String getIconUrl() {
                // These getters query customNativeAd on each call instead of copying values when
                // the response is built.
                return customNativeAd.getIconImageUrl();
            }

            @Override
            public String getImageUrl() {
                return customNativeAd.getMainImageUrl();
            }

            @Override
            public String getTitle() {
                return customNativeAd.getTitle();
            }

            @Override
            public String getDesc() {

                return customNativeAd.getDescriptionText();
            }

            @Override
            public boolean isDownloadApp() {
                // The flags are fixed: the ad is never treated as an app download and is always
                // marked as rendered by the ad.
                return false;
            }

            @Override
            public boolean isRenderByAd() {
                return true;
            }

            @Override
            public String getAdType() {
                // adNetworkType is read when this is called, not when the response is built. 22
                // gives "2", 15 gives "15", and anything else, including the default 0, gives "".
                if (adNetworkType == 22) {
                    return "2";
                } else if (adNetworkType == 15) {
                    return "15";
                }
                return "";
            }

            @Override
            public void onHandleClick(View clickView) {

            }

            @Override
            public void destroy() {
                // destroy is passed straight through to the SDK ad object.
                customNativeAd.destroy();
            }

            @Override
            public ViewGroup getAdView() {
                return adView;
            }

            @Override
            public void onExplore(View adView, List<View> clickViews) {
                // prepare registers adView and clickViews with the SDK ad, using zero-size
                // FrameLayout params.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
                customNativeAd.prepare(adView, clickViews, lp);
            }
        };
        datas.add(response);
        return datas;
    }
}

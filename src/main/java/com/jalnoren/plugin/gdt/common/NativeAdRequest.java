/*
 * Loads one native ad through the com.qq.e NativeUnifiedAD SDK as soon as the object is
 * constructed. It wraps each returned ad in the app's NativeAdResponse interface and reports
 * results to the supplied NativeAdListener. A loaded list goes to onAdLoad; a null or empty list
 * and SDK errors go to onAdLoadFail. Each response builds its container in getAdView and binds it
 * in onExplore, so getAdView must run first. The container lives in the outer adContainer field,
 * shared by every response from one request, so the most recent getAdView call decides which
 * container onExplore binds.
 */
package com.jalnoren.plugin.gdt.common;

import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.app.App;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 广点通 Native 请求
 */
public class NativeAdRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    private NativeUnifiedAD nativeAd;
    /**
     * Written by each response's getAdView and read by onExplore, across all responses of this
     * request.
     */
    private NativeAdContainer adContainer;

    /**
     * appId is never given to the SDK; it is only echoed back by each response's getAppId.
     */
    public NativeAdRequest(final String appId, final String unitId, final NativeAdListener listener) {
        nativeAd = new NativeUnifiedAD(App.get(), unitId, new NativeADUnifiedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (PatchProxy.proxy(new Object[]{adList}, this, changeQuickRedirect, false, "onADLoaded(List)", new Class[]{List.class}, void.class).isSupported) {
                    return;
                }

                // A null or empty list counts as a failure with the fixed message "no ad".
                if (adList == null || adList.isEmpty()) {
                    listener.onAdLoadFail("no ad");
                } else {
                    listener.onAdLoad(toNativeAdResponses(appId, unitId, adList, listener));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (PatchProxy.proxy(new Object[]{adError}, this, changeQuickRedirect, false, "onNoAD(AdError)", new Class[]{AdError.class}, void.class).isSupported) {
                    return;
                }

                // The failure text joins code and message with an underscore, e.g. code 5004 and
                // message X give "5004_X".
                listener.onAdLoadFail(adError.getErrorCode() + "_" + adError.getErrorMsg());
            }
        });
        // 是否需要二次确认
        nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Requests a single ad, after the confirm policy has been set.
        nativeAd.loadData(1);
    }

    /**
     * Wraps each SDK ad in an anonymous NativeAdResponse that captures that ad, appId, unitId and
     * listener, keeping list order.
     */
    private List<NativeAdResponse> toNativeAdResponses(final String appId, final String unitId, List<NativeUnifiedADData> nativeUnifiedADDataList, final NativeAdListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, unitId, nativeUnifiedADDataList, listener}, this, changeQuickRedirect, false, "do(String,String,List,NativeAdListener)", new Class[]{String.class, String.class, List.class, NativeAdListener.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<NativeAdResponse> list = new ArrayList<>();
        for (final NativeUnifiedADData nativeAdData : nativeUnifiedADDataList) {
            list.add(new NativeAdResponse() {

                public static ChangeQuickRedirect changeQuickRedirect;
                // Set by getAdView and used in onExplore as the only clickable view; null until
                // getAdView runs.
                private View adView;

                @Override
                public String getAppId() {
                    return appId;
                }

                @Override
                public String getUnitId() {
                    return unitId;
                }

                @Override
                public ViewGroup getAdView() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getAdView()", new Class[0], ViewGroup.class);
                    if (result.isSupported) {
                        return (ViewGroup) result.result;
                    }

                    // Each call makes a new container in the current activity and replaces
                    // adContainer; -1, -1 are MATCH_PARENT width and height.
                    adContainer = new NativeAdContainer(App.get().getCurAct());
                    adView = listener.getAdView();
                    adContainer.addView(adView, -1, -1);
                    return adContainer;
                }

                @Override
                public String getAdType() {
                    return "13";
                }

                @Override
                public String getTitle() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getTitle()", new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }

                    return nativeAdData.getTitle();
                }

                @Override
                public String getDesc() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getDesc()", new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }

                    return nativeAdData.getDesc();
                }

                @Override
                public String getIconUrl() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getIconUrl()", new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }

                    return nativeAdData.getIconUrl();
                }

                @Override
                public String getImageUrl() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getImageUrl()", new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }

                    return nativeAdData.getImgUrl();
                }

                @Override
                public boolean isDownloadApp() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isDownloadApp()", new Class[0], boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }

                    // True when the SDK reports an app-install ad.
                    return nativeAdData.isAppAd();
                }

                @Override
                public boolean isRenderByAd() {
                    return true;
                }

                @Override
                public void onExplore(View view, List<View> clickableViewList) {
                    if (PatchProxy.proxy(new Object[]{view, clickableViewList}, this, changeQuickRedirect, false, "onExplore(View,List)", new Class[]{View.class, List.class}, void.class).isSupported) {
                        return;
                    }

                    // The caller's list is replaced with one holding only adView, so only that
                    // view is registered as clickable.
                    clickableViewList = new ArrayList<>();
                    clickableViewList.add(adView);

                    // Binding uses adContainer and adView, so getAdView must have been called
                    // before; null passes no layout params.
                    nativeAdData.bindAdToView(App.get(), adContainer, null, clickableViewList);
                    // Clicks go to onAdClick and errors to onAdLoadFail; exposure and status
                    // changes are ignored.
                    nativeAdData.setNativeAdEventListener(new NativeADEventListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onADExposed() {
                        }

                        @Override
                        public void onADClicked() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onADClicked()", new Class[0], void.class).isSupported) {
                                return;
                            }

                            listener.onAdClick();
                        }

                        @Override
                        public void onADError(AdError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "onADError(AdError)", new Class[]{AdError.class}, void.class).isSupported) {
                                return;
                            }

                            // A null error is not reported.
                            if (error != null) {
                                listener.onAdLoadFail(error.getErrorCode() + "_" + error.getErrorMsg());
                            }
                        }

                        @Override
                        public void onADStatusChanged() {
                        }
                    });
                }

                @Override
                public void onHandleClick(View view) {
                }

                @Override
                public void destroy() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "destroy()", new Class[0], void.class).isSupported) {
                        return;
                    }
                    // Releases the SDK ad only; the container and view stay attached.
                    nativeAdData.destroy();
                }
            });
        }
        return list;
    }
}

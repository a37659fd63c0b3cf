/*
 * Requests native ads from KsAdSDK as soon as the object is constructed and reports the outcome to
 * the given NativeAdListener. The constructor gets the SDK load manager and asks for one ad for
 * the unit id. A null manager, an SDK error or an empty result all end in onAdLoadFail, while a
 * non-empty result is wrapped by buildAdResponses and passed to onAdLoad. Each wrapper reads its
 * fields from its KsNativeAd when asked, and once onExplore registers views it forwards SDK clicks
 * to the same listener.
 */
package com.jalnoren.plugin.kuaishouad.common;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.plugin.kuaishouad.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 【描述】：原生广告ID请求
 */
public class NativeAdRequest {

    /**
     * The load starts inside the constructor and its result arrives later through the SDK
     * callbacks. unitId must parse as a long, or Long.parseLong throws NumberFormatException
     * before the listener is called.
     */
    public NativeAdRequest(final String appId, final String unitId, final NativeAdListener adListener) {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            adListener.onAdLoadFail("getLoadManager fail");
        } else {
            loadManager.loadNativeAd(new KsScene.Builder(Long.parseLong(unitId)).adNum(1).build(), new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Code and message are joined with an underscore, so code 40003 with message
                    // "no fill" is reported as "40003_no fill".
                    adListener.onAdLoadFail(i + "_" + s);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    // A null list and an empty list are both reported as the same "no ad" failure.
                    if (list == null || list.isEmpty()) {
                        adListener.onAdLoadFail("no ad");
                    } else {
                        // Every ad in the list is wrapped, even though the scene asked for only
                        // one.
                        adListener.onAdLoad(buildAdResponses(appId, unitId, list, adListener));
                    }
                }
            });
        }
    }


    /**
     * Builds one anonymous response per ad, in list order. All responses capture the same appId,
     * unitId and listener, so they report the same ids and send their clicks to one listener.
     */
    private List<NativeAdResponse> buildAdResponses(final String appId, final String unitId, List<KsNativeAd> list, final NativeAdListener adListener) {
        List<NativeAdResponse> responses = new ArrayList<>();
        for (final KsNativeAd ksNativeAd : list) {
            NativeAdResponse response = new NativeAdResponse() {

                @Override
                public String getUnitId() {
                    return unitId;
                }

                @Override
                public String getAdType() {
                    // A fixed type code, the same one NativeBannerView passes when it shows its ad
                    // tip and advertiser text.
                    return "32";
                }

                @Override
                public String getAppId() {
                    return appId;
                }

                @Override
                public String getDesc() {
                    return ksNativeAd.getAdDescription();
                }

                @Override
                public int getAdTipResId() {
                    return R.mipmap.plugin_kuaishouad_ad_tip;
                }

                @Override
                public String getIconUrl() {
                    // A null icon URL becomes an empty string here, while getImageUrl can still
                    // return null.
                    return ksNativeAd.getAppIconUrl() == null ? "" : ksNativeAd.getAppIconUrl();
                }

                @Override
                public String getImageUrl() {
                    // Prefers the first image's URL and falls back to the app icon when there is
                    // no image or its URL is empty. For example, an empty image list and an icon
                    // of "a.png" give "a.png". If the icon URL is also null, null is returned.
                    String url = null;
                    List<KsImage> imageList = ksNativeAd.getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        url = imageList.get(0).getImageUrl();
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = ksNativeAd.getAppIconUrl();
                    }
                    return url;
                }

                @Override
                public String getTitle() {
                    // The app name is the title only for interaction type 1 with a non-null name.
                    // Every other case gets the fixed recommendation text.
                    if (ksNativeAd.getInteractionType() == 1) {     //应用名字+描述
                        if (ksNativeAd.getAppName() != null) {
                            return ksNativeAd.getAppName();
                        }
                    }
                    return "今日推荐";
                }

                @Override
                public boolean isDownloadApp() {
                    // Uses the same type-1 check as getTitle.
                    return ksNativeAd.getInteractionType() == 1;
                }

                @Override
                public void onHandleClick(View view) {
                }

                @Override
                public void onExplore(final View view, List<View> clickViewList) {
                    // view must be a ViewGroup, or the cast throws ClassCastException. Registering
                    // the views lets the SDK report show and click events for the views in
                    // clickViewList.
                    ksNativeAd.registerViewForInteraction(
                            (ViewGroup) view,
                            clickViewList,
                            new KsNativeAd.AdInteractionListener() {
                                @Override
                                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                                    return false;
                                }

                                @Override
                                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                                    // Only clicks reach adListener. Show events are received but
                                    // not passed on.
                                    adListener.onAdClick();
                                }

                                @Override
                                public void onAdShow(KsNativeAd ksNativeAd) {
                                }
                            }
                    );
                }

                @Override
                public void destroy() {
                }
            };
            responses.add(response);
        }
        return responses;
    }
}

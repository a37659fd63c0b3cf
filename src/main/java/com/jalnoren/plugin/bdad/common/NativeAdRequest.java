/*
 * Loads Baidu feed ads inside a task posted through UIUtil and wraps each result for the listener.
 * A null or empty list, a failure and a no-ad result all end in onAdLoadFail. Each wrapper returns
 * the requested app and unit ids along with fields from the Baidu response. Of the interaction
 * events, only clicks are passed back to the listener.
 */
package com.jalnoren.plugin.bdad.common;

import android.view.View;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.utils.UIUtil;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 原生广告请求
 */

public class NativeAdRequest {
    /**
     * Kept so that every wrapper made by wrapResponses reports the ids this request used.
     */
    private String unitId;
    private String appId;

    public NativeAdRequest(final String appId, final String unitId, final NativeAdListener listener) {
        this.unitId = unitId;
        this.appId = appId;

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                BaiduMobAdsHelp.Companion.loadFeedAd(appId, unitId, new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        // A load that returns nothing counts as a failure, so onAdLoad always
                        // receives at least one ad.
                        if (null == list || list.isEmpty()) {
                            listener.onAdLoadFail("no ad");
                            return;
                        }
                        listener.onAdLoad(wrapResponses(list, listener));
                    }

                    @Override
                    public void onNativeFail(int i, String s) {
                        // The reason is the code and message joined by an underscore; for example,
                        // code 3 with message "timeout" gives "3_timeout".
                        listener.onAdLoadFail(i + "_" + s);
                    }

                    @Override
                    public void onNoAd(int i, String s) {
                        // Uses the same code_message format as onNativeFail, so listeners can't
                        // tell a no-fill from an error by the format alone.
                        listener.onAdLoadFail(i + "_" + s);
                    }

                    // The video-download and landing-page events are received but not forwarded.
                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onLpClosed() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }
                });
            }
        });

    }

    /**
     * Builds one wrapper per response, in the same order as the SDK list.
     */
    final List<NativeAdResponse> wrapResponses(List<NativeResponse> list,
                                               final NativeAdListener listener) {
        List<NativeAdResponse> lists = new ArrayList<>();

        for (final NativeResponse response : list) {
            lists.add(new NativeAdResponse() {
                @Override
                public String getAppId() {
                    return appId;
                }

                @Override
                public String getUnitId() {
                    return unitId;
                }

                @Override
                public String getDesc() {
                    return response.getDesc();
                }

                @Override
                public String getIconUrl() {
                    return response.getIconUrl();
                }

                @Override
                public String getImageUrl() {
                    return response.getImageUrl();
                }

                @Override
                public String getTitle() {
                    return response.getTitle();
                }

                @Override
                public String getAdType() {
                    // Every ad from this source reports the fixed type "2".
                    return "2";
                }

                @Override
                public boolean isDownloadApp() {
                    return response.isNeedDownloadApp();
                }

                @Override
                public void destroy() {

                }

                @Override
                public void onExplore(View v, final List<View> list) {
                    // Binding the view lets the SDK report clicks on it, and those reach the
                    // listener through onAdClick.
                    response.registerViewForInteraction(v, new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onAdUnionClick() {

                        }

                        @Override
                        public void onADExposureFailed(int code) {

                        }

                        @Override
                        public void onADExposed() {

                        }

                        @Override
                        public void onAdClick() {
                            // The only interaction event forwarded; the exposure and status
                            // callbacks do nothing.
                            listener.onAdClick();
                        }

                        @Override
                        public void onADStatusChanged() {

                        }
                    });

                }

                @Override
                public void onHandleClick(View view) {
                    // The click is handed to the SDK response, which acts on it for this view.
                    response.handleClick(view, true);
                }
            });
        }
        return lists;
    }

}

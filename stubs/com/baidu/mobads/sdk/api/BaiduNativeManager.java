// Stand-in for the Baidu Mobads SDK feed loader (com.baidu.mobads.sdk.api.BaiduNativeManager): not
// served by any registry. loadFeedAd() answers onNoAd ("no fill") on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class BaiduNativeManager {
    private final String adPlaceId;
    private String appSid;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    /**
     * Always calls onNoAd and ignores parameters; the Baidu SDK requests feed ads and can call
     * onNativeLoad.
     */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        BaiduMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAd(BaiduMain.NO_FILL, BaiduMain.NO_FILL_MSG);
                }
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}

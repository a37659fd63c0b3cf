// Stand-in for the Baidu Mobads SDK splash ad (com.baidu.mobads.sdk.api.SplashAd): not served by any
// registry. load() answers onAdFailed ("no fill") on the main looper; show() of the unloaded ad does
// nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    private final String adPlaceId;
    private final SplashAdListener listener;
    private String appSid;

    public SplashAd(Context context, String adPlaceId, SplashAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        BaiduMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(BaiduMain.NO_FILL_MSG);
                }
            }
        });
    }

    public void show(ViewGroup container) {
    }
}

// Stand-in for the Baidu Mobads SDK banner view (com.baidu.mobads.sdk.api.AdView): not served by any
// registry. An empty view that requests its ad as soon as it has a listener and answers onAdFailed
// ("no fill") on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    private final String adPlaceId;
    private String appSid;
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    /**
     * Setting a listener schedules onAdFailed; the Baidu SDK requests a banner and can call
     * onAdReady.
     */
    public void setListener(final AdViewListener listener) {
        this.listener = listener;
        BaiduMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && AdView.this.listener == listener) {
                    listener.onAdFailed(BaiduMain.NO_FILL_MSG);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

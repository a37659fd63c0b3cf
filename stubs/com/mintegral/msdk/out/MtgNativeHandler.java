// Stand-in for the Mintegral SDK (pre-mbridge) native loader (com.mintegral.msdk.out.MtgNativeHandler): not served by any registry.
// load() answers onAdLoadError ("no fill") on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class MtgNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener adListener;
    private NativeListener.NativeTrackingListener trackingListener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
        trackingListener = listener;
    }

    public boolean load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoadError("no fill (ad SDK stand-in)");
                }
            }
        });
        return true;
    }

    /**
     * This is empty here, while Mintegral's handler binds the view to the campaign so that the SDK
     * tracks its impression and clicks.
     */
    public void registerView(View view, Campaign campaign) {
    }

    public void release() {
        adListener = null;
        trackingListener = null;
    }
}

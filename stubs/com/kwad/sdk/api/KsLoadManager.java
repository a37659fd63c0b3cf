// Stand-in for the Kuaishou ad SDK loader (com.kwad.sdk.api.KsLoadManager): not served by any registry. loadNativeAd()
// answers onError ("no fill") on the main looper.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class KsLoadManager {
    static final int NO_FILL = 40003;

    KsLoadManager() {
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, "no fill (ad SDK stand-in)");
            }
        });
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }
}

// Stand-in for the Pangle / CSJ (ByteDance openadsdk) SDK splash ad (com.bytedance.sdk.openadsdk.TTSplashAd): not served. The stand-in never fills,
// so no instance reaches the app.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

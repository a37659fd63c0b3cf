// Stand-in for the Pangle / CSJ (ByteDance openadsdk) SDK template (express) ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd): not served.
// The stand-in never fills, so no instance reaches the app.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}

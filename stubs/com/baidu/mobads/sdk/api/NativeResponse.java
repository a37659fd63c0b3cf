// Stand-in for the Baidu Mobads SDK native ad data (com.baidu.mobads.sdk.api.NativeResponse): not
// served by any registry. The stand-in never fills, so no instance reaches the app.
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getImageUrl();

    String getIconUrl();

    boolean isNeedDownloadApp();

    void registerViewForInteraction(View view, AdInteractionListener listener);

    void handleClick(View view, boolean isDownloadConfirm);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}

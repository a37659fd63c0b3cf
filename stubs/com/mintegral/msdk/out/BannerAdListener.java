// Stand-in for the Mintegral SDK (pre-mbridge) banner listener (com.mintegral.msdk.out.BannerAdListener): not served.
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String reason);

    void onLoadSuccessed();

    void onLogImpression();

    void onClick();

    void onLeaveApp();

    void showFullScreen();

    void closeFullScreen();

    void onCloseBanner();
}

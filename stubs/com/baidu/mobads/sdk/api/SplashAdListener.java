// Stand-in for the Baidu Mobads SDK splash listener (com.baidu.mobads.sdk.api): not served.
package com.baidu.mobads.sdk.api;

public interface SplashAdListener {
    void onADLoaded();

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}

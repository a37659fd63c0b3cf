// Stand-in for the Unity Ads SDK (3.x) entry point (com.unity3d.ads.UnityAds): not served by any registry. initialize
// succeeds; load(placementId) answers onUnityAdsError with the placement id as its message (the
// plugin routes errors by that text) on the main looper; nothing is ever ready, so show does nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INTERNAL_ERROR
    }

    private static IUnityAdsListener listener;

    /**
     * Only the listener is kept: the game id and both flags are ignored, and no SDK is started,
     * unlike Unity Ads, where initialize starts the SDK for that game id.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode,
                                  boolean enablePerPlacementLoad) {
        UnityAds.listener = listener;
    }

    public static void load(final String placementId) {
        final IUnityAdsListener current = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.onUnityAdsError(UnityAdsError.INTERNAL_ERROR, placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}

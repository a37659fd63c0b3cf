// Stand-in for the AdColony SDK entry point (com.adcolony.sdk.AdColony): not served by any registry. configure
// succeeds; requestInterstitial answers onRequestNotFilled on the main looper.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    static boolean configured;

    public static boolean configure(Application application, String appId, String... zoneIds) {
        configured = true;
        return true;
    }

    public static boolean configure(Application application, AdColonyAppOptions options, String appId, String... zoneIds) {
        configured = true;
        return true;
    }

    /**
     * Always posts onRequestNotFilled; the AdColony SDK requests an ad and can call
     * onRequestFilled.
     */
    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }
}

// Stand-in for the Kuaishou ad SDK entry point (com.kwad.sdk.api.KsAdSDK): not served by any registry. init succeeds; the
// load manager exists once init has run.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig config) {
        if (loadManager == null) {
            loadManager = new KsLoadManager();
        }
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}

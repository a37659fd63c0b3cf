// Stand-in for the TopOn / AnyThink SDK entry point (com.anythink.core.api.ATSDK): not served by any
// registry. init succeeds and only records its arguments; no network is contacted.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    static String appId;
    static boolean networkLogDebug;
    static final Map<String, Object> customMap = new HashMap<>();

    /**
     * Keeps only appId; the AnyThink SDK initializes itself with context, appId and appKey.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap.clear();
        if (map != null) {
            customMap.putAll(map);
        }
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}

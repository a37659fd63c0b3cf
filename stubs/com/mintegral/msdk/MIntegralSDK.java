// Stand-in for the Mintegral SDK (pre-mbridge) SDK object (com.mintegral.msdk.MIntegralSDK): not served by any registry. init
// succeeds; preload only records its request.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    boolean initialized;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * The configuration map and context are ignored here, while the SDK starts with them.
     */
    public void init(Map<String, String> configuration, Context context) {
        initialized = true;
    }

    public void preload(Map<String, Object> request) {
    }
}

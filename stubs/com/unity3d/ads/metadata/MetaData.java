// Stand-in for the Unity Ads SDK (3.x) metadata (com.unity3d.ads.metadata.MetaData): not served; values are only kept.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    /**
     * Empty here, whereas Unity Ads' commit hands the set values to the SDK.
     */
    public void commit() {
    }
}

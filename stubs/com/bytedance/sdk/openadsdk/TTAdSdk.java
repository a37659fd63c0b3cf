// Stand-in for the Pangle / CSJ (ByteDance openadsdk) SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk): not served by any registry. init
// succeeds and hands out the stand-in manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    /**
     * The config is ignored here, while the SDK starts with its app ID.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}

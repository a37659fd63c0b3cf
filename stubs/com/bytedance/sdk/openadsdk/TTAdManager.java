// Stand-in for the Pangle / CSJ (ByteDance openadsdk) SDK manager (com.bytedance.sdk.openadsdk.TTAdManager): not served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}

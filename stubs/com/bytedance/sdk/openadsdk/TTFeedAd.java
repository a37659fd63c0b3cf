// Stand-in for the Pangle / CSJ (ByteDance openadsdk) SDK feed ad (com.bytedance.sdk.openadsdk.TTFeedAd): not served.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}

// Stand-in for the Pangle / CSJ (ByteDance openadsdk) SDK image value (com.bytedance.sdk.openadsdk.TTImage): not served.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

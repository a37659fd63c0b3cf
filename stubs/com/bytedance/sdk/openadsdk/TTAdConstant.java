// Stand-in for the Pangle / CSJ (ByteDance openadsdk) SDK constants (com.bytedance.sdk.openadsdk): not served.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}

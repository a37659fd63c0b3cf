// Stand-in for the Baidu Mobads SDK content-unit item (com.baidu.mobads.sdk.api.IBasicCPUData): not
// served; only what CpuVideoView reads.
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
    boolean isAutoplay();
}

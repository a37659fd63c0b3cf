/*
 * Polls a CpuVideoView every 200 ms. It hands the view to the VideoViewManager singleton to
 * autoplay when all conditions hold, or pauses it when monitor() fails during playback the user
 * has not controlled. It reposts itself after either branch.
 */
package com.baidu.mobads.sdk.api;

class AutoPlayTask implements Runnable {
    CpuVideoView cpuVideoView;
    AutoPlayTask(CpuVideoView cpuVideoView) {
        this.cpuVideoView = cpuVideoView;
    }

    @Override
    public void run() {
        if (!cpuVideoView.mVideoView.isPlaying() && cpuVideoView.mCPUData.isAutoplay() && cpuVideoView.mHasWindowFocus
                && cpuVideoView.mPlayStatusByUser != 2&& !VideoViewManager.getInstance().isExistedOtherPlay()
                && cpuVideoView.monitor()) {
            VideoViewManager.getInstance().manageItem(cpuVideoView);
        } else if (!cpuVideoView.monitor() && cpuVideoView.mVideoView.isPlaying()
                && cpuVideoView.mPlayStatusByUser == 0) {
            cpuVideoView.pause();
        }
        cpuVideoView.postDelayed(this, 200);
    }
}

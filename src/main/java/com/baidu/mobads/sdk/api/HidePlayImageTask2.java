package com.baidu.mobads.sdk.api;

import android.view.View;

/**
 * Hides the play button only if playback is actually running when this task runs.
 */
class HidePlayImageTask2 implements Runnable {
    CpuVideoView cpuVideoView;
    HidePlayImageTask2(CpuVideoView cpuVideoView) {
        this.cpuVideoView = cpuVideoView;
    }

    @Override
    public void run() {
        if (cpuVideoView.mVideoView.isPlaying()) {
            cpuVideoView.mPlayImg.setVisibility(View.GONE);
        }
    }
}

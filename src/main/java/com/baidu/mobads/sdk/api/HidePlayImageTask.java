/*
 * Hides the play overlay image once the video is actually playing; if it is not yet playing this
 * does nothing and is not reposted.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

class HidePlayImageTask implements Runnable {
    CpuVideoView cpuVideoView;
    HidePlayImageTask(CpuVideoView cpuVideoView) {
        this.cpuVideoView = cpuVideoView;
    }

    @Override
    public void run() {
        if (cpuVideoView.mVideoView.isPlaying()) {
            cpuVideoView.mPlayImg.setVisibility(View.GONE);
        }
    }
}

/*
 * Consumes touch events on the view while the video is playing, so no other handler gets them;
 * when playback is stopped they pass through.
 */
package com.baidu.mobads.sdk.api;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    CpuVideoView cpuVideoView;

    TouchBlockListener(CpuVideoView cpuVideoView) {
        this.cpuVideoView = cpuVideoView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //播放中的时候去掉滑动事件
        if (cpuVideoView.mVideoView.isPlaying()) {
            return true;
        }
        return false;
    }
}

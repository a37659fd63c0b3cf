/*
 * Turns user drags of the seek bar into seeks on the video, with positions in milliseconds.
 */
package com.baidu.mobads.sdk.api;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    CpuVideoView cpuVideoView;

    SeekBarListener(CpuVideoView cpuVideoView) {
        this.cpuVideoView = cpuVideoView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips the programmatic updates from ProgressUpdateTask, which would otherwise trigger a
        // seek on every tick.
        if (fromUser) {
            cpuVideoView.mVideoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

/*
 * Refreshes the elapsed and total time labels and the seek bar from the player, reposting itself
 * every 200 ms.
 */
package com.baidu.mobads.sdk.api;

import java.util.Locale;

class ProgressUpdateTask implements Runnable {
    CpuVideoView cpuVideoView;

    ProgressUpdateTask(CpuVideoView cpuVideoView) {
        this.cpuVideoView = cpuVideoView;
    }

    @Override
    public void run() {
        // mCurrentPosition keeps the furthest position seen, so seeking backwards never lowers it.
        cpuVideoView.mCurrentPosition = Math.max(cpuVideoView.mCurrentPosition, cpuVideoView.mVideoView.getCurrentPosition());
        // Converts milliseconds to whole seconds, then to mm:ss; for example, 125000 ms gives 125
        // s, shown as 02:05.
        int currentI = cpuVideoView.mVideoView.getCurrentPosition() / 1000;
        int currentS = currentI % 60;
        int currentM = currentI / 60;
        String curtimeStr = String.format(Locale.getDefault(),"%02d:%02d", currentM, currentS);
        cpuVideoView.mCurtimeTv.setText(curtimeStr);
        int durationI = cpuVideoView.mVideoView.getDuration() / 1000;
        int durationS = durationI % 60;
        int durationM = durationI / 60;
        String durationStr = String.format(Locale.getDefault(),"%02d:%02d", durationM, durationS);
        cpuVideoView.mDurationTv.setText(durationStr);
        // Seek bar units are milliseconds, matching the values SeekBarListener passes to seekTo.
        cpuVideoView.mSeekBar.setProgress(cpuVideoView.mVideoView.getCurrentPosition());
        cpuVideoView.mSeekBar.setMax(cpuVideoView.mVideoView.getDuration());
        cpuVideoView.postDelayed(this, 200);
    }
}

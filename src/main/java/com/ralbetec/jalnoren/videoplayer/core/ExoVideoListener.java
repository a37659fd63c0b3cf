/*
 * Receives video events from each player that ExoPlayControl builds and writes every event to
 * VideoLog as one line of text. The logged values include the surface size, the video size, the
 * unapplied rotation in degrees and the pixel width-to-height ratio. It changes no player or view
 * state.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import com.google.android.exoplayer2.video.VideoListener;
import com.ralbetec.jalnoren.videoplayer.core.util.VideoLog;

public class ExoVideoListener implements VideoListener {
    final ExoPlayControl control;

    ExoVideoListener(ExoPlayControl control) {
        this.control = control;
    }

    @Override
    public void onRenderedFirstFrame() {
        VideoLog.info("onRenderedFirstFrame");
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoLog.info("onSurfaceSizeChanged width = " + width + " height = " + height);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        VideoLog.info("onVideoSizeChanged width = " + width + " height = " + height +
        " unappliedRotationDegrees = " + unappliedRotationDegrees +
        " pixelWidthHeightRatio = " + pixelWidthHeightRatio );
    }
}

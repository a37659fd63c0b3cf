/*
 * Lets the PlayerView restart playback by asking the control's current player to retry.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import com.google.android.exoplayer2.PlaybackPreparer;

public class ExoPlaybackPreparer implements PlaybackPreparer {
    final ExoPlayControl control;

    ExoPlaybackPreparer(ExoPlayControl control) {
        this.control = control;
    }

    @Override
    public void preparePlayback() {
        // Reads the player at call time, so it acts on whichever player is current.
        control.player.retry();
    }
}

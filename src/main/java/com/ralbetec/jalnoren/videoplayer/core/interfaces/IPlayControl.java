/*
 * Groups setup (initPlayer, then playPrepare by Uri or URL string), transport calls, position and
 * state queries, and four lifecycle hooks. Nothing here enforces call order; isInitialized lets a
 * caller check setup before use. getPlaybackState returns a raw int.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Playback control of one video view (ExoPlayControl); the on* methods follow the host's
 * lifecycle.
 */
public interface IPlayControl {
    void initPlayer(PlayerView playerView);

    void playPrepare(Uri uri);

    void playPrepare(String url);

    void playStart();

    void playPause();

    void playStop();

    void seekTo(long position);

    void releasePlayer();

    void setResizeModeZoom(boolean enableZoom);

    long getCurrentPosition();

    long getDuration();

    int getPlaybackState();

    boolean isInitialized();

    boolean isPlaying();

    boolean isPause();

    boolean isBuffer();

    boolean isIdle();

    void onStart();

    void onResume();

    void onPause();

    void onStop();
}

/*
 * onPlayFailed pairs an int what with a VideoException that carries its own separate error code.
 * onConnectStateChanged carries no arguments.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * Player events forwarded by PlayerEventListener and ConnectivityReceiver.
 */
public interface IVideoPlayCallback {
    void onLoadingChanged(boolean isLoading);

    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    void onIsPlayingChanged(boolean isPlaying);

    void onPlayFailed(int what, VideoException exception);

    void onConnectStateChanged();
}

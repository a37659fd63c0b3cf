/*
 * Relays player events to the ExoPlayControl passed at construction. Every event is logged through
 * VideoLog. Loading, is-playing, playback-state and error events are also forwarded to the
 * control's callback when one is set. The listener writes two of the control's fields: it clears
 * uri when playback ends while playWhenReady is true, and it stores playbackState so the state
 * callback fires only on a real change. Player errors are turned into VideoException objects with
 * a numeric code chosen by the ExoPlaybackException type.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.util.VideoLog;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

public class PlayerEventListener implements Player.EventListener {
    /**
     * Shared control whose callback, uri and playbackState fields this listener reads and writes.
     */
    final ExoPlayControl playControl;

    PlayerEventListener(ExoPlayControl control) {
        playControl = control;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        VideoLog.info("onTimelineChanged reason:" + reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        VideoLog.info("onTracksChanged:");

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        VideoLog.info("onLoadingChanged:" + isLoading);
        // The callback is read into a local once, so the null check and the call use the same
        // reference even if the field is reassigned in between.
        IVideoPlayCallback callback = playControl.callback;
        if (callback != null)
            callback.onLoadingChanged(isLoading);
    }

    @Override

    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        VideoLog.info("onPlayStateChanged playWhenReady:" + playWhenReady + " playbackState:" + playbackState);

        // Only the ended state reached with playWhenReady true clears the stored uri; an ended
        // state with playWhenReady false leaves it.
        if (playWhenReady && playbackState == Player.STATE_ENDED) {
            playControl.uri = null;
        }
        // Repeated reports of the same state are dropped. For example, READY followed by READY
        // with only playWhenReady flipped to false fires no callback, so a playWhenReady change
        // alone is never forwarded.
        if (playControl.playbackState != playbackState) {
            playControl.playbackState = playbackState;
            IVideoPlayCallback callback = playControl.callback;
            if (callback != null)
                callback.onPlayStateChanged(playWhenReady, playControl.playbackState);
        }

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        VideoLog.info("onRepeatModeChanged repeatMode:" + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        VideoLog.info("onShuffleModeEnabledChanged shuffleModeEnabled:" + shuffleModeEnabled);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        VideoLog.info("onPlayerError ExoPlaybackException:" + error.toString());
        if (playControl.callback != null) {
            VideoException exception;
            // TYPE_SOURCE maps to 2001 and TYPE_RENDERER to 2002. Any other type maps to 2009,
            // with the underlying exception's message appended to the text.
            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    exception = new VideoException("播放资源出现问题：地址视频文件源错误");
                    exception.setErrorCode(2001);
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    exception = new VideoException("播放资源出现问题：视频渲染失败");
                    exception.setErrorCode(2002);
                    break;

                default:
                    exception = new VideoException("播放资源出现问题：视频未知播放错误-" + error.getUnexpectedException().getMessage());
                    exception.setErrorCode(2009);
                    break;
            }
            // The first argument is always 0 here; only the exception carries the distinguishing
            // code.
            playControl.callback.onPlayFailed(0, exception);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        VideoLog.info("onPositionDiscontinuity reason:" + reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        VideoLog.info("onPlaybackParametersChanged playbackParameters:" + playbackParameters.toString());
    }

    @Override
    public void onSeekProcessed() {
        VideoLog.info("onSeekProcessed");
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        VideoLog.info("onIsPlayingChanged " + isPlaying);
        // The callback is read once into a local, as in onLoadingChanged, so the check and the
        // call agree.
        IVideoPlayCallback callback = playControl.callback;
        if (callback != null)
            callback.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        VideoLog.info("onPlaybackSuppressionReasonChanged playbackSuppressionReason:" + playbackSuppressionReason);
    }

}

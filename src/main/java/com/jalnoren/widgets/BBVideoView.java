/*
 * Installs its own completion listener in the constructor and forwards completion to whichever
 * PlayerViewCallback is set at that moment.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The app's plain video player view: a VideoView that tells its PlayerViewCallback when the
 * video has played to its end.
 */
public class BBVideoView extends VideoView {

    public interface PlayerViewCallback {
        void onPlayFinish();
    }

    private PlayerViewCallback playerViewCallback;

    public BBVideoView(Context context) {
        this(context, null);
    }

    public BBVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnCompletionListener again from outside replaces this listener, and
        // onPlayFinish is then no longer called.
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With no callback set, completion is ignored.
                if (playerViewCallback != null) {
                    playerViewCallback.onPlayFinish();
                }
            }
        });
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }
}

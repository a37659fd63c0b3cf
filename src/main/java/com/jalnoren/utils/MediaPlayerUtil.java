package com.jalnoren.utils;

import android.media.MediaPlayer;

/**
 * The app's background music player: paused with the game activity and released with it.
 */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    private MediaPlayer player;
    private boolean pausedByApp;

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        if (player != null && pausedByApp) {
            player.start();
            pausedByApp = false;
        }
    }

    public void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedByApp = true;
        }
    }

    public void onDestory() {
        if (player != null) {
            player.release();
            player = null;
        }
        pausedByApp = false;
    }
}

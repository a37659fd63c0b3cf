/*
 * Keeps at most one MediaPlayer for short effects in a shared instance. playEffect releases the
 * previous player before creating and starting a new one. Both methods are synchronized on the
 * instance, so two threads never swap the field at once.
 */
package com.jalnoren.utils;

import android.media.MediaPlayer;

import com.jalnoren.app.App;

/**
 * Plays one short sound effect (a raw resource) at a time.
 */
public class SoundUtil {
    private static final SoundUtil INSTANCE = new SoundUtil();
    private MediaPlayer effectPlayer;

    public static SoundUtil get() {
        return INSTANCE;
    }

    /** Stops the effect that plays and starts the raw resource. */
    public synchronized void playEffect(int rawResId) {
        // Releasing first means a new effect cuts off the one still playing, and the old player's
        // resources are freed.
        releaseEffect();
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared; the field then
            // stays null and nothing plays.
            effectPlayer = MediaPlayer.create(App.get(), rawResId);
            if (effectPlayer != null) {
                effectPlayer.start();
            }
        } catch (Exception e) {
            BBLogUtil.e("SoundUtil", "playEffect " + e);
        }
    }

    public synchronized void releaseEffect() {
        if (effectPlayer != null) {
            effectPlayer.release();
            effectPlayer = null;
        }
    }
}

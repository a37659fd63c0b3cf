package com.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.SparseArray;

import com.jalnoren.app.App;

/**
 * The app's background music player: paused with the game activity and released with it.
 */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    private MediaPlayer player;
    private boolean pausedByApp;
    private final SparseArray<MediaPlayer> sounds = new SparseArray<>();
    private int nextSoundId = 1;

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
        for (int i = 0; i < sounds.size(); i++) {
            if (sounds.valueAt(i) != player) {
                sounds.valueAt(i).release();
            }
        }
        sounds.clear();
        if (player != null) {
            player.release();
            player = null;
        }
        pausedByApp = false;
    }

    /**
     * Plays a sound file from the assets; it becomes the player paused and resumed with the game.
     *
     * @return the sound's id for stopSound, 0 when it cannot be played
     */
    public int playSound(String assetPath, boolean loop) {
        try (AssetFileDescriptor fd = App.get().getAssets().openFd(assetPath)) {
            final MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mp.setLooping(loop);
            mp.prepare();
            mp.start();
            final int id = nextSoundId++;
            sounds.put(id, mp);
            player = mp;
            if (!loop) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer m) {
                        stopSound(id);
                    }
                });
            }
            return id;
        } catch (Exception e) {
            BBLogUtil.e("MediaPlayerUtil", "cannot play " + assetPath + ": " + e);
            return 0;
        }
    }

    public void stopSound(int soundId) {
        MediaPlayer mp = sounds.get(soundId);
        if (mp == null) {
            return;
        }
        sounds.remove(soundId);
        if (mp == player) {
            player = null;
            pausedByApp = false;
        }
        mp.release();
    }
}

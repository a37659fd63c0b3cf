/*
 * Static entry points for sound playback that look up the plugin registered under the name "Sound"
 * on every call and forward to it as an ISound. When the lookup returns null, each method does
 * nothing or returns a neutral value: 0 for an id or a duration, and false for the playing state.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ISound;

/**
 * @Description: 音效相关接口调用类
 */
public class SoundPao extends BasePao {

    /**
     * 播放音效
     */
    public static int playSound(String path, boolean loop) {
        // The cast assumes that whatever is registered as "Sound" implements ISound; any other
        // non-null type throws ClassCastException here.
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            // With no plugin, callers receive 0 as the id, and later calls taking that id are
            // dropped by the same null check while the plugin stays absent.
            return 0;
        }

        return iSound.playSound(path, loop);
    }

    /**
     * 取得音乐的时长
     */
    public static float getSoundDuration(String path) {
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            // A missing plugin yields a duration of 0.
            return 0;
        }

        return iSound.getSoundDuration(path);
    }

    /**
     * 暂停音效
     */
    public static void pauseSound(int strId) {
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            return;
        }

        iSound.pauseSound(strId);
    }

    /**
     * 恢复音效
     */
    public static void resumeSound(int strId) {
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            return;
        }

        iSound.resumeSound(strId);
    }

    /**
     * 停止音效
     */
    public static void stopSound(int strId) {
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            return;
        }

        iSound.stopSound(strId);
    }

    /**
     * 暂停所有音效
     */
    public static void pauseAllSound() {
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            return;
        }

        iSound.pauseAllSound();
    }

    /**
     * 恢复所有音效
     */
    public static void resumeAllSound() {
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            return;
        }

        iSound.resumeAllSound();
    }

    /**
     * 停止所有音效
     */
    public static void stopAllSound() {
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            return;
        }

        iSound.stopAllSound();
    }

    /**
     * 调节声音音量
     * @param soudId 音效id
     * @param volume 音量
     */
    public static void changeAudioVolume (int soudId, float volume) {
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            return;
        }

        // No range check is done here on volume; it reaches the plugin exactly as given.
        iSound.changeAudioVolume(soudId,volume);
    }

    /**
     * 判断音效是否在播放
     * @param soundId 音效id
     * @return true为正在播放
     */
    public static boolean londSoundIsPlaying (int soundId) {
        ISound iSound = (ISound) getPlugin("Sound");
        if (iSound == null) {
            // Without a plugin, any sound is reported as not playing.
            return false;
        }

       return iSound.londSoundIsPlaying(soundId);
    }
}

package com.jalnoren.plugins.interfaces;

/**
 * @Description: 音效相关接口
 */
public interface ISound {
    // 播放音效
    public int playSound(String path, boolean loop);
    /**
     * @Description:取得音乐的时长
     */
    public float getSoundDuration(String path);
    /**
     * @Description:暂停音频
     */
    public void pauseSound(int strId);
    /**
     * @Description: 恢复音频
     */
    public void resumeSound(int strId);
    /**
     * @Description: 停止音频
     */
    public void stopSound(int strId);

    /**
     * 暂停所有音频
     */
    public void pauseAllSound();

    /**
     * 恢复所有音频
     */
    public void resumeAllSound();

    /**
     * 停止所有音频
     */
    public void stopAllSound();
    /**
     * @Description: 调节声音音量
     * @param: volume: 音量
     */
    public void changeAudioVolume (int soudId, float volume);
    /**
     * @Description: 判断音效是否在播放
     * @param: soudId: 音效id
     * @return: true为正在播放
     */
    public boolean londSoundIsPlaying(int soudId);
}

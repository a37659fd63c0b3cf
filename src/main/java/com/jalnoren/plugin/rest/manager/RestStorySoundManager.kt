/*
 * Plays a short prompt sound followed by a story audio file, and separately a recommendation
 * sound, keeping every player in singleton fields. playStorySound creates both story players up
 * front but starts only the prompt. StorySoundCompletionListener starts storyPlayerInstance when
 * the prompt ends, and StorySoundCompletionWrapper passes the story's end to the caller and clears
 * the playing flag. releasePlayers frees all three players and resets that flag.
 */
package com.jalnoren.plugin.rest.manager

import android.content.Context
import android.media.MediaPlayer
import com.jalnoren.plugin.rest.R

/**
 * 休息播放音效管理类。
 */
object RestStorySoundManager {

    /** 在故事音频之前播放提示音的播放器。 */
    private var storyPlayer: MediaPlayer? = null

    /** 主要用于播放故事音频的播放器 */
    internal var storyPlayerInstance: MediaPlayer? = null

    /** 用于播放推荐软件音频的播放器。 */
    private var recommendPlayer: MediaPlayer? = null

    /** 标识故事是否正在播放。 */
    private var storyPlaying = false

    /**
     * 释放播放器。
     */
    fun releasePlayers() {
        // Each field is nulled after release, so isRecommendPlaying returns false and the prompt's
        // completion callback finds no story player to start.
        if (storyPlayer != null) {
            storyPlayer?.release()
            storyPlayer = null
        }
        if (storyPlayerInstance != null) {
            storyPlayerInstance?.release()
            storyPlayerInstance = null
        }
        if (recommendPlayer != null) {
            recommendPlayer?.release()
            recommendPlayer = null
        }
        storyPlaying = false
    }

    val isRecommendPlaying: Boolean
        /**
         * 推荐音频是否正在播放。
         *
         * @return true：正在播放；false：反之。
         */
        get() = recommendPlayer != null && recommendPlayer!!.isPlaying

    val isStoryPlaying: Boolean
        /**
         * 故事是否正在播放。
         *
         * @return true：正在播放；false：反之。
         */
        get() = storyPlaying

    /**
     * Setter overload that shares the getter's name; StorySoundCompletionWrapper uses it to clear
     * the flag.
     */
    public fun isStoryPlaying(storyPlaying: Boolean) {
        this.storyPlaying = storyPlaying
    }

    /**
     * 播放休息模块里故事的音频。
     *
     * @param resId    提示音的资源ID
     * @param path     故事音频的路径
     * @param listener 播放完成监听器
     */
    fun playStorySound(context: Context, resId: Int, path: String, listener: MediaPlayer.OnCompletionListener) {
        // Set before any player exists, so isStoryPlaying reads true during the prompt as well as
        // during the story.
        storyPlaying = true
        storyPlayer = MediaPlayer.create(context, resId)
        storyPlayer!!.setOnCompletionListener(StorySoundCompletionListener)

        storyPlayerInstance = MediaPlayer()
        storyPlayerInstance!!.setDataSource(path)
        // prepare() is synchronous, so this call blocks until the story file is ready, before the
        // prompt starts.
        storyPlayerInstance!!.prepare()
        storyPlayerInstance!!.setOnCompletionListener(StorySoundCompletionWrapper(listener))

        // Only the prompt starts here; the story starts from the prompt's completion callback.
        storyPlayer!!.start()
    }

    /**
     * 播放推荐的软件的音频。
     */
    fun playRecommendSound(context: Context) {
        recommendPlayer = MediaPlayer.create(context, R.raw.recommend_app)
        recommendPlayer!!.start()
    }
}

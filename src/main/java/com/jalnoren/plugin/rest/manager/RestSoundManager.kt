/*
 * Plays rest audio through one shared MediaPlayer, from either a raw resource or a file path.
 * playFromPath and playRes replace the old player, while pause and play act on whichever player is
 * current. release frees the player and sets it to null, so the next play call creates a new one.
 */
package com.jalnoren.plugin.rest.manager

import android.content.Context
import android.media.MediaPlayer
import com.jalnoren.utils.BBLogUtil
import java.io.IOException

/**
 * 直客
 */
object RestSoundManager {

    private var mediaPlayer: MediaPlayer? = null
    fun isPlaying(): Boolean {
        return if (mediaPlayer == null) {
            false
        } else mediaPlayer!!.isPlaying
    }

    fun play() {
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
    }

    /**
     * 销毁MediaPlayer资源
     */
    fun release() {
        pause()
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }



    /**
     * 暂停播放
     */
   fun pause() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying()) {
            mediaPlayer!!.pause()
        }
    }



    /**
     * The old player is released first, and prepare runs synchronously. On an IOException the new,
     * unprepared player is still kept.
     */
    fun playFromPath(path: String) {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer!!.setDataSource(path)
            mediaPlayer!!.prepare()
            mediaPlayer!!.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 播放休息音
     */
    fun playRes(context: Context, resId: Int) {
        if (mediaPlayer != null) {
            BBLogUtil.e("playSound " + mediaPlayer!!.isPlaying())
            // A sound that is already playing is left alone, so repeat calls neither restart nor
            // overlap it.
            if (mediaPlayer!!.isPlaying()) {
                return
            }
            mediaPlayer!!.release()
        }
        mediaPlayer = MediaPlayer.create(context, resId)
        mediaPlayer!!.start()
    }
}

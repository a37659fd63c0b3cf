/*
 * Wraps the caller's completion listener for the story player, sending a finish event before
 * delegating.
 */
package com.jalnoren.plugin.rest.manager

import android.media.MediaPlayer
import com.jalnoren.umeng.UmengAnalytics

/**
 * 播放故事的监听器
 */
class StorySoundCompletionWrapper(private val listener: MediaPlayer.OnCompletionListener) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        UmengAnalytics.get().sendEvent("98a97ae5861b4c44bad7fc28ba445545", "finish playing")
        listener.onCompletion(mp)
        // Cleared after the caller's listener returns, so isStoryPlaying is still true inside that
        // callback.
        RestStorySoundManager.isStoryPlaying(false)
    }

}

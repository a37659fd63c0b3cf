/*
 * Handles the prompt sound's completion by sending an analytics event and then starting the story
 * player that playStorySound already prepared.
 */
package com.jalnoren.plugin.rest.manager

import android.media.MediaPlayer
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BBLogUtil

/**
 * 提示音播放完成后开始播放故事音频
 */
object StorySoundCompletionListener : MediaPlayer.OnCompletionListener{

    override fun onCompletion(mp: MediaPlayer) {
        UmengAnalytics.get().sendEvent("98a97ae5861b4c44bad7fc28ba445545", "start playing")
        BBLogUtil.e("开始播放故事")
        val storyPlayer = RestStorySoundManager.storyPlayerInstance
        // Starting is skipped if releasePlayers has already cleared the player.
        storyPlayer?.start()
    }
}

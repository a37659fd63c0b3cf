/*
 * Plays rewarded video only when the RewardedVideo plugin is registered, and records show events
 * to analytics.
 */
package com.jalnoren.managers

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.plugins.pao.BasePao
import com.jalnoren.plugins.pao.RewardedVideoPao

object RewardedVideoManager {
    private const val AIOLOS_EVENT_SHOW = "Y8C484668_FC92_49B2_F80B_D5353D484FCD"

    fun isLoaded(): Boolean {
        // Without the plugin, isLoaded reports false and play returns without calling
        // RewardedVideoPao.
        if (BasePao.getPlugin("RewardedVideo") == null) return false
        return RewardedVideoPao.isPlayRewardedVideo()
    }

    fun play() {
        if (BasePao.getPlugin("RewardedVideo") == null) return
        RewardedVideoPao.playRewardedVideo()
    }

    fun sendShowEvent(type: String, adName: String, adUnitId: String) {
        AiolosAnalytics.get().recordEvent(AIOLOS_EVENT_SHOW, type, "${adName}_$adUnitId")
    }
}

/*
 * Plays short raw-resource voice prompts through one lazily created MediaPlayer and also shows a
 * reward-failure toast. Each play method picks a resource by the IS_LY meta-data flag and hands it
 * to playSound. playSound drops the request if the UI language is muted or a prompt is still
 * playing. Otherwise it resets the player, loads the resource, and starts playback once
 * asynchronous preparation finishes.
 */
package com.jalnoren.plugin.topon.manager

import android.media.AudioManager
import android.media.MediaPlayer
import com.jalnoren.app.App
import com.jalnoren.plugin.topon.R
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil

internal object PlaySoundManager {

    /** The object as the Java callers name it. */
    @JvmField internal val instance = this

    /**
     * Created on the first playSound call and reused for every prompt after that.
     */
    private var mediaPlayer: MediaPlayer? = null

    private fun playSound(resId: Int) {
        if (!shouldPlaySound()) return
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                // Playback starts here because prepareAsync returns before the data is ready.
                mediaPlayer!!.setOnPreparedListener { it.start() }
            }

            // A prompt already playing wins, and the new request is dropped rather than queued.
            if (mediaPlayer!!.isPlaying)
                return
            // reset returns the player to idle, which setDataSource needs after an earlier prompt.
            mediaPlayer!!.reset()
            // If no descriptor comes back, the method returns without playing.
            val fileDescriptor = App.get().resources.openRawResourceFd(resId) ?: return
            mediaPlayer!!.setDataSource(
                fileDescriptor.fileDescriptor,
                fileDescriptor.startOffset,
                fileDescriptor.length
            )
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pause() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }
    }

    fun playNoNet() {
        playSound(
            if (App.getMetaData().getBoolean(
                    "IS_LY",
                    false
                )
            ) R.raw.ly_nonet else R.raw.ly_nonet
        )
    }

    fun playAwardFailed() {
        playSound(
            if (App.getMetaData().getBoolean(
                    "IS_LY",
                    false
                )
            ) R.raw.ly_ad_award_failed else R.raw.ad_award_failed
        )
    }

    fun playNotWifi() {
        playSound(
            if (App.getMetaData().getBoolean(
                    "IS_LY",
                    false
                )
            ) R.raw.ly_not_wifi else R.raw.not_wifi
        )
    }

    fun showRewardFailure() {
        ToastUtil.showToastShort(App.get().getString(R.string.reward_failure))
    }

    // No voice prompts for these languages
    private fun shouldPlaySound(): Boolean {
        // If getLanguage returns "de", no prompt plays; any code outside the list, such as "en",
        // plays.
        return when (UIUtil.getLanguage()) {
            "de", "it", "ms", "pl", "tr" -> false
            else -> true
        }
    }

}

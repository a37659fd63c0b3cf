/*
 * Wraps one lazily created MediaPlayer that plays from a URL, an asset or a file path, and reports
 * through a Callback when video rendering starts and when playback completes. Every play call goes
 * through startPlayback, which resets the player and prepares it synchronously before starting.
 * pause and resumeIfPending share the resumePending flag, so resumeIfPending restarts only
 * playback that pause stopped.
 */
package com.jalnoren.plugin.startupview.utils

import android.media.MediaPlayer
import android.text.TextUtils
import com.jalnoren.app.App

class MediaPlayerManager {

    private var callback: Callback? = null
    private var resumePending = false

    private val mediaPlayerLazy = lazy {
        //初始化MediaPlayer
        MediaPlayer().apply {
            isLooping = false
            setOnCompletionListener {
                stop()
                reset()
            }
            setOnPreparedListener { }
            // Returning true marks the info event as handled; only the rendering-start event
            // reaches the callback.
            setOnInfoListener { _, what, _ ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    callback?.onPlaybackStarted()
                }
                true
            }
            setOnCompletionListener {
                callback?.onPlaybackCompleted()
            }
        }
    }

    enum class DataSourceType {
        /**http路径**/
        HTTP,

        /**文件**/
        ASSET,

        /**指定路径文件**/
        FILE
    }

    fun isPlaying(): Boolean {
        return mediaPlayerLazy.value.isPlaying
    }

    fun setLooping(looping: Boolean) {
        mediaPlayerLazy.value.isLooping = looping
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun getCallback(): Callback? {
        return callback
    }

    fun playHttpUrl(dataSource: String) {
        startPlayback(DataSourceType.HTTP, dataSource)
    }

    fun playFile(dataSource: String) {
        startPlayback(DataSourceType.FILE, dataSource)
    }

    fun playAsset(dataSource: String) {
        startPlayback(DataSourceType.ASSET, dataSource)
    }

    fun pause() {
        mediaPlayerLazy.value.apply {
            try {
                if (isPlaying) {
                    pause()
                    // Set only when this call paused a playing player. For example, pause during
                    // playback sets it and resumeIfPending then starts and clears it, while pause
                    // after completion leaves it unchanged.
                    resumePending = true
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun resumeIfPending() {
        mediaPlayerLazy.value.apply {
            try {
                if (resumePending) {
                    start()
                    resumePending = false
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun release() {
        try {
            mediaPlayerLazy.value.apply {
                stop()
                release()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun startPlayback(type: DataSourceType, content: String) {
        // Empty content returns before the player is touched, so any current playback continues.
        if (TextUtils.isEmpty(content)) return
        try {
            mediaPlayerLazy.value.apply {
                if (isPlaying) {
                    stop()
                }
                // reset returns the player to the idle state that setDataSource needs, whether it
                // was playing, stopped or completed.
                reset()
                when (type) {
                    DataSourceType.HTTP -> setDataSource(content)
                    DataSourceType.ASSET -> {
                        // The asset descriptor comes with a start offset and a length, which are
                        // passed on so that only the asset's bytes are read; the descriptor is
                        // closed after setDataSource returns.
                        val afdd = App.get().assets.openFd(content)
                        setDataSource(
                            afdd.fileDescriptor,
                            afdd.startOffset,
                            afdd.length
                        )
                        afdd.close()
                    }
                    DataSourceType.FILE -> setDataSource(content)
                    else -> {}
                }
                // prepare blocks the calling thread until the source is ready, which for HTTP
                // includes network access; any failure is caught below and printed.
                prepare()
                start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface Callback {
        fun onPlaybackStarted()
        fun onPlaybackCompleted()
    }
}

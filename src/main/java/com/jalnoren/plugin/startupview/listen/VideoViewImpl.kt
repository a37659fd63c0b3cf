/*
 * Two contracts for the startup video: Controller drives playback and Callback receives its state.
 * An implementer only has to provide the onVideo* methods and onError. The player-level methods
 * have defaults that forward to them.
 */
package com.jalnoren.plugin.startupview.listen

import android.media.MediaPlayer

/**
 * The startup video: the player view (Controller) and what it reports (Callback). The player's
 * raw events (completion, first frame, pause) reach the view's events by default.
 */
interface VideoViewImpl {

    interface Callback {
        fun onVideoStart()
        fun onVideoComplete()
        fun onVideoPause()
        fun onVideoRelease()
        fun onVideoResume()
        fun onError(mp: MediaPlayer?, what: Int, extra: Int)

        fun onCompletion() {
            onVideoComplete()
        }

        /**
         * Empty by default, so the first rendered frame is ignored unless an implementation
         * overrides it.
         */
        fun onVideoRenderStart() {
        }

        fun onPlayStart() {
            onVideoStart()
        }

        fun onPause() {
            onVideoPause()
        }
    }

    interface Controller {
        fun getCurrentPosition(): Int
        fun getDuration(): Int
        fun release()
        fun pause()
        fun playPath(path: String)
        fun start()
        fun isPlaying(): Boolean
    }
}

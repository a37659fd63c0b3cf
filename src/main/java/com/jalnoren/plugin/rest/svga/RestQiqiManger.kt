/*
 * Plays a character SVGA animation together with an audio clip and keeps the two in step. The
 * constructor starts parsing the animation, when it is shown, and prepares the audio in the
 * background. Each of these calls play() when it finishes, and play() only begins once the audio
 * is prepared and the animation is parsed. play() queues the intro frame ranges, and the SVGA step
 * callback works through that queue by jumping between frames. When the queue runs out, the
 * callback starts the audio and loops the talk range until audioTime seconds have passed, then
 * switches to the end range; release() frees both players and hides the view.
 */
package com.jalnoren.plugin.rest.svga

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.plugin.rest.R
import com.jalnoren.plugin.rest.bean.RestQiqiBean
import com.jalnoren.plugin.rest.manager.RestCustomManager
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UrlUtil
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.IOException
import java.util.LinkedList

class RestQiqiManger(private val layout: RelativeLayout, restQiqiBean: RestQiqiBean) {

    private var restBean: RestQiqiBean = restQiqiBean
    /**
     * Holds one of the three companion values; reset() and the audio error listener put it back to
     * idle.
     */
    private var state = stateIdle
    private val svgaPath = "svga/qjqiqixiym_bones.svga"
    /**
     * Frame ranges still to play after currentBean; play() fills it and onStep drains it.
     */
    private val animationQueue = LinkedList<MagicViewSVGAAnimationBean>()
    private val context: Context = layout.context
    private val svgaView: SVGAImageView = layout.findViewById(R.id.little_friends_svga_image_view)
    /**
     * The callback handles no messages, so the handler only posts runnables to the looper of the
     * thread that built this manager.
     */
    private val handler = Handler { false }
    /**
     * Length of the talk loop in seconds, so "3.5" gives 3500 ms; if restBean.audioTime does not
     * parse it stays 0 and the loop ends at its first range check.
     */
    private var audioTime = 0f
    private var videoEntity: SVGAVideoEntity? = null
    private var currentBean: MagicViewSVGAAnimationBean? = null
    private var svgaReady = false
    private var effectPlayer: MediaPlayer? = null
    private var audioPlayer: MediaPlayer? = null
    private var audioPrepared = false
    private var startTime = 0L
    var completeListener: OnSvgaPlayCompleteListener? = null
    /**
     * Once true, an idle play() call only starts the audio and does not replay the intro.
     */
    private var started = false

    init {
        try {
            audioTime = java.lang.Float.parseFloat(restBean.audioTime)
        } catch (e: Exception) {
            // keep the default audio time
        }
        if (restBean.isShowSvga) {
            svgaView.setCallback(MySVGACallback())
            // Parsing is asynchronous; onComplete stores the entity, marks svgaReady and calls
            // play(), which still waits for the audio.
            loadSvga()
        }
        prepareAudio()
    }

    fun reset() {
        state = stateIdle
        // A hidden layout returns here with only the state reset, so the view is not stopped and
        // the queue is not cleared.
        if (layout.visibility == View.GONE) return
        layout.visibility = View.GONE
        svgaView.stopAnimation()
        animationQueue.clear()
    }

    private fun loadSvga() {
        val parser = SVGAParser(context)
        parser.parse(svgaPath, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                videoEntity = videoItem
                videoEntity!!.antiAlias = true
                svgaView.setVideoItem(videoItem)
                svgaReady = true
                play()
            }

            override fun onError() {
            }
        })
    }

    private fun prepareAudio() {
        try {
            if (audioPlayer == null) audioPlayer = MediaPlayer()
            // A non-zero audioId selects a bundled raw resource. Otherwise the audio name is
            // resolved to a local file, and if that file is missing the clip is streamed from the
            // resource URL while a download is requested.
            if (restBean.audioId != 0) {
                val fileDescriptor = context.resources.openRawResourceFd(restBean.audioId) ?: return
                audioPlayer!!.setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
                fileDescriptor.close()
            } else {
                val path = if (App.writeSDCard) C.Path.REST_RESOURCES_PATH else C.Path.SELF_REST_RESOURCES_PATH
                val file = File(path + "/" + RestCustomManager.getFileName(restBean.audio)
                        + RestCustomManager.getFileExtension(restBean.audio))
                if (file.exists()) {
                    audioPlayer!!.setDataSource(file.absolutePath)
                } else {
                    audioPlayer!!.setDataSource(UrlUtil.getUrl4ResourceUrl() + restBean.audio)
                    RestCustomManager.downloadAudio(restBean.audio)
                }
            }
            // Preparation runs in the background; the prepared listener sets audioPrepared and
            // calls play() again.
            audioPlayer!!.prepareAsync()
            audioPlayer!!.setOnPreparedListener {
                audioPrepared = true
                play()
            }
            // When the clip ends the player is released and set to null, so a later play() finds
            // audioPrepared false and prepares a new player.
            audioPlayer!!.setOnCompletionListener {
                audioPrepared = false
                audioPlayer?.release()
                audioPlayer = null
            }
            // Returning true marks the error as handled, so the completion listener is not called
            // for it.
            audioPlayer!!.setOnErrorListener { _, _, _ ->
                audioPrepared = false
                state = getStateIdle()
                true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private inner class MySVGACallback : SVGACallback {
        override fun onPause() {
            BBLogUtil.e("onPause")
        }

        override fun onFinished() {
        }

        /**
         * Treated as the end of playback: the view is hidden and the listener is told.
         */
        override fun onRepeat() {
            BBLogUtil.e("onRepeat")
            reset()
            completeListener?.onPlayComplete()
        }

        /**
         * On each frame, checks whether currentBean's endFrame has been reached; if so, it picks
         * the next range and jumps the view to that range's startFrame.
         */
        override fun onStep(frame: Int, percentage: Double) {
            if (currentBean == null) {
                reset()
                return
            }
            if (frame >= currentBean!!.endFrame) {
                currentBean = animationQueue.poll()
                // An empty queue means the intro is finished in the playing state, or one pass of
                // the loop or end range is finished in the loop state.
                if (currentBean == null) {
                    // intro finished: start the audio and keep looping the talk animation
                    if (state == getStatePlaying()) {
                        state = getStateLoop()
                        startTime = System.currentTimeMillis()
                        animationQueue.clear()
                        currentBean = RestQiqiAnimationResourceManger.getInstance().getNormalTalkLoop()

                        handler.post {
                            try {
                                audioPlayer?.start()
                            } catch (e: Exception) {
                                // the player may already be released
                            }
                        }
                    } else if (state == getStateLoop()) {
                        // end the loop once the audio time has passed
                        if (System.currentTimeMillis() - startTime > audioTime * 1000) {
                            // With audioTime 3, the loop range repeats until more than 3000 ms
                            // have passed since startTime, and the end range is chosen after that.
                            currentBean = RestQiqiAnimationResourceManger.getInstance().getNormalTalkEnd()
                        } else {
                            currentBean = RestQiqiAnimationResourceManger.getInstance().getNormalTalkLoop()
                        }
                    } else {
                        reset()
                        return
                    }
                }
                // The resource manager can return null here, and that stops playback.
                if (currentBean == null) {
                    reset()
                    return
                }
                // The frame jump is posted to the handler, not made directly inside the step
                // callback.
                handler.post {
                    svgaView.stepToFrame(currentBean!!.startFrame, true)
                }
            }
        }
    }

    fun isIdle(): Boolean {
        return state == stateIdle
    }

    fun play() {
        if (!audioPrepared) {
            if (audioPlayer == null) prepareAudio()
            return
        }
        if (state == stateIdle) {
            // When the animation is hidden, or playback has already started once, only the audio
            // is started.
            if (started || !restBean.isShowSvga) {
                audioPlayer?.start()
                return
            }
            // Returns here until the parse callback calls play() again.
            if (!svgaReady) return
            state = statePlaying
            layout.visibility = View.VISIBLE
            val manger = RestQiqiAnimationResourceManger.getInstance()
            // The intro ranges come from the resource manager; the first one starts now and onStep
            // takes the rest.
            animationQueue.addAll(manger.getAnimationList())
            currentBean = animationQueue.poll()
            handler.post {
                svgaView.stepToFrame(currentBean!!.startFrame, true)
            }
            // The hi effect plays over the intro on its own player, separate from the audio.
            playEffect(R.raw.hi)
        }
        started = true
    }

    fun destroy() {
        release()
    }

    fun release() {
        // The players are released before reset() hides the view. audioPrepared is cleared so that
        // a later play() prepares fresh audio.
        effectPlayer?.release()
        audioPlayer?.release()
        audioPlayer = null
        audioPrepared = false
        reset()
    }

    private fun playEffect(id: Int) {
        // The previous effect is released first, so only one effect player is held at a time.
        effectPlayer?.release()
        effectPlayer = MediaPlayer.create(context, id)
        effectPlayer!!.start()
    }

    fun resume() {
    }

    companion object {
        // animation states: hidden, playing the intro queue, looping while the audio plays
        private val stateIdle = 0
        private var statePlaying = 1
        private var stateLoop = 2

        fun getStatePlaying(): Int {
            return statePlaying
        }

        fun getStateIdle(): Int {
            return stateIdle
        }

        fun getStateLoop(): Int {
            return stateLoop
        }
    }
}

/*
 * Plays a startup video on a SurfaceView through a MediaPlayer that is rebuilt each time a source
 * is opened. A source given to playAsset or playPath is stored and opened only once the surface
 * exists; surfaceCreated replays it and surfaceDestroyed releases the player. Opening releases the
 * old player, wires a fresh one, sets the data source and prepares it asynchronously, after which
 * the prepared listener restores any saved pause position and starts playback. Player events reach
 * the owner through the Callback, and the first rendered frame is reported as both render start
 * and play start.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.jalnoren.plugin.startupview.listen.VideoViewImpl

/**
 * @Description 启动页广告的视频播放
 */
class StartupADVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle), VideoViewImpl.Controller {
    var callback: VideoViewImpl.Callback? = null
    /**
     * This first player is never prepared; initPlayer replaces it on every open, and release may
     * run on it first.
     */
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Each listener is created once and shared by every player that initPlayer builds.
     */
    private val completionListenerLazy = lazy {
        object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                callback?.onCompletion()
            }
        }
    }
    private val preparedListenerLazy = lazy {
        object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                //恢复暂停时的进度
                if (savedPosition > 0 && mp != null) {
                    mp.seekTo(savedPosition)
                    savedPosition = POSITION_UNSET
                }
                // The display is attached here, using the holder stored by surfaceCreated.
                mp?.setDisplay(surfaceHolder)
                mp?.start()
            }
        }
    }
    private val errorListenerLazy = lazy {
        object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                callback?.onError(mp, what, extra)
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true
            }
        }
    }
    private val infoListenerLazy = lazy {
        object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                // Only the first-frame event reaches the callback; returning true swallows every
                // other info code.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    callback?.onVideoRenderStart()
                    callback?.onPlayStart()
                }
                return true
            }
        }
    }

    private val onCompletionListener: MediaPlayer.OnCompletionListener
        get() = completionListenerLazy.value

    private val onPreparedListener: MediaPlayer.OnPreparedListener
        get() = preparedListenerLazy.value

    private val onErrorListener: MediaPlayer.OnErrorListener
        get() = errorListenerLazy.value

    private val onInfoListener: MediaPlayer.OnInfoListener
        get() = infoListenerLazy.value

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceHolder = holder
            // If nothing was requested yet the path is empty and openDataSource returns without
            // effect.
            openDataSource(path, sourceType)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {}
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // A recreated surface calls surfaceCreated again, which reopens the stored source.
            release()
        }
    }


    companion object {
        const val TYPE_URI = 1
        const val TYPE_ASSET = 2
        const val TYPE_PATH = 3
        /**
         * Marks that no pause position is saved.
         */
        const val POSITION_UNSET = -1
    }

    private var savedPosition = POSITION_UNSET
    private var path = ""//资源路径
    private var sourceType = TYPE_PATH//默认本地路径
    private lateinit var mContext: Context


    init {
        mContext = context
        addSurfaceCallback()
    }

    /*创建新的mediaplayer*/
    private fun initPlayer() {
        //配置MediaPlayer,
        val mp = MediaPlayer()
        mp.setScreenOnWhilePlaying(true)
        //音频流类型
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
        // 添加监听
        mp.setOnCompletionListener(onCompletionListener)
        mp.setOnErrorListener(onErrorListener)
        mp.setOnPreparedListener(onPreparedListener)
        mp.setOnInfoListener(onInfoListener)
        mediaPlayer = mp
    }

    //注册surface回调
    private fun addSurfaceCallback() {
        holder?.addCallback(surfaceCallback)
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer.currentPosition
    }

    override fun getDuration(): Int {
        return mediaPlayer.duration
    }


    override fun release() {
        try {
            mediaPlayer?.apply {
                reset()
                release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun pause() {
        try {
            mediaPlayer?.apply {
                pause()
                // This position is used only when the source is reopened, such as after the
                // surface is recreated; start alone resumes from wherever the player stopped.
                savedPosition = currentPosition
                callback?.onPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //资源放在assets
    fun playAsset(path: String) {
        openDataSource(path, TYPE_ASSET)
    }

    override fun playPath(path: String) {
        openDataSource(path, TYPE_PATH)
    }

    /**
     * Path and type are stored before the checks so that a call made before the surface exists is
     * replayed by surfaceCreated.
     */
    private fun openDataSource(dataSource: String, type: Int) {
        path = dataSource
        sourceType = type
        if (TextUtils.isEmpty(path)) return
        if (surfaceHolder == null) return
        // The old player is released first; release catches errors from a player that was already
        // released.
        release()
        try {
            initPlayer()
            mediaPlayer?.apply {
                when (type) {
                    TYPE_ASSET -> {
                        // An asset descriptor covers only part of a larger file, so its offset and
                        // length must be passed; it is closed once the player has the source.
                        val afd = mContext.assets.openFd(path)
                        setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        afd.close()
                    }
                    TYPE_URI -> setDataSource(path)
                    TYPE_PATH -> setDataSource(path)
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Setup failures are reported with what = 1 (MEDIA_ERROR_UNKNOWN) and extra = 0.
            callback?.onError(mediaPlayer, 1, 0)
        }
    }

    override fun start() {
        try {
            // Resumes the current player without preparing it again.
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 播放状态
    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Found views are cached by id; a null result is stored too, but because get returns null it
     * is looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var ret: View? = viewCache!!.get(id)
        if (ret == null) {
            ret = this.findViewById(id)
            viewCache!!.put(id, ret)
        }
        return ret
    }

    /**
     * Later lookups search the view tree again.
     */
    fun clearViewCache() {
        viewCache?.run { clear() }
    }

}

/*
 * Shows a video splash screen. The constructor inflates the layout and runs initViews, which sizes
 * the views, paints the video's first frame as a placeholder (blurred on the container, sharp on
 * the video view) and wires up clicks and playback callbacks. startVideo later rebuilds the
 * container and plays the path from DataHandler, and when playback completes the inherited
 * closeListen is invoked. Every child is reached through findCachedView, whose id-to-view map
 * keeps the video view reachable while it is detached. Each method first offers the call to
 * PatchProxy and returns early when the proxy reports it as supported.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.common.StartupViewUmHelper
import com.jalnoren.plugin.startupview.listen.VideoViewImpl
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugin.startupview.utils.ImageBlurUtil
import com.jalnoren.plugin.startupview.utils.ScreenAdapterUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.superdo.magina.autolayout.util.LayoutUtil
import java.util.HashMap

/**
 * 视频开屏View
 *
 */
class StartupVideoView(context: Context, private val pageType: Int) : StartupView(context) {

    /**
     * Id-to-view map for this class's findCachedView, created on first lookup; the base class
     * keeps its own private map, so clearViewCache here empties only this one.
     */
    private var viewCache5: HashMap<Int, View?>? = null

    init {
        // Inflation must come before initViews, because every lookup there searches the inflated
        // children.
        View.inflate(context, R.layout.view_start_up_video, this)
        initViews()
    }

    /**
     * 重建VideoView
     */
    private fun rebuildVideoView() {
        // Like every guard below, this skips the body when the proxy reports the call as
        // supported. Otherwise the container is emptied and the video view is re-added and played;
        // the re-add works only because findCachedView still holds the view after removeAllViews
        // detaches it, since findViewById would then return null and the non-null cast would fail.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "break()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        (findCachedView(R.id.videoViewLL) as LinearLayout).removeAllViews()
        (findCachedView(R.id.videoView) as StartupADVideoView).setZOrderMediaOverlay(true)//设置VideoView渲染图层显示在顶层
        (findCachedView(R.id.videoViewLL) as LinearLayout).addView(findCachedView(R.id.videoView) as StartupADVideoView)
        (findCachedView(R.id.videoView) as StartupADVideoView).playPath(DataHandler.getVideoPath())

    }

    /**
     * 布局适配
     */
    private fun adaptLayout() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "else()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val marginLeft: Float
        val phoneMarginLRUnit = App.getPhoneConf().marginLRUnit
        if (phoneMarginLRUnit >= 84) {
            marginLeft = 168.0f
        } else {
            marginLeft = 0.0f
        }
        // marginLR divided by 1920 below gives heightUnit × 900 / 1920, and widthScale is
        // heightUnit / 1920; with heightUnit 1920 these are 900 and 1.0.
        val marginLR = App.getPhoneConf().heightUnit * 1.0f * 900
        val widthScale = App.getPhoneConf().heightUnit * 1.0f / 1920f

        val startupTVSize = 42
        LayoutUtil.adapterTextSize(findCachedView(R.id.copyRightTv) as TextView?, startupTVSize)
        var startupIVSize = (54 * widthScale)
        //间距不小于最小尺寸
        val realmarginLeft = App.getPhoneConf().widthUnit - (marginLR / 1920f) - marginLeft
        // startupIVSize becomes the larger of 54 × widthScale and the space left; for example
        // widthUnit 1080, heightUnit 1920 and marginLRUnit under 84 give 1080 − 900 − 0 = 180,
        // which replaces 54.
        if (!(realmarginLeft < startupIVSize)) {
            startupIVSize = realmarginLeft
        }
        // On tablets the result is halved, so the example's 180 becomes 90.
        if (UIUtil.isTablet()) {
            startupIVSize = startupIVSize / 2.0f
        }

        //广告标识
        if (findCachedView(R.id.adTipIv) as ImageView? != null) {
            LayoutUtil.adapterView4RL(findCachedView(R.id.adTipIv) as ImageView?, 77.0f, 42.0f, 0.0f, 0.0f, 20.0f, startupIVSize)
        }

        //版权信息
        LayoutUtil.adapterView4RL(findCachedView(R.id.copyRightTv) as TextView?, 0.0f, startupIVSize, 0.0f, 0.0f, 0.0f, 0.0f)

        //发行LOGO
        if (DataHandler.isFirstPublishChannel()) {
            // logoWidth is 180 × widthScale; when it fits within startupIVSize the bitmap is
            // requested as CENTER, otherwise as LEFT.
            val logoWidth = (180 * widthScale)
            val gravity: String
            // 动态调整logo的位置
            if (logoWidth <= startupIVSize) {
                gravity = "CENTER"
            } else {
                gravity = "LEFT"
            }
            // A null bitmap leaves the logo view's image and visibility untouched, but the view is
            // still resized below.
            val bitmap = DataHandler.getLogoBitmap(App.get(), gravity)
            if (bitmap != null && findCachedView(R.id.channelLogoIv) as ImageView? != null) {
                (findCachedView(R.id.channelLogoIv) as ImageView).setImageBitmap(bitmap)
                (findCachedView(R.id.channelLogoIv) as ImageView).visibility = View.VISIBLE
            }
            if (findCachedView(R.id.channelLogoIv) as ImageView? != null) {
                // When the logo fits, childWidth is 234 × widthScale capped at startupIVSize, so
                // in the phone example 180 fits 180, 234 is capped to 180 and both margins are 0.
                // When it does not fit, childWidth stays logoWidth, widthDiff turns negative, and
                // the margins switch to 100 left and 0 right.
                var childWidth = logoWidth
                if (logoWidth <= startupIVSize) {
                    childWidth = 233.99998f * widthScale
                    if (startupIVSize < childWidth) {
                        childWidth = startupIVSize
                    }
                }
                val widthDiff = startupIVSize - childWidth
                var rightMargin = widthDiff * 0.5f
                var leftMargin = 0.0f
                if (rightMargin < 0) {
                    leftMargin = 100f
                    rightMargin = 0f
                }
                // The first two size arguments are 1.56 × childWidth and childWidth, so 280.8 and
                // 180 in the example.
                LayoutUtil.adapterView4RL(findCachedView(R.id.channelLogoIv) as ImageView?, 1.56f * childWidth, childWidth, leftMargin, 0.0f, 0.0f, rightMargin)

            }

        }
    }


    /**
     * 初始化控件
     */
    private fun initViews() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "goto()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        setupLayout()
        // The first-frame file is decoded twice: this copy is blurred to screen size for the
        // container, while the second goes unblurred onto the video view until onVideoStart clears
        // it. A missing or unreadable file yields null and leaves that background unset.
        val firstFrameBitmap = BitmapFactory.decodeFile(DataHandler.getVideoFirstFramePath())
        if (firstFrameBitmap != null) {
            val blurBitmap = ImageBlurUtil.blur(firstFrameBitmap, App.getPhoneConf().width, App.getPhoneConf().height)
            (findCachedView(R.id.videoViewLL) as LinearLayout).background = BitmapDrawable(blurBitmap)
        }
        //视频View背景设置成第一帧
        val videoBitmap = BitmapFactory.decodeFile(DataHandler.getVideoFirstFramePath())
        if (videoBitmap != null) {
            (findCachedView(R.id.videoView) as StartupADVideoView).background = BitmapDrawable(videoBitmap)
        }

        // Callbacks are attached here, before any playback, which begins only in startVideo.
        setVideoCallback()

        (findCachedView(R.id.videoViewLL) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, "onClick(View)", arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                BBLogUtil.i("Plugin_StartupView", "onclick")
                // A tap anywhere on the container is handed to DataHandler.onClick and is
                // otherwise only logged.
                DataHandler.onClick()
            }
        })

        // The ad mark appears only when DataHandler allows it; adTipIv is cast without a null
        // check here, so the layout must contain it.
        if (DataHandler.isShowMark()) {
            val imageView = findCachedView(R.id.adTipIv) as ImageView
            imageView.setImageResource(R.drawable.plugin_startupre_ad_tip)
            imageView.visibility = View.VISIBLE
        }

        if (findCachedView(R.id.copyRightTv) as TextView? != null) {
            (findCachedView(R.id.copyRightTv) as TextView).text = DataHandler.getCopyrightText()

            (findCachedView(R.id.copyRightTv) as TextView).setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                }
            })
        }

        if (UIUtil.deviceIsNightModel()) {
            (findCachedView(R.id.copyRightTv) as TextView).setTextColor(UIUtil.getColor(R.color.base_black))
        }

    }

    /**
     * 设置视频播放相关操作回调
     */
    private fun setVideoCallback() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "this()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        (findCachedView(R.id.videoView) as StartupADVideoView).callback = object : VideoViewImpl.Callback {

            // Clearing the first-frame background once playback starts lets the video show instead
            // of the placeholder.
            override fun onVideoStart() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "do()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                (findCachedView(R.id.videoView) as StartupADVideoView).background = null
            }

            override fun onVideoComplete() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "if()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // Completion ends the splash through closeListen; if no listener is set, nothing
                // happens.
                closeListen?.invoke()
            }

            // Pause, release, resume and error events are ignored.
            override fun onVideoPause() {

            }

            override fun onVideoRelease() {

            }

            override fun onVideoResume() {

            }

            override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {

            }
        }
    }

    override fun pauseVideo() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "case()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        (findCachedView(R.id.videoView) as StartupADVideoView).start()
    }

    override fun startVideo() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "for()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        BBLogUtil.i("StartupVideoView start")
        // The loading report with pageType goes out before the rebuild starts playback.
        DataHandler.sendLoadingTimes(pageType, 2)


        rebuildVideoView()
    }

    override fun setupLayout() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "if()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The video view takes full-width params before adaptLayout sizes the other views, and
        // only then is the active event reported.
        val params = ScreenAdapterUtil.getFullWidthLayoutParams()
        val videoView = findCachedView(R.id.videoView) as StartupADVideoView
        videoView.layoutParams = params
        adaptLayout()
        StartupViewUmHelper.reportActiveEvent(false)
    }

    override fun releaseVideo() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "new()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        (findCachedView(R.id.videoView) as StartupADVideoView).release()
    }

    override fun resumeVideo() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "try()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        (findCachedView(R.id.videoView) as StartupADVideoView).pause()
    }

    override fun findCachedView(id: Int): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(id), this, changeQuickRedirect, false, "do(int)", arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        } else {
            // The map is created on first use. A stored null reads back the same as a missing key,
            // so an id absent from the layout is searched again on every call.
            if (viewCache5 == null) {
                viewCache5 = HashMap()
            }

            var view = viewCache5!![id]
            if (view == null) {
                view = findViewById(id)
                viewCache5!!.put(id, view)
            }

            return view
        }
    }

    override fun clearViewCache() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "do()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        } else {
            // After clearing, the next lookup of each id calls findViewById again, which finds
            // only views that are still attached.
            if (viewCache5 != null) {
                viewCache5!!.clear()
            }
        }
    }

    companion object {
        /**
         * Static patch redirect passed to every PatchProxy call in this class; JvmField exposes it
         * as a plain static field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}

package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.bean.MaterialBean
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.common.CloseTimer
import com.jalnoren.plugin.startupview.common.StartupViewUmHelper
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugin.startupview.utils.MediaPlayerManager
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 描述：开屏动画中的素材视图
 */
class StartupImageView(private val mContext: Context, private val pageType: Int) : StartupView(mContext) {

    /**
     * Created by initTimer. Its own callback sets it back to null when it fires, so later safe
     * calls on it do nothing.
     */
    private var closeTimer: CloseTimer? = null   //关闭定时器
    /**
     * Set only in showMaterialAd for audio material and cleared by removeAdView. It selects
     * mediaPlayer or closeTimer in pauseVideo, resumeVideo and releaseVideo.
     */
    private var hasAudio = false//是否有音频
    private var mediaPlayer: MediaPlayerManager? = null
    /**
     * Created on first use and then reused. The same instance goes to the third-party callback, is
     * added to adParentRl, and is removed again by removeAdView.
     */
    private val mThirdPartyAdView: RelativeLayout by lazy {
        RelativeLayout(mContext)
    } //三方广告视图
    /**
     * Gets the container before it is attached to the layout. When null, the container is added
     * empty.
     */
    private var thirdPartyAdAction: ((RelativeLayout) -> Unit)? = null   //三方广告回调
    init {
        inflate(getContext(), R.layout.view_start_up_image, this)//初始化xml文件

        if (pageType == 2) {
            initCopyRightView()
            initLogo()
            //适配
            setupLayout()
        }

    }

    /**
     * 展示第三方广告
     */
    fun getShowThirdPartAdAction() = this.thirdPartyAdAction


    /**
     * 展示第三方广告
     * @param showThirdPartAdAction 回调
     */
    fun setShowThirdPartAdAction(showThirdPartAdAction: ((RelativeLayout) -> Unit)?) {
        this.thirdPartyAdAction = showThirdPartAdAction
    }


    /**
     * 初始化版权信息
     */
    private fun initCopyRightView() {
        findViewById<TextView>(R.id.copyRightTv)?.apply {
            text = DataHandler.getCopyrightText()
            setOnClickListener {
                //消费点击事件
            }
        }

        if (UIUtil.deviceIsNightModel()) {
            findViewById<TextView>(R.id.copyRightTv)
                .setTextColor(UIUtil.getColor(R.color.base_black))
        }
    }

    /**
     * 初始化logo
     */
    private fun initLogo() {
        // Only the exact language "zh" selects the Chinese logo drawable. Every other value gets
        // the default one.
        val logoId: Int = when (TextUtils.equals(UIUtil.getLanguage(), "zh")) {
            true ->  {
                // 中文
                R.drawable.plugin_startupre_logo_zh
            }
            false -> {
                //其他
                R.drawable.plugin_startupre_logo
            }
        }

        // The logo is made visible on each call. That happens at construction for pageType 2 and
        // in the third-party and default paths.
        findViewById<ImageView>(R.id.logoIv).apply {
            setImageResource(logoId)
            visibility = View.VISIBLE
        }
    }

    /**
     * 初始化播放器
     */
    private fun initMediaPlayer() {
        val mediaPlayerManager = MediaPlayerManager()
        // Completion calls closeListen, so audio material ends the screen when playback finishes
        // instead of by the timer.
        mediaPlayerManager.setCallback(object : MediaPlayerManager.Callback {
            override fun onPlaybackStarted() {

            }

            override fun onPlaybackCompleted() {
                closeListen?.invoke()
            }
        })

        mediaPlayer = mediaPlayerManager
    }

    /**
     * 初始化时间
     */
    private fun initTimer() {
        // The callback nulls closeTimer before notifying, so a timer that has fired is no longer
        // ticked, paused or reset.
        closeTimer = CloseTimer {
            closeTimer = null
            closeListen?.invoke()
        }
    }

    /**
     * 适配横屏
     */
    private fun layoutLandscape() {
        //是否有顶部的区域
        val hasBottomRelativeLayout = App.getPhoneConf().marginLRUnit >= 84

        // heightUnit is used as the ad container's width, and its height keeps 900 of every 1920
        // of that. For example, heightUnit 1920 gives ratioHeight 900.
        val adWidth: Float = App.getPhoneConf().heightUnit * 1.0f
        //计算广告View的高度占比 ，900 是 dp。
        val ratioHeight: Float = 900 * adWidth / 1920.0f
        //广告View的上边距
        var ratioBottom: Float

        //显示y，上面的图片
        if (hasBottomRelativeLayout) {
            // This is the widthUnit left after the ad height, split in half. For example,
            // widthUnit 1200 with ratioHeight 900 gives a space of 300 and a ratioBottom of 150.
            val space = App.getPhoneConf().widthUnit * 1.0f - ratioHeight
            //上下平分
            ratioBottom = space / 2
            // minBottom is 168, made of the 80-high top image plus 44 on each side. A ratioBottom
            // of 150 is raised to 168 and ratioTop becomes 44.
            val minBottom = 2 * 44.0f + 80.0f
            val ratioTop: Float
            //比最小边距长，用剩余空间的一半
            if (ratioBottom > minBottom) {
                // Centres the 80-high top image inside the band. For example, widthUnit 1400 gives
                // space 500, ratioBottom 250, and ratioTop (250-80)/2 = 85.
                ratioTop = (ratioBottom - 80.0f) / 2
            } else {
                //留下44的边距
                ratioBottom = minBottom
                ratioTop = 44.0f
            }

            findViewById<ImageView>(R.id.bbsIv).visibility = View.VISIBLE

            // Sets the top image width for each language's artwork. The height is 80 in both
            // cases.
            val width = if (UIUtil.getLanguage() == "zh") 660.0f else 298.0f
            val bbsId = if(TextUtils.equals(UIUtil.getLanguage(), "zh")) R.drawable.plugin_startupre_top_logo_zh else R.drawable.plugin_startupre_top_logo

            findViewById<ImageView>(R.id.bbsIv).setImageResource(bbsId)
            LayoutUtil.adapterView4RL(
                findViewById<ImageView>(R.id.bbsIv),
                width,
                80f,
                64f,
                ratioTop,
                0f,
                0f
            )
        } else {
            // INVISIBLE hides the top image but keeps its layout space. With no band, ratioBottom
            // is 0.
            findViewById<ImageView>(R.id.bbsIv).visibility = View.INVISIBLE
            ratioBottom = 0f
        }


        //适配不同的高度
        LayoutUtil.adapterView4RL(
            findViewById<AutoRelativeLayout>(R.id.adParentRl),
            adWidth,
            ratioHeight,
            0f,
            ratioBottom,
            0f,
            0f
        )


        //版权区域
        if (findViewById<ImageView>(R.id.logoIv) != null) {
            //适配  logo适配 825x335
            LayoutUtil.adapterView4RL(findViewById<ImageView>(R.id.logoIv), 825f, 335f)
        }

        // This is heightUnit relative to a 1920 base, so heightUnit 1920 gives a scale of 1.0.
        val scale: Float = App.getPhoneConf().heightUnit * 1.0f / 1920

        //适配字体大小
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.copyRightTv), 42)
        //适配版权提示
        var bottomTextViewWidth = 54 * scale
        val widthDiff = App.getPhoneConf().widthUnit - ratioHeight - ratioBottom
        if (widthDiff < bottomTextViewWidth) {
            //适配 ad标志
            LayoutUtil.adapterView4RL(
                findViewById<ImageView>(R.id.adTipIv),
                77f,
                42f,
                0f,
                0f,
                20f,
                bottomTextViewWidth
            )
        } else {
            LayoutUtil.adapterView4RL(findViewById<ImageView>(R.id.adTipIv), 77f, 42f, 0f, 0f, 20f, 0f)
            bottomTextViewWidth = widthDiff
        }

        LayoutUtil.adapterView4RL(
            findViewById<TextView>(R.id.copyRightTv),
            0f,
            bottomTextViewWidth,
            0f,
            0f,
            0f,
            0f
        )

        //渠道logo区间
        //适配 渠道logo和版权信息
        if (DataHandler.isFirstPublishChannel()) {
            // In the 180 example, logoW 180 ≤ 180 requests a "CENTER" bitmap. logoW then grows to
            // 234 but is clamped back to 180, rightX is 0, and the width passed is 180*1.56 =
            // 280.8.
            var logoW: Float = 180 * scale
            val logoAlignment =
                if (logoW <= bottomTextViewWidth) "CENTER" else "LEFT"
            val logoBitmap: Bitmap? = DataHandler.getLogoBitmap(App.get(), logoAlignment)
            if (logoBitmap != null) {
                val channelLogoIv = findViewById<ImageView>(R.id.channelLogoIv)
                if (channelLogoIv != null) {
                    channelLogoIv.setImageBitmap(logoBitmap)
                    channelLogoIv.visibility = View.VISIBLE
                }
            }

            if (findViewById<ImageView>(R.id.channelLogoIv) != null) {
                //LOGO 宽高比 1.56
                if (logoW <= bottomTextViewWidth) {
                    // The larger size is tried only when the base size already fits, and it is
                    // capped at the band width.
                    logoW = 233.99998f * scale
                    if (bottomTextViewWidth < logoW) {
                        logoW = bottomTextViewWidth
                    }
                }
                var rightX = (bottomTextViewWidth - logoW) * 0.5f

                var leftX = 0f
                // A logo wider than the band makes rightX negative. It is clamped to 0 and a fixed
                // left offset of 100 is used instead.
                if (rightX < 0) {
                    leftX = 100f
                    rightX = 0f
                }
                LayoutUtil.adapterView4RL(
                    findViewById<ImageView>(R.id.channelLogoIv),
                    logoW * 1.56f,
                    logoW,
                    leftX,
                    0f,
                    0f,
                    rightX
                )
            }
        }
    }

    /**
     * 适配竖屏
     */
    private fun layoutPortrait() {
        val ratioWidth = App.getPhoneConf().widthUnit.toFloat()

        val scale: Float = App.getPhoneConf().heightUnit * 1.0f / 1920
        val ratioHeight: Float
        val ratioTop: Float

        // The container is 1520*scale wide, and the same negative value is passed on both sides so
        // the overhang is symmetric. For example, heightUnit 1920 and widthUnit 1080 give
        // -(1520-1080)/2 = -220. When DataHandler.isThirdAd() is true, the offset is 0.
        ratioTop = if (DataHandler.isThirdAd()) 0f else -(1520 * scale - ratioWidth) / 2

        //适配广告素材容器
        val adParentRl = findViewById<AutoRelativeLayout>(R.id.adParentRl)
        // This is 1800 of 1920 height units, so on a 1920-high screen 120 units remain below the
        // container.
        ratioHeight = 1800 * scale
        LayoutUtil.adapterView4RL(
            adParentRl,
            1520 * scale,
            ratioHeight,
            ratioTop,
            0f,
            ratioTop,
            0f
        )


        if (findViewById<ImageView>(R.id.logoIv)  != null) {
            //适配 logo
            LayoutUtil.adapterView4RL(
                findViewById<ImageView>(R.id.logoIv),
                676f,
                356f
            )
        }
        // 25 - ratioTop cancels the container's negative offset. With ratioTop -220, the value
        // passed is 245.
        if (findViewById<ImageView>(R.id.adTipIv)  != null) {
            //适配 ad标志
            LayoutUtil.adapterView4RL(
                findViewById<ImageView>(R.id.adTipIv),
                96f,
                52f,
                0f,
                0f,
                25 - ratioTop,
                25f
            )
        }

        val ratioBottom: Float = 120 * scale
        //适配 版权信息
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.copyRightTv), 36)
        LayoutUtil.adapterView4RL(
            findViewById<TextView>(R.id.copyRightTv),
            ratioWidth,
            ratioBottom
        )

        //渠道logo
        if (DataHandler.isFirstPublishChannel()) {
            val logoBitmap: Bitmap? = DataHandler.getLogoBitmap(App.get(), "LEFT")
            if (logoBitmap != null) {
                val channelLogoIv = findViewById<ImageView>(R.id.channelLogoIv)
                if (channelLogoIv != null) {
                    channelLogoIv.setImageBitmap(logoBitmap)
                    channelLogoIv.visibility = View.VISIBLE
                }
            }
            if (findViewById<ImageView>(R.id.channelLogoIv) != null) {
                // This is the space below the container, but never less than ratioBottom. For
                // example, 1920-1800 = 120 equals ratioBottom and is kept.
                var bottomTextViewWidth = App.getPhoneConf().heightUnit - ratioHeight
                if (bottomTextViewWidth < ratioBottom) {
                    bottomTextViewWidth = ratioBottom
                }
                //适配 渠道Logo
                LayoutUtil.adapterView4RL(
                    findViewById<ImageView>(R.id.channelLogoIv),
                    412f,
                    264f,
                    27f,
                    0f,
                    0f,
                    bottomTextViewWidth
                )
            }
        }
    }

    /**
     * 展示三方广告
     */
    private fun showThirdPartyAd() {
        //展示第三方广与的回调
       getShowThirdPartAdAction()?.invoke(mThirdPartyAdView)
        //布局增加显示广告的View
        findViewById<AutoRelativeLayout>(R.id.adParentRl).addView(mThirdPartyAdView)
        // Reports code 4, the same code as the isThirdAd branch of showMaterialAd.
        initLogo()
        //上报
        DataHandler.sendLoadingTimes(pageType, 4)

    }

    /**
     * 展示素材的广告
     */
    private fun showMaterialAd() {
        // This branch repeats showThirdPartyAd's steps. init's timer condition leaves out this
        // case, so no close timer is started for it.
        if (DataHandler.isThirdAd()) {
            //展示第三方广与的回调
            getShowThirdPartAdAction()?.invoke(mThirdPartyAdView)
            findViewById<AutoRelativeLayout>(R.id.adParentRl).addView(mThirdPartyAdView)
            initLogo()
            DataHandler.sendLoadingTimes(pageType, 4)
        } else if (DataHandler.isAd()) {
            //上报
            StartupViewUmHelper.reportActiveEvent(false)
            //加载背景
            loadBackground()
            //获取一个素材
            val bean: MaterialBean? = DataHandler.getFirstMaterial()
            // A null bean or any other material type leaves hasAudio false, so the timer closes
            // the screen.
            when (bean?.getADMaterialType()) {
                ADMaterialType.IMAGE_AND_AUDIO,
                ADMaterialType.GIF_AND_AUDIO -> {
                    hasAudio = true
                    initMediaPlayer()
                    // Plays DataHandler's audio file. Its completion callback closes the screen.
                    mediaPlayer?.playFile(DataHandler.getAudioPath())
                }
                else -> {}
            }

            //广告标志
            if (DataHandler.isShowMark()) {
                findViewById<ImageView>(R.id.adTipIv).apply {
                    setImageResource(R.drawable.plugin_startupre_ad_tip)
                    visibility = View.VISIBLE
                }
            }
            //上报
            DataHandler.sendLoadingTimes(pageType, 2)
        } else {
            //上报
            StartupViewUmHelper.reportAdDisplay(false)
            //记录展示
            DataHandler.recordShowTime()
            //加载背景
            loadBackground()
            //上报状态
            DataHandler.sendLoadingTimes(pageType, 3)
        }
    }

    /**
     * 初始化广告
     */
    private fun init() {
        // Computed once here and reused in the timer check below.
        val thirdStartupAd =
            ApkUtil.isLY() && AdManagerPao.isThirdAdStartupOpen() && AdManagerPao.isOpenScreenReady()

        //是否可以展示素材广告
        val canShowMaterialAd = {
            !DataHandler.isF3Enabled() && !DataHandler.isNativeChannel() && DataHandler.hasCurrentAd() && DataHandler.isNetworkSuitable()
        }

        // Priority order: a ready third-party startup ad first, then material, then the default
        // display.
        if (thirdStartupAd) {
            //展示第三方广告
            showThirdPartyAd()
        } else if (canShowMaterialAd()) {
            //展示素材广问
            showMaterialAd()
        } else {
            //展示默认广告
            showDefaultAd()
        }

        // Background taps go to DataHandler.onClick whichever path was shown.
        findViewById<ImageView>(R.id.bgIv).setOnClickListener {
            BBLogUtil.i("Plugin_StartupView", "onclick")
            DataHandler.onClick()
        }

        initCopyRightView()
        // The timer runs only when nothing else ends the screen. Third-party ads shown here and
        // audio completion close it themselves.
        if (!thirdStartupAd && !hasAudio && !(DataHandler.isThirdAd() && canShowMaterialAd())) {
            // A new timer is created on every init and started by tick.
            initTimer()
            closeTimer?.tick()
        }
        //适配
        setupLayout()
    }

    /**
     * 加载背景
     */
    private fun loadBackground() {
        // Used by both the material-ad and no-material branches to fill bgIv from DataHandler's
        // image path.
        ImageLoaderManager.getInstance().loadImage(findViewById<ImageView>(R.id.bgIv), DataHandler.getImagePath())
        findViewById<ImageView>(R.id.bgIv).visibility  = View.VISIBLE
    }

    /**
     * 展示默认的广告
     */
    private fun showDefaultAd() {
        // The default path reports network status, shows the logo and reports code 1.
        StartupViewUmHelper.reportNetworkStatus()

        initLogo()

        //上报
        DataHandler.sendLoadingTimes(pageType, 1)
    }

    /**
     * 暂停视频
     */
    override fun pauseVideo() {
        if (hasAudio) {
            mediaPlayer?.resumeIfPending()
        } else {
            closeTimer?.tick()
        }
    }

    /**
     * 移除广告试图
     */
    fun removeAdView() {
        // Removal and re-initialisation run inside the task posted through UIUtil.postTaskSafely,
        // not directly in the caller.
        UIUtil.postTaskSafely {
            //移除广告视图
            mThirdPartyAdView?.let {
                findViewById<AutoRelativeLayout>(R.id.adParentRl)?.removeView(mThirdPartyAdView)
            }

            // The shown ad's audio or timer is released, so init() decides anew how the next closes.
            releaseVideo()
            hasAudio = false
            // Data is reloaded before init so the next display choice uses fresh DataHandler
            // state.
            DataHandler.loadData()
            init()
        }
    }

    /**
     * 展示视频
     */
    override fun resumeVideo() {

        if (hasAudio) {
            mediaPlayer?.pause()
        }else{
            closeTimer?.pause()
        }
    }

    /**
     * 播放视频
     */
    override fun startVideo() {
        init()

    }

    override fun setupLayout() {
        // Orientation is read from App at each call, and it picks between the portrait and
        // landscape sizing.
        if (App.get().isScreenVertical) {
            //适配竖屏
            layoutPortrait()
        } else {
            //适配横屏
            layoutLandscape()
        }

    }

    /**
     * 播放完成
     */
    override fun releaseVideo() {
        // Only one of the two is released, the one chosen by hasAudio, matching the way init set
        // up the close.
        if (hasAudio) {
            mediaPlayer?.release()
        }else{
            closeTimer?.reset()
        }

    }
}

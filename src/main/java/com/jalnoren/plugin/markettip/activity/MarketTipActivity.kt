/*
 * Shows a full-screen prompt that promotes installing another app, named by the app_key extra, and
 * opens a market for it when the install button is tapped. initData reads the extras, sends an
 * analytics event, schedules a tip sound and looks up the views. initView then fills in the icon
 * and name, starts the animations and calls applyOrientation, which loads asset bitmaps, sizes the
 * background and hands off to a per-channel layout chosen by App.get().channel. The "A023" and
 * "A023_SDK" channels may rotate, and they reload their bitmaps from orientation-specific asset
 * folders when the configuration changes. Other channels are held to portrait orientations, and
 * the tip sound is released on pause.
 */
package com.jalnoren.plugin.markettip.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.base.BaseActivity
import com.jalnoren.plugin.markettip.R
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.SDCardUtil
import com.jalnoren.utils.UIUtil

/**
 *  Description:    应用推广提示页面
 */
class MarketTipActivity : BaseActivity(), View.OnClickListener {

    private var TAG = "PluginMarketTip"

    /**
     * Filled from the "app_key" extra in initData; it names the icon file and is the key passed to
     * MarketUtil.openDownloadMarket.
     */
    private var appKey = ""
    private var appName = ""
    /**
     * Overwritten from the "ad_place" extra and turned into a readable label by getBBPlaceName for
     * both analytics events.
     */
    private var adPlace = "0"
    /**
     * Portrait by default; SDK channels read the current value in initView, and
     * onConfigurationChanged updates it. initView lays out with this value.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    // 背景图
    private var bgImage: ImageView? = null
    // app 图标
    private var iconImage: ImageView? = null
    // app 名称
    private var appNameView: TextView? = null
    // 底部背景
    private var bottomFrame: RelativeLayout? = null
    // 底部遮罩
    private var bottomMask: ImageView? = null
    // 安装按钮
    private var installButton: ImageView? = null
    // 提示动画
    private var tootImage: ImageView? = null
    // tip sound
    private var tipSound: MediaPlayer? = null


    override fun setScreenRotation() {
        super.setScreenRotation()
        // SDK channels follow the sensor into any orientation, so only they can receive landscape
        // configuration changes. Every other channel is limited to portrait or reverse portrait.
        requestedOrientation =
            if (isSdkChannel()) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Acts only for SDK channels, and only when the orientation actually changed, so bitmaps
        // are not reloaded on configuration changes that keep the same orientation.
        if (isSdkChannel() && newConfig != null && orientation != newConfig.orientation) {
            orientation = newConfig.orientation
            applyOrientation(newConfig.orientation)
        }
    }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.markettip_activity, null)
    }

    override fun initData() {
        super.initData()
        var extras = intent.extras
        // The !! operators throw if the extras bundle or any of the three keys is missing, so
        // callers must supply app_key, app_name and ad_place as strings.
        appKey = extras!!.getString("app_key")!!
        appName = extras.getString("app_name")!!
        adPlace = extras.getString("ad_place")!!

        // 统计
        UmengAnalytics.get().sendEventWithMap("4E0CF68EB3F07A3FDE03F8AEB49945C1", getChannelName(), getBBPlaceName(adPlace), true)

        // Creates and starts the sound 500 ms after initData instead of immediately. stopSound
        // later stops and releases whatever player is stored in tipSound.
        UIUtil.postTaskDelay(Runnable {
            tipSound = MediaPlayer.create(
                this,
                R.raw.markettip_tip
            )
            tipSound?.start()
        }, 500)

        // These views are dereferenced with !! in initView, initListener and applyOrientation, so
        // those calls need this lookup to have run first.
        bgImage = findView(R.id.iv_bg) as ImageView?
        iconImage = findView(R.id.iv_icon) as ImageView?
        appNameView = findView(R.id.tv_app_name) as TextView?
        bottomFrame = findView(R.id.rl_bottom_frame) as RelativeLayout?
        installButton = findView(R.id.iv_install) as ImageView?
        bottomMask = findView(R.id.iv_bottom_view_mask) as ImageView?
        tootImage = findView(R.id.iv_toot_tip_animation) as ImageView?
    }

    override fun initView() {
        super.initView()
        // The icon view gets a new image only when a bitmap is returned; otherwise it keeps the
        // image it was inflated with.
        loadIconBitmap()?.let {
            iconImage!!.setImageBitmap(it)
        }
        appNameView!!.text = appName

        // 安装按钮缩放动画
        val scaleAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.markettip_btn_scale_anim
        )
        installButton!!.startAnimation(scaleAnimation)

        // tootImage动画
        (tootImage!!.drawable as AnimationDrawable).start()

        // 按屏幕方向和渠道布局
        if (isSdkChannel()) {
            // Non-SDK channels keep the portrait default, because their rotation is locked to
            // portrait orientations anyway.
            orientation = resources.configuration.orientation
        }
        applyOrientation(orientation)
    }

    override fun initListener() {
        super.initListener()
        installButton!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == installButton) {
            openMarketForInstall()
        }
    }

    override fun onPause() {
        super.onPause()
        stopSound()
    }

    /**
     * Runs from initView and again from onConfigurationChanged. Each run reloads the three asset
     * bitmaps for the given orientation before resizing, so the images and the layout always
     * match.
     */
    private fun applyOrientation(orientation: Int) {
        bgImage!!.setImageBitmap(loadBgBitmap(orientation))
        installButton!!.setImageBitmap(loadInstallBitmap(orientation))
        bottomMask!!.setImageBitmap(loadBottomMaskBitmap(orientation))

        // Keeps the background at a 1080:1920 ratio. In portrait the full width is used. For
        // example, widthUnit 720 gives a height of 1280; with heightUnit 1440 the offset is 160,
        // which is above 0, so 0 is passed. With heightUnit 1200 it is -80, and that negative
        // value is passed.
        if (isPortrait(orientation)) {
            val scaleWidth = App.getPhoneConf().widthUnit.toFloat()
            val scaleHeight = scaleWidth * 1920 / 1080
            val top = App.getPhoneConf().heightUnit - scaleHeight
            LayoutUtil.initNormalView(bgImage, scaleWidth, scaleHeight, 0f, 0f, 0f, if (top > 0) 0f else top)
        } else {
            val scaleHeight = App.getPhoneConf().heightUnit.toFloat()
            val scaleWidth = scaleHeight * 1080 / 1920
            val left = App.getPhoneConf().widthUnit - scaleWidth
            LayoutUtil.initNormalView(bgImage, scaleHeight, scaleWidth, 0f, 0f, 0f, if (left > 0) 0f else left)
        }

        // Channels with no case here get only the bitmaps and background sizing above, with no
        // per-channel positioning of the icon, name, bottom frame, button or animation. Both
        // "A023" codes share one layout that depends on orientation.
        when (App.get().channel) {
            "A002" -> {
                layout360View()
            }

            "A004" -> {
                layoutXiaomiView()
            }

            "A016" -> {
                layoutOppoView()
            }

            "A017" -> {
                layoutVivoView()
            }

            "A022" -> {
                layoutSamsungView()
            }

            "A023_SDK",
            "A023" -> {
                if (isPortrait(orientation)) {
                    layoutHuaweiPortrait()
                } else {
                    layoutHuaweiLandscape()
                }
            }
        }

    }

    /**
     * OPPO
     */
    private fun layoutOppoView() {
        // Every per-channel layout scales design values for a 1080-wide screen by widthUnit /
        // 1080. For example, widthUnit 720 gives a scale of about 0.667, an icon of about 155 and
        // a text size of (18 × 0.667).toInt() = 12.
        val scaleWidth = App.getPhoneConf().widthUnit.toFloat()
        val scale = scaleWidth / 1080f
        val iconWidthHeight = 232f * scale
        LayoutUtil.initNormalView(
            iconImage,
            iconWidthHeight,
            iconWidthHeight,
            0f,
            152f * scale
        )
        addRule(iconImage, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        appNameView!!.setTextColor(Color.WHITE)
        LayoutUtil.initNormalView(
            appNameView,
            scaleWidth,
            60f * scale,
            0f,
            412f * scale
        )
        // toInt truncates, so on narrow screens the text size steps down in whole units and is
        // never rounded up.
        LayoutUtil.initTextSize(appNameView, (18f * scale).toInt())
        addRule(appNameView, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        appNameView!!.gravity = Gravity.CENTER
        LayoutUtil.initNormalView(bottomFrame, scaleWidth, 154f * scale)
        addRule(bottomFrame, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        LayoutUtil.initNormalView(
            installButton,
            770f * scale,
            116f * scale
        )
        LayoutUtil.initNormalView(
            tootImage,
            430f * scale,
            380f * scale,
            115f * scale,
            0f,
            0f,
            70f * scale
        )
    }

    /**
     * 360
     */
    private fun layout360View() {
        // Unlike the centred layouts, this one places the icon and name with explicit horizontal
        // offsets and no CENTER_HORIZONTAL rule, so they sit side by side.
        val scaleWidth = App.getPhoneConf().widthUnit.toFloat()
        val scale = scaleWidth / 1080f
        val iconWidthHeight = 212f * scale
        LayoutUtil.initNormalView(
            iconImage,
            iconWidthHeight,
            iconWidthHeight,
            40f * scale,
            214f * scale
        )
        appNameView!!.setTextColor(Color.BLACK)
        LayoutUtil.initNormalView(
            appNameView,
            scaleWidth,
            60f * scale,
            290f * scale,
            236f * scale
        )
        LayoutUtil.initTextSize(appNameView, (17f * scale).toInt())
        LayoutUtil.initNormalView(bottomFrame, scaleWidth, 162f * scale)
        addRule(bottomFrame, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        LayoutUtil.initNormalView(
            installButton,
            720f * scale,
            116f * scale
        )
        LayoutUtil.initNormalView(
            tootImage,
            430f * scale,
            380f * scale,
            115f * scale,
            0f,
            0f,
            67f * scale
        )
    }

    /**
     * 小米
     */
    private fun layoutXiaomiView() {
        val scaleWidth = App.getPhoneConf().widthUnit.toFloat()
        val scale = scaleWidth / 1080f
        val iconWidthHeight = 192f * scale
        LayoutUtil.initNormalView(
            iconImage,
            iconWidthHeight,
            iconWidthHeight,
            0f,
            354f * scale
        )
        addRule(iconImage, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        appNameView!!.setTextColor(Color.BLACK)
        LayoutUtil.initNormalView(
            appNameView,
            scaleWidth,
            60f * scale,
            0f,
            580f * scale
        )
        LayoutUtil.initTextSize(appNameView, (17f * scale).toInt())
        addRule(appNameView, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        appNameView!!.gravity = Gravity.CENTER
        LayoutUtil.initNormalView(bottomFrame, scaleWidth, 198f * scale)
        addRule(bottomFrame, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        LayoutUtil.initNormalView(
            installButton,
            1010f * scale,
            118f * scale
        )
        LayoutUtil.initNormalView(
            tootImage,
            430f * scale,
            380f * scale,
            155f * scale,
            0f,
            0f,
            91f * scale
        )
    }

    /**
     * Vivo
     */
    private fun layoutVivoView() {
        val scaleWidth = App.getPhoneConf().widthUnit.toFloat()
        val scale = scaleWidth / 1080f
        val iconWidthHeight = 212f * scale
        LayoutUtil.initNormalView(
            iconImage,
            iconWidthHeight,
            iconWidthHeight,
            46f * scale,
            188f * scale
        )
        appNameView!!.setTextColor(Color.BLACK)
        LayoutUtil.initNormalView(
            appNameView,
            scaleWidth,
            60f * scale,
            290f * scale,
            214f * scale
        )
        LayoutUtil.initTextSize(appNameView, (17f * scale).toInt())
        LayoutUtil.initNormalView(bottomFrame, scaleWidth, 152f * scale)
        addRule(bottomFrame, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        LayoutUtil.initNormalView(
            installButton,
            816f * scale,
            106f * scale
        )
        LayoutUtil.initNormalView(
            tootImage,
            430f * scale,
            380f * scale,
            115f * scale,
            0f,
            0f,
            67f * scale
        )
    }

    /**
     * 三星
     */
    private fun layoutSamsungView() {
        val scaleWidth = App.getPhoneConf().widthUnit.toFloat()
        val scale = scaleWidth / 1080f
        val iconWidthHeight = 234f * scale
        // The bottom frame here gets an explicit top offset of 874 scaled units instead of an
        // ALIGN_PARENT_BOTTOM rule, so its position does not depend on the screen height.
        LayoutUtil.initNormalView(iconImage, iconWidthHeight, iconWidthHeight, 0f, 411f * scale)
        addRule(iconImage, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        appNameView!!.setTextColor(Color.BLACK)
        LayoutUtil.initNormalView(appNameView, scaleWidth, 60f * scale, 0f, 680f * scale)
        LayoutUtil.initTextSize(appNameView, (17f * scale).toInt())
        addRule(appNameView, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        appNameView!!.gravity = Gravity.CENTER
        LayoutUtil.initNormalView(bottomFrame, scaleWidth, 152f * scale, 0f, 874f * scale)
        LayoutUtil.initNormalView(installButton, 582f * scale, 108f * scale)
        LayoutUtil.initNormalView(
            tootImage,
            430f * scale,
            380f * scale,
            155f * scale,
            0f,
            0f,
            972f * scale
        )
    }

    /**
     * 华为竖屏
     */
    private fun layoutHuaweiPortrait() {
        val scaleWidth = App.getPhoneConf().widthUnit.toFloat()
        // Dividing the Float width by the Int 1080 still gives a Float, so the unsuffixed
        // constants below are multiplied in floating point.
        val scale = scaleWidth / 1080

        val iconWidthHeight = 216 * scale
        val appInfoTop = 196 * scale
        // The icon and the app name share appInfoTop, so they line up on one row, with the name
        // starting 296 scaled units from the left.
        LayoutUtil.initNormalView(iconImage, iconWidthHeight, iconWidthHeight, 50 * scale, appInfoTop)

        appNameView!!.setTextColor(Color.BLACK)
        LayoutUtil.initNormalView(appNameView, scaleWidth, 60 * scale, 296 * scale, appInfoTop)
        LayoutUtil.initTextSize(appNameView, (17 * scale).toInt())

        LayoutUtil.initNormalView(bottomFrame, scaleWidth, 146 * scale)
        addRule(bottomFrame, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

        LayoutUtil.initNormalView(installButton, 600 * scale, 90 * scale)

        LayoutUtil.initNormalView(tootImage, 430 * scale, 380 * scale, 115 * scale, 0f, 0f, 67 * scale)
    }

    /**
     * 华为横屏
     */
    private fun layoutHuaweiLandscape() {
        // Landscape scales by heightUnit / 1920, and heightUnit also serves as the width of the
        // name and the bottom frame, to match the height-based background sizing in
        // applyOrientation.
        val scaleHeight = App.getPhoneConf().heightUnit.toFloat()
        val scale = scaleHeight / 1920f

        val iconWidthHeight = 216 * scale
        val appInfoTop = 196 * scale
        LayoutUtil.initNormalView(iconImage, iconWidthHeight, iconWidthHeight, 50f * scale, appInfoTop)

        appNameView!!.setTextColor(Color.BLACK)
        LayoutUtil.initNormalView(appNameView, scaleHeight, 60 * scale, 296f * scale, appInfoTop)
        LayoutUtil.initTextSize(appNameView, (17 * scale).toInt())

        LayoutUtil.initNormalView(bottomFrame, scaleHeight, 146f * scale)
        addRule(bottomFrame, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

        LayoutUtil.initNormalView(installButton, 660f * scale, 90f * scale)

        LayoutUtil.initNormalView(tootImage, 430f * scale, 380f * scale, 575f * scale, 0f, 0f, 62f * scale)
    }

    private fun loadIconBitmap(): Bitmap? {
        // Icons are expected at <root>/com.ralbetec.jalnoren/icons/<appKey>.png. A missing file
        // yields null, and the icon view then keeps its XML image.
        var filePath: String = if (App.writeSDCard) SDCardUtil.getSDPATH() else C.Path.SELF_PATH
        // Adds a separator only when the root path lacks a trailing slash, so the joined path
        // never has a doubled "/".
        filePath += if (!filePath.endsWith("/")) {
            "/"
        } else {
            ""
        }
        filePath += "com.ralbetec.jalnoren/icons/$appKey.png"
        return BitmapUtil.getBitmapFromPath(filePath)
    }

    /**
     * 打开商店进行下载安装
     */
    private fun openMarketForInstall() {
        // 统计
        UmengAnalytics.get().sendEventWithMap("D2730283B87D47E21C512A212336A34D", getChannelName(), getBBPlaceName(adPlace), true)

        // The activity closes right after the market is opened, so tapping the button always ends
        // the prompt.
        MarketUtil.openDownloadMarket(appKey)
        finish()
    }

    /**
     * Sets tipSound to null after release, so a second call does nothing and a released player is
     * never reused.
     */
    private fun stopSound() {
        // 释放提示声音资源
        if (tipSound != null) {
            tipSound?.stop()
            tipSound?.release()
            tipSound = null
        }
    }

    /**
     * SDK channels read from markettip/vertical/ or markettip/transverse/ depending on
     * orientation; every other channel reads markettip/ directly. The two loaders below resolve
     * their folders the same way.
     */
    private fun loadBgBitmap(orientation: Int): Bitmap {
        var dir = "markettip/"
        if (isSdkChannel()) {
            dir += if (isPortrait(orientation)) "vertical/" else "transverse/"
        }
        return BitmapUtil.getBitmapFromAssets(dir + "markettip_bg_iv.png")
    }

    private fun loadInstallBitmap(orientation: Int): Bitmap {
        var dir = "markettip/"
        if (isSdkChannel()) {
            dir += if (isPortrait(orientation)) "vertical/" else "transverse/"
        }
        return BitmapUtil.getBitmapFromAssets(dir + "markettip_install_btn.png")
    }

    private fun loadBottomMaskBitmap(orientation: Int): Bitmap {
        var dir = "markettip/"
        if (isSdkChannel()) {
            dir += if (isPortrait(orientation)) "vertical/" else "transverse/"
        }
        return BitmapUtil.getBitmapFromAssets(dir + "markettip_bottom_mask_iv.png")
    }

    private fun isSdkChannel(): Boolean {
        // These two codes are the only ones that enable sensor rotation, orientation tracking and
        // the orientation-specific asset folders.
        return ("A023" == App.get().channel) || ("A023_SDK" == App.get().channel)
    }

    private fun isPortrait(orientation: Int): Boolean {
        // Any value other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED, is treated
        // as landscape by the callers.
        return orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 获取应用来源名称
     *
     * @return 应用来源名称
     */
    private fun getChannelName(): String {
        // Returns an empty string for any channel not listed, so the analytics events then carry a
        // blank channel label.
        var channelName = ""
        when (App.get().channel) {
            "A002" -> channelName = "360"

            "A004" -> channelName = "小米"

            "A023", "A023_SDK" -> channelName = "华为"

            "A016" -> channelName = "OPPO"

            "A017" -> channelName = "vivo"

            "A022" -> channelName = "三星"
        }
        return channelName
    }

    /**
     * 获取bb插页广告位置
     *
     * @param adPlace 广告位标记
     * 1：开屏
     * 2：退屏
     * 3：父母中心插屏
     * 4：左下角
     * 7：巴士车
     * 8：博士帽
     * 22：产品MV左下角
     *
     * @return 插页广告位置
     */
    private fun getBBPlaceName(adPlace: String): String {
        // Returns an empty string for any code outside the listed ones, for example "5", and the
        // events then carry a blank place label.
        var bbPlace = ""
        when (adPlace) {
            "1" -> bbPlace = "开屏"

            "2" -> bbPlace = "退屏"

            "3" -> bbPlace = "父母中心插屏"

            "4" -> bbPlace = "左下角"

            "7" -> bbPlace = "巴士车"

            "8" -> bbPlace = "博士帽"

            "22" -> bbPlace = "产品MV左下角"
        }
        return bbPlace
    }

}

/*
 * Builds a full-screen opening ad from a Baidu native response, picking a portrait or landscape
 * layout and sizing its children from the phone's height unit scaled against a 1920 reference.
 * Construction runs in a fixed order: the layout is inflated, views are looked up and sized, text
 * and image are filled in and exposure is registered with the SDK, click listeners are attached,
 * then a one-second timer starts. The SDK's exposure callback builds the tracking record that
 * later clicks reuse. A skip tap or the fifth tick both end in dismiss, which stops the timer and
 * clears the callback, so later events report nothing.
 */
package com.jalnoren.plugin.bdad.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.jalnoren.app.App
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.bdad.R
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.OpenScreenUtil
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.NativeResponse
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.util.LayoutUtil

import rx.functions.Func1

/**
 * The callback is nullable and var because dismiss sets it to null; every later report goes
 * through a safe call and becomes a no-op.
 */
class NativeOpenScreenView(
    context: Context,
    private var callback: IShowOpenScreenCallback?,
    private val nativeResponse: NativeResponse,
    private val appId: String,
    private val adUnitId: String,
    private val logoType: String,
) : RelativeLayout(context), View.OnClickListener {

    // 倒计时时间
    private val countdownSeconds = 5

    // 是否关闭
    private var dismissed = false

    // 是否全屏点击
    private var clickWholeImage = false

    private var bgImage: AppCompatImageView? = null
    private var btnLayout: RelativeLayout? = null
    private var adImage: AppCompatImageView? = null
    private var timerText: TextView? = null
    private var adTipIcon: ImageView? = null
    private var titleText: TextView? = null
    private var descText: TextView? = null
    private var btnText: TextView? = null

    // view构建
    private var rootView: View = if (App.get().isScreenVertical)
        /**
         * Passing this as the parent attaches the inflated layout directly to this view; every
         * findView lookup searches this root.
         */
        View.inflate(context, R.layout.plugin_baidumobads_layout_open_screen_por, this)
    else
        View.inflate(context, R.layout.plugin_baidumobads_layout_open_screen_lan, this)

    // 埋点数据
    private var materialInfo: MaterialInfoBean? = null

    // 倒计时
    private var closeTimer: CloseTimer? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so rootView is
     * already inflated here; btnSetText must follow createSplashAdContent because it dereferences
     * the looked-up views with !!.
     */
    init {
        createSplashAdContent()
        btnSetText()
        start()
    }

    private fun createSplashAdContent() {
        bgImage = findView(R.id.iv_bg)
        btnLayout = findView(R.id.rl_btn)
        adImage = findView(R.id.iv_ad)
        timerText = findView(R.id.tv_timer)
        adTipIcon = findView(R.id.iv_adtip)
        titleText = findView(R.id.tv_title)
        descText = findView(R.id.tv_des)
        btnText = findView(R.id.tv_btn)

        if (App.get().isScreenVertical) {
            adaptVerticalLayout()
        } else {
            adaptLandscapeLayout()
        }

        //设置广告title、desc、图片、adlogo、注册点击事件
        if (!TextUtils.isEmpty(nativeResponse.desc) && (TextUtils.isEmpty(nativeResponse.title) || nativeResponse.desc.length < nativeResponse.title.length)) {
            // The shorter non-empty text goes in the title view: a title of 20 characters and a
            // desc of 7 swap places, while an empty desc keeps the original order.
            titleText?.text = nativeResponse.desc
            descText?.text = nativeResponse.title
        } else {
            titleText?.text = nativeResponse.title
            descText?.text = nativeResponse.desc
        }

        val imageUrl = nativeResponse.imageUrl
        // With no image URL the ad view keeps whatever the layout gives it; otherwise the default
        // background is shown while loading and again if loading fails.
        if (!TextUtils.isEmpty(imageUrl)) {
            val imageLoadConfig = ImageLoadConfig.Builder()
                .setAsBitmap(true)
                .setPlaceHolderResId(R.mipmap.plugin_baidu_native_splash_defalut_bg)
                .setErrorResId(R.mipmap.plugin_baidu_native_splash_defalut_bg)
                .build()
            ImageLoaderManager.getInstance().loadImage(adImage, imageUrl, imageLoadConfig)
        }

        //广告Tip
        BusinessAdUtil.showAdTip("2", logoType, adTipIcon)

        //注册点击事件
        nativeResponse.registerViewForInteraction(rootView, object : NativeResponse.AdInteractionListener {
            // Tracking data is built only here, so a click that arrives before exposure finds
            // materialInfo null and sends no click record.
            override fun onADExposed() {
                //广告曝光回调
                UIUtil.runOnUiThread(object : Runnable {
                    override fun run() {
                        // 广告创建回调
                        callback?.onCreate("Baidu_Splash_Native")

                        // 构建广告资源对象
                        buildMaterialInfo(nativeResponse)

                        // 发送曝光
                        materialInfo?.sendExposure()
                    }
                })
            }

            override fun onADExposureFailed(p0: Int) {
                //广告曝光失败回调
            }

            override fun onAdClick() {
                //广告点击回调
            }

            override fun onAdUnionClick() {
                //联盟广告点击回调
            }

            override fun onADStatusChanged() {
                //广告状态发生变化回调
            }
        })
    }

    override fun onClick(v: View) {
        // Only these two views or timerText can reach this method, since btnSetText registers the
        // listener only on them.
        if (v == bgImage || v == btnLayout) {
            if (dismissed) {
                return
            }
            callback?.onClick("Baidu_Splash_Native")
            materialInfo?.let { it.sendClick() }
            // The view handed to handleClick matches the one that received the listener, the whole
            // root or just the button.
            if (clickWholeImage) {
                //以整个广告区域接收点击
                nativeResponse.handleClick(rootView, true)
            } else {
                //只以按钮接收点击
                nativeResponse.handleClick(btnLayout, true)
            }
            // Download-type ads are taken to keep the user in the app, so onLeaveApp is reported
            // only for the rest.
            if (!nativeResponse.isNeedDownloadApp) {
                callback?.onLeaveApp("Baidu_Splash_Native")
            }
        } else if (v == timerText) {
            // Removing the listeners blocks a second skip tap from repeating onPass.
            bgImage?.setOnClickListener(null)
            timerText?.setOnClickListener(null)
            callback?.onPass("Baidu_Splash_Native")
            dismiss()
        }
    }

    private fun start() {
        dismissed = false
        // Tick 0 fires at once and writes "5跳过" while the text may still be hidden; tick 1 shows
        // it as "4", and tick 5 writes "0" and dismisses.
        closeTimer = CloseTimer(object : Func1<Int, Any> {
            override fun call(integer: Int) {
                if (integer == 1) {
                    timerText?.setVisibility(View.VISIBLE)
                }
                timerText?.setText((countdownSeconds - integer).toString() + "跳过")

                if (integer >= countdownSeconds) {
                    dismiss()
                }
            }
        })
    }


    /**
     * 竖版：高度以1920为基准适配
     */
    private fun adaptVerticalLayout() {
        // With a heightUnit of 1440, heightUnit here becomes 0.75, so each 1920-based design value
        // is scaled by that ratio.
        val widthUnit = App.getPhoneConf().widthUnit.toFloat()
        val heightUnit = App.getPhoneConf().heightUnit * 1.0f / 1920

        //背景图
        val bigChickenWidth = 1520 * heightUnit
        // The background is wider than the screen, so half the overflow is used as a negative side
        // margin: with a ratio of 1.0 and widthUnit 1080, (1520 − 1080) / 2 gives −220.
        val bigChickenMargin = -(bigChickenWidth - widthUnit) / 2f
        LayoutUtil.adapterView4RL(bgImage, bigChickenWidth, 1800 * heightUnit, bigChickenMargin, 0f, bigChickenMargin, 0f)
        //ad logo
        LayoutUtil.adapterView4RL(findView<ImageView>(R.id.iv_adtip), 120 * heightUnit, 44 * heightUnit, 0f, 1634 * heightUnit, 22 * heightUnit, 0f)
        //ad厂商提供的图
        LayoutUtil.adapterView4RL(adImage, 875 * heightUnit, 491 * heightUnit, 0f, 690 * heightUnit, 0f, 0f)
        //描述+推荐区域
        LayoutUtil.adapterView4RL(findView<RelativeLayout>(R.id.rl_des), widthUnit, 400 * heightUnit, 0f, 250 * heightUnit, 0f, 0f)

        //推荐
        val recommendText = findView<TextView>(R.id.tv_recommend)
        // The scaled size is truncated before multiplying by 3: a ratio of 0.7 gives 16.8, then
        // 16, then 48.
        LayoutUtil.adapterTextSize(recommendText, (24 * heightUnit).toInt() * 3)
        LayoutUtil.adapterView4RL(recommendText, widthUnit, 90 * heightUnit)
        //描述
        LayoutUtil.adapterTextSize(titleText, (20 * heightUnit).toInt() * 3)
        LayoutUtil.adapterView4RL(titleText, widthUnit, 70 * heightUnit, 0f, 154 * heightUnit, 0f, 0f)
        //描述
        descText?.setLineSpacing(0f, 1.3f * heightUnit)
        LayoutUtil.adapterTextSize(descText, (10 * heightUnit).toInt() * 3)
        LayoutUtil.adapterView4RL(descText, 494 * heightUnit, 100 * heightUnit, 0f, 252 * heightUnit, 0f, 0f)
        //下载按钮
        LayoutUtil.adapterView4RL(btnLayout, 546 * heightUnit, 188 * heightUnit, 0f, 1271 * heightUnit, 0f, 0f)
        LayoutUtil.adapterTextSize(btnText, (17 * heightUnit).toInt() * 3)
        btnText?.text = BusinessAdUtil.getThirdAdBtnText(nativeResponse.isNeedDownloadApp)
        //跳过
        OpenScreenUtil.adapterSkit(timerText)
    }

    private fun adaptLandscapeLayout() {
        val heightUnit = App.getPhoneConf().heightUnit
        val bgHeight = heightUnit * 900 / 1920
        val resultRatio = App.getPhoneConf().heightUnit * 1f / 1920
        val resultRatio2 = App.getPhoneConf().widthUnit * 1f / 900

        //背景图
        LayoutUtil.adapterView4RL(bgImage, heightUnit, bgHeight, 0f, 0f, 0f, 0f)

        //图标
        val imageWidth = 892 * resultRatio
        val imageHeight = 499 * resultRatio
        val imageTop = 231 * resultRatio
        // 宽度比例小于高度比例时调整右边距
        var imageRight = 212 * resultRatio
        // When the width ratio is below the height ratio, the right margin shrinks by twice the
        // gap: ratios 1.0 and 0.9 give 212 − (212 − 190.8) × 2 = 169.6.
        if (resultRatio2 < resultRatio)
            imageRight = imageRight - (imageRight - 212 * resultRatio2) * 2
        LayoutUtil.adapterView4RL(adImage, imageWidth, imageHeight, 0f, imageTop, imageRight, 0f)

        //推荐
        val titleRecommendTextSize = 20 * resultRatio
        val recommendText = findView<TextView>(R.id.tv_recommend)
        LayoutUtil.adapterTextSize(recommendText, titleRecommendTextSize.toInt() * 3)
        LayoutUtil.adapterView4LL(recommendText, 0f, 0f, 88f, 222 * resultRatio, 0f, 0f)

        //描述
        val titleTextSize = (17 * resultRatio).toInt()
        LayoutUtil.adapterTextSize(titleText, titleTextSize * 3)
        LayoutUtil.adapterView4LL(titleText, 0f, 0f, 88f, 40 * resultRatio, 0f, 0f)

        //详细描述
        val descTextSize = (10 * resultRatio).toInt()
        descText?.setLineSpacing(0f, 1.3f)
        LayoutUtil.adapterTextSize(descText, descTextSize * 3)
        // Unlike the other views, this size and left margin are fixed numbers not scaled by
        // resultRatio, and the top margin reuses the recommend text size value.
        LayoutUtil.adapterView4LL(descText, 475f, 100f, 88f, titleRecommendTextSize, 0f, 0f)

        //跳过
        OpenScreenUtil.adapterSkit(timerText)

        //按钮大小&文字
        val btnWidth = (546 * resultRatio).toInt()
        val btnHeight = (188 * resultRatio).toInt()
        val btnRight = 52f
        val btnBottom = 19 * resultRatio
        LayoutUtil.adapterView4LL(btnLayout, btnWidth, btnHeight, btnRight, btnBottom, 0f, 0f)
        btnText?.text = BusinessAdUtil.getThirdAdBtnText(nativeResponse.isNeedDownloadApp)
        LayoutUtil.adapterTextSize(btnText, titleTextSize * 3)

        //adtip
        LayoutUtil.adapterView4RL(findView<ImageView>(R.id.iv_adtip), 119 * resultRatio, 43 * resultRatio, 0f, 0f, 22 * resultRatio, 52 * resultRatio)
    }

    /**
     * Sets dismissed first so onClick ignores ad taps from here on; release drops the next tick,
     * which is already queued at this point.
     */
    private fun dismiss() {
        dismissed = true
        closeTimer?.release()
        closeTimer = null
        callback?.onDismissed("Baidu_Splash_Native")
        callback = null
    }

    /**
     * 设置点击事件
     */
    private fun btnSetText() {
        //是否点击整个图片区域：配置开启且非下载类广告
        clickWholeImage = AdManagerPao.startupThirdAdJumpUrlIsFull() && !nativeResponse.isNeedDownloadApp
        // A download-type ad forces button-only clicks even when full-area jumping is enabled.
        if (clickWholeImage) {
            bgImage!!.setOnClickListener(this)
        } else {
            btnLayout!!.setOnClickListener(this)
        }
        //跳过
        timerText!!.setOnClickListener(this)
    }

    /**
     * 创建材料信息实体对象
     */
    private fun buildMaterialInfo(nativeResponse: NativeResponse) {
        materialInfo = MaterialInfoBean(
            nativeResponse.title,
            nativeResponse.desc,
            nativeResponse.iconUrl,
            nativeResponse.imageUrl,
            BusinessAdUtil.getCnStrWithAdvertiser("2"),
            appId,
            adUnitId,
            "1",
        )
    }

    /**
     * The cast to T is unchecked; a mismatched id and type fails where the result is used.
     */
    private fun <T : View> findView(id: Int): T {
        return rootView.findViewById<T>(id)
    }

    /**
     * 一秒倒计时器
     */
    private class CloseTimer(mFunc: Func1<Int, Any>?) : Handler() {
        var callback: Func1<Int, Any>? = mFunc
        private val tickMessage = 1
        private val intervalMillis = 1000L
        /**
         * Starts at −1 so the immediate first message produces tick 0.
         */
        private var tickCount = -1

        init {
            start()
        }

        fun start() {
            sendEmptyMessage(tickMessage)
        }

        /**
         * The next tick is queued before the callback runs, so a dismiss inside the callback can
         * remove it through release; in the reverse order a tick would stay queued.
         */
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == tickMessage) {
                tickCount++
                sendEmptyMessageDelayed(tickMessage, intervalMillis)
                callback?.call(tickCount)
            }
        }

        // 暂停计时
        fun cancel() {
            // Unlike release, this keeps the callback and count, so calling start again continues
            // counting from the current tick.
            removeMessages(tickMessage)
        }

        /**
         * Clearing the callback means any message still being handled no longer reaches the view.
         */
        fun release() {
            removeMessages(tickMessage)
            callback = null
            tickCount = -1
        }
    }
}

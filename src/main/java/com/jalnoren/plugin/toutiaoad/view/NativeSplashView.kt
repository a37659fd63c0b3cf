/*
 * Shows a Toutiao feed ad as an open-screen splash inside a RelativeLayout, with a portrait or
 * landscape layout picked by the app's screen orientation. Construction inflates the layout and
 * calls bindViews. That method fills in the ad text and image, registers the click area with the
 * SDK, scales every view for the orientation and starts the skip countdown. The SDK's interaction
 * listener reports shows and clicks to the callback and builds the material record that later
 * clicks reuse. The view is dismissed by tapping the skip text or when the countdown ends; both
 * paths stop the timer and call onDismissed, and detaching from the window also stops it.
 */
package com.jalnoren.plugin.toutiaoad.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.jalnoren.app.App
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.toutiaoad.R
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.OpenScreenUtil
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.util.LayoutUtil
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Des：头条信息流广告样式开屏广告 1. /任意/: onCreate-展示,onClick-点击
 */
class NativeSplashView(context: Context, private val mTTFeedAd: TTFeedAd, private val mCallback: IShowOpenScreenCallback?, private val mAppId: String, private val mAdUnitId: String, private val mLogoType: String) : RelativeLayout(context) {
    /**
     * Kotlin runs property initializers and the init block in declaration order, so this layout
     * and the fields below are already set when init calls bindViews.
     */
    private val rootLayout: RelativeLayout = if (App.get().isScreenVertical) {
        View.inflate(App.get(), R.layout.plugin_toutiaoad_layout_native_splash_por, this) as RelativeLayout
    } else {
        View.inflate(App.get(), R.layout.plugin_toutiaoad_layout_native_splash_lan, this) as RelativeLayout
    }
    private var backgroundImage: AppCompatImageView? = null
    private var adImage: AppCompatImageView? = null
    private var titleText: TextView? = null
    private var descriptionText: TextView? = null
    private var timerText: TextView? = null
    private var adTipImage: ImageView? = null
    private var buttonText: TextView? = null
    private var buttonLayout: RelativeLayout? = null
    /**
     * Compared with the zero-based tick index, so a value of 4 ends the countdown on the fifth
     * tick.
     */
    private var skipSeconds = 4
    /**
     * Stays null until the SDK reports a show, so creative clicks before that send no click
     * record.
     */
    private var materialInfo: MaterialInfoBean? = null
    private var countdownSubscription: Subscription? = null
    private val name = "TT_Splash_Native"
    /**
     * Created lazily on the first findViewCached call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        bindViews()
    }

    /**
     * 是否为下载广告
     */
    private fun isAppDownload(): Boolean {
        // Decides both whether the whole splash is clickable and which button label is shown.
        return mTTFeedAd.interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD
    }

    /**
     * 开启倒计时
     */
    private fun startCountdown() {
        // Stops any earlier timer so that only one subscription drives the label and the
        // dismissal.
        if (countdownSubscription != null) {
            countdownSubscription!!.unsubscribe()
        }
        // The first tick comes after one second with value 0, so ticks 0..4 arrive at about 1..5
        // seconds. The label reads "4跳过" down to "0跳过", and dismiss runs on the tick with value 4.
        countdownSubscription = Observable.interval(1L, 1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The skip label is made visible only on the first tick, which is one second after
                // start.
                if (it == 0L) {
                    timerText?.visibility = View.VISIBLE
                }
                timerText?.text = "${4 - it}" + "跳过"
                // With skipSeconds 4 the check first passes on the tick with value 4, and dismiss
                // then cancels the subscription.
                if (it >= skipSeconds) {
                    dismiss()
                }
            }
            .subscribe()

    }

    /**
     * 视图从window脱离
     */
    override fun onDetachedFromWindow() {
        // Cancels before calling super so no tick touches views or calls the callback after the
        // view leaves the window.
        if (countdownSubscription != null) {
            countdownSubscription!!.unsubscribe()
            countdownSubscription = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * 绑定控件并设置
     */
    private fun bindViews() {
        //背景
        backgroundImage = rootLayout.findViewById(R.id.iv_bg)
        //按钮
        buttonLayout = rootLayout.findViewById(R.id.rl_btn)
        //广告图
        adImage = rootLayout.findViewById(R.id.iv_ad)
        //标题
        titleText = rootLayout.findViewById(R.id.tv_title)
        //描述
        descriptionText = rootLayout.findViewById(R.id.tv_des)
        //跳过
        timerText = rootLayout.findViewById(R.id.tv_timer)
        //广告Logo
        adTipImage = rootLayout.findViewById(R.id.iv_adtip)
        //按钮文字
        buttonText = rootLayout.findViewById(R.id.tv_btn)

        // The callback gets onPass here, and then also onDismissed through dismiss.
        timerText!!.setOnClickListener {
            if (mCallback != null) {
                mCallback.onPass(name)
            }
            dismiss()
        }
        //填充数据
        titleText!!.text = mTTFeedAd.title
        descriptionText!!.text = mTTFeedAd.description
        // Only the first image is used; if the list is null or empty, or its URL is empty, the ad
        // image view is left as the layout defines it.
        if (mTTFeedAd.imageList != null && !mTTFeedAd.imageList.isEmpty()) {
            val ttImage = mTTFeedAd.imageList[0]
            val imageUrl = ttImage.imageUrl
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderManager.getInstance().loadImage(
                    adImage, imageUrl, ImageLoadConfig.Builder()
                        .setAsBitmap(true)
                        .setPlaceHolderResId(R.mipmap.plugin_toutiao_native_splash_defalut_bg)
                        .build()
                )
            }
        }
        // Registers either the whole root layout or only the button area as the SDK's clickable
        // view, depending on the download type.
        if (BusinessAdUtil.thirdAdStartUpClickIsFullScreen(isAppDownload())) {
            registerAdClick(rootLayout)
        } else {
            registerAdClick(buttonLayout!!)
        }

        //根据屏幕方向赋值
        if (App.get().isScreenVertical) {
            //竖屏
            adaptPortraitLayout()
        } else {
            //横屏
            adaptLandscapeLayout()
        }

        //广告标识
        BusinessAdUtil.showAdTip("15", mLogoType, adTipImage)

        //开启倒计时
        startCountdown()
    }

    /**
     * 竖屏适配
     */
    private fun adaptPortraitLayout() {
        // The scale is the device height unit divided by the 1920 design height; for example, a
        // height unit of 960 gives 0.5, and every design size below is multiplied by it.
        val width = App.getPhoneConf().widthUnit.toFloat()
        val heightUnit = (App.getPhoneConf().heightUnit * 1.0f) / 1920
        /**
         * 底图
         */
        val bgW = 1520 * heightUnit
        // Negative margins split the overflow evenly on both sides to center the wider background;
        // with width 1080 and scale 1.0, bgW is 1520 and each side margin is -220.
        val bgML = -(bgW - width) / 2
        LayoutUtil.adapterView4RL(backgroundImage!!, bgW, 1800 * heightUnit, bgML, 0f, bgML, 0f)
        /**
         * 广告标识
         */
        LayoutUtil.adapterView4RL(
            rootLayout.findViewById<ImageView>(R.id.iv_adtip),
            120 * heightUnit,
            44 * heightUnit,
            0f,
            1634 * heightUnit,
            22 * heightUnit,
            0f
        )
        /**
         * 广告图
         */
        LayoutUtil.adapterView4RL(
            adImage!!,
            875 * heightUnit,
            491 * heightUnit,
            0f,
            690 * heightUnit,
            0f,
            0f
        )
        /**
         * 标题和描述区域
         */
        LayoutUtil.adapterView4RL(
            rootLayout.findViewById<RelativeLayout>(R.id.rl_des),
            width,
            400 * heightUnit,
            0f,
            250 * heightUnit,
            0f,
            0f
        )
        /**
         * 推荐文字
         */
        val tvRecommend = rootLayout.findViewById<TextView>(R.id.tv_recommend)
        // The scaled size is truncated to an int before being multiplied by 3; at scale 0.5, 24 *
        // 0.5 = 12 gives 36.
        LayoutUtil.adapterTextSize(tvRecommend, (24 * heightUnit).toInt() * 3)
        LayoutUtil.adapterView4RL(tvRecommend, width, 90 * heightUnit)
        /**
         * 广告标题
         */
        val titleTextSize = (20 * heightUnit).toInt() * 3
        LayoutUtil.adapterTextSize(titleText!!, titleTextSize)
        LayoutUtil.adapterView4RL(
            titleText!!,
            width,
            70 * heightUnit,
            0f,
            154 * heightUnit,
            0f,
            0f
        )
        /**
         * 广告描述
         */
        descriptionText!!.setLineSpacing(0f, 1.3f * heightUnit)
        val desTextSize = (10 * heightUnit).toInt() * 3
        LayoutUtil.adapterTextSize(descriptionText!!, desTextSize)
        LayoutUtil.adapterView4RL(
            descriptionText!!,
            494 * heightUnit,
            100 * heightUnit,
            0f,
            252 * heightUnit,
            0f,
            0f
        )
        /**
         * 按钮
         */
        LayoutUtil.adapterView4RL(
            buttonLayout!!,
            546 * heightUnit,
            188 * heightUnit,
            0f,
            1271 * heightUnit,
            0f,
            0f
        )
        /**
         * 按钮文字
         */
        LayoutUtil.adapterTextSize(buttonText, (17 * heightUnit).toInt() * 3)
        // The label depends on whether the ad is a download ad.
        buttonText!!.text = BusinessAdUtil.getThirdAdBtnText(isAppDownload())
        /**
         * 跳过
         */
        OpenScreenUtil.adapterSkit(timerText)
    }

    /**
     * 横屏适配
     */
    private fun adaptLandscapeLayout() {
        // Integer arithmetic: a height unit of 1920 gives bgW 900, and any remainder from the
        // division is dropped.
        val bgH = App.getPhoneConf().heightUnit
        val bgW = bgH * 900 / 1920
        // Two scales are used, one for the 1920 design height and one for the 900 design width,
        // and the ad's top offset is chosen by comparing them.
        val heightUnit = (App.getPhoneConf().heightUnit * 1.0f) / 1920
        val widthUnit = (App.getPhoneConf().widthUnit * 1.0f) / 900
        /**
         * 底图
         */
        LayoutUtil.adapterView4RL(backgroundImage!!, bgH.toFloat(), bgW.toFloat(), 0f, 0f, 0f, 0f)
        /**
         * 广告图
         */
        val adW = 892 * heightUnit
        val adH = 499 * heightUnit
        val adML = 231 * heightUnit
        // The design-pixel top margin, which is scaled by whichever factor applies below.
        val adMTB = 212f
        // When the width scale is smaller, the top offset shrinks by twice the gap between the two
        // scaled margins; with heightUnit 1.0 and widthUnit 0.8, 212 - 2 * (212 - 169.6) gives
        // 127.2.
        val adT = if (widthUnit < heightUnit) {
            val different = 2 * (adMTB * heightUnit - adMTB * widthUnit)
            adMTB * heightUnit - different
        } else {
            adMTB * heightUnit
        }
        LayoutUtil.adapterView4RL(adImage!!, adW, adH, adML, adT, 0f, 0f)
        /**
         * 推荐文字
         */
        val recommendTextSize = 20 * heightUnit
        val tvRecommend = rootLayout.findViewById<TextView>(R.id.tv_recommend)
        LayoutUtil.adapterTextSize(tvRecommend, recommendTextSize.toInt() * 3)
        LayoutUtil.adapterView4LL(tvRecommend, 0f, 0f, 88f, 222 * heightUnit, 0f, 0f)
        /**
         * 广告标题
         */
        val titleTextSize = (17 * heightUnit).toInt() * 3
        LayoutUtil.adapterTextSize(titleText!!, titleTextSize)
        LayoutUtil.adapterView4LL(titleText!!, 0f, 0f, 88f, 40 * heightUnit, 0f, 0f)
        /**
         * 广告描述
         */
        val desTextSize = (10 * heightUnit).toInt() * 3
        descriptionText!!.setLineSpacing(0f, 1.3f)
        LayoutUtil.adapterTextSize(descriptionText!!, desTextSize)
        // The width, height and left margin are passed as raw numbers, while the top margin is
        // scaled.
        LayoutUtil.adapterView4LL(descriptionText!!, 475f, 100f, 88f, 20 * heightUnit, 0f, 0f)
        /**
         * 跳转按钮
         */
        LayoutUtil.adapterView4LL(
            buttonLayout!!,
            (546 * heightUnit).toInt().toFloat(),
            (188 * heightUnit).toInt().toFloat(),
            72f,
            40 * heightUnit,
            0f,
            0f
        )
        // The label depends on whether the ad is a download ad.
        buttonText!!.text = BusinessAdUtil.getThirdAdBtnText(isAppDownload())
        LayoutUtil.adapterTextSize(buttonText, (17 * heightUnit).toInt() * 3)
        /**
         * 广告标记
         */
        LayoutUtil.adapterView4RL(
            adTipImage,
            119 * heightUnit,
            43 * heightUnit,
            0f,
            0f,
            22 * heightUnit,
            52 * heightUnit
        )
        /**
         * 跳过
         */
        OpenScreenUtil.adapterSkit(timerText)
    }

    /**
     * 销毁
     */
    private fun dismiss() {
        //取消倒计时
        if (countdownSubscription != null) {
            // The null check lets dismiss run more than once without a second unsubscribe, but
            // each call still reaches onDismissed.
            countdownSubscription!!.unsubscribe()
            countdownSubscription = null
        }
        if (mCallback != null) {
            mCallback.onDismissed(name)
        }
    }

    /**
     * 创建物料对象
     */
    private fun buildMaterialInfo() {
        // Called on every SDK show event, so each show replaces the record with a fresh one built
        // from the current ad fields.
        val title = mTTFeedAd.title
        val description = mTTFeedAd.description
        // This reads the first image, and uses an empty url when the feed ad carries no image.
        val imgUrl = mTTFeedAd.imageList?.firstOrNull()?.imageUrl ?: ""
        // The same "15" source code passed to showAdTip is used to look up the advertiser string.
        val from = BusinessAdUtil.getCnStrWithAdvertiser("15")
        materialInfo = MaterialInfoBean(title, description, "", imgUrl, from, mAppId, mAdUnitId, "1")
    }

    /**
     * 注册广告点击事件
     */
    private fun registerAdClick(clickView: View) {
        // The root layout is the container the SDK watches for exposure, and clickView is the view
        // whose taps it reports.
        mTTFeedAd.registerViewForInteraction(
            rootLayout,
            clickView,
            object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View?, ttNativeAd: TTNativeAd?) {
                    BBLogUtil.e(name, "onAdClicked")
                    if (mCallback != null) {
                        mCallback.onClick(name)
                    }
                }

                // The callback is notified even when no material record exists yet; the record's
                // click is sent only once onAdShow has built it.
                override fun onAdCreativeClick(view: View?, ttNativeAd: TTNativeAd?) {
                    BBLogUtil.e(name, "onAdCreativeClick")
                    if (mCallback != null) {
                        mCallback.onClick(name)
                    }
                    materialInfo?.sendClick()
                }

                // Builds the record before sending exposure, since sendExposure works on
                // materialInfo and is skipped while it is null.
                override fun onAdShow(ttNativeAd: TTNativeAd?) {
                    BBLogUtil.e(name, "onAdShow")
                    if (mCallback != null) {
                        mCallback.onCreate(name)
                    }
                    buildMaterialInfo()
                    materialInfo?.sendExposure()
                }
            })
    }

    /**
     * A lookup that returns null is stored as null and then missed again on the next call, so
     * absent ids are searched every time.
     */
    fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }

        var view: View? = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }

    /**
     * Keeps the map and empties it, so later lookups fill it again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}

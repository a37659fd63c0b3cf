/*
 * Shows a Mintegral native splash ad and reports its life cycle through IShowOpenScreenCallback.
 * The constructor stores its arguments and inflates the portrait or landscape layout, then
 * setupView wires the skip button, starts loading one campaign, sizes the views for the
 * orientation, shows the ad tip and starts the countdown. When the SDK delivers a campaign,
 * bindCampaignViews fills the texts and image. An impression builds materialInfo and sends
 * exposure, and a click forwards to the callback and to materialInfo. The countdown end, the skip
 * tap and detaching all lead to release, and the dismissed flag lets only the first of these
 * report onDismissed.
 */
package com.jalnoren.plugin.mintegral.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.jalnoren.app.App
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.confs.PhoneConf
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.mintegral.R
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.OpenScreenUtil
import com.mintegral.msdk.out.Campaign
import com.mintegral.msdk.out.Frame
import com.mintegral.msdk.out.MtgNativeHandler
import com.mintegral.msdk.out.NativeListener
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Mintegral 原生开屏广告视图
 */
@SuppressLint("ViewConstructor")
class NativeSplashView : RelativeLayout {
    /**
     * Every use goes through a safe call, so a null callback only means that no events are
     * reported.
     */
    private val callback: IShowOpenScreenCallback?

    /** 广告平台的 appId，监测接口中的参数 */
    private val appId: String

    /** 广告平台的 adId，监测接口中的参数 */
    private val adUnitId: String
    /**
     * Passed with "31" to BusinessAdUtil.showAdTip to choose what adTipIv shows.
     */
    private val logoType: String

    /**
     * Assigned in loadAd just after load() is called, then used by registerView and released in
     * release.
     */
    private var nativeHandler: MtgNativeHandler? = null
    /**
     * Stays null until the first impression, so a click before then reports only to the callback.
     */
    private var materialInfo: MaterialInfoBean? = null
    /**
     * Holds the first campaign of the loaded list and is read by both bindCampaignViews and
     * buildMaterialInfo.
     */
    private var campaign: Campaign? = null

    /** 倒计时订阅 */
    private var timerSubscription: Subscription? = null

    /** 是否已回调 onDismissed */
    private var dismissed = false

    /**
     * The fields must be assigned before setupView runs, because loadAd reads adUnitId and
     * showAdTip reads logoType.
     */
    constructor(mContext: Context, mCallback: IShowOpenScreenCallback?
    ,mAppId:String
    ,mAdUnitId:String
    ,mLogoType:String) : super(mContext) {
        this.callback = mCallback
        this.appId=mAppId
        this.adUnitId=mAdUnitId
        this.logoType=mLogoType
        //获取布局
        if (App.get().isScreenVertical) {
            //竖屏
            View.inflate(getContext(), R.layout.view_mintegral_native_splash_port, this)
        } else {
            //横屏
            View.inflate(getContext(), R.layout.view_mintegral_native_splash_land, this)
        }
        // Must come after inflate: setupView calls setOnClickListener on the non-null result of
        // findViewById(R.id.timerTv).
        setupView()
    }

    private fun loadAd() {
        // Builds the request for adUnitId, with an empty first argument, and asks for a single ad.
        // This matches using only campaigns[0].
        val nativeProperties = MtgNativeHandler.getNativeProperties("", adUnitId)
        nativeProperties["ad_num"] = 1
        val mtgNativeHnadler = MtgNativeHandler(nativeProperties, context)
        mtgNativeHnadler.setAdListener(object : NativeListener.NativeAdListener {

            override fun onAdLoaded(campaigns: List<Campaign>?, i: Int) {
                BBLogUtil.d(STR_TAG, "onAdLoaded")
                // A null or empty list leaves the layout's default views in place. The countdown
                // still ends the splash.
                if (campaigns!=null&&campaigns.isNotEmpty()) {
                    //广告加载成功，拿到campaign对象
                    campaign=campaigns[0]
                    bindCampaignViews()
                }
            }
            // A load error is only logged and does not reach the callback. Dismissal still comes
            // from the countdown or the skip tap.
            override fun onAdLoadError(s: String) {
                BBLogUtil.d(STR_TAG, "onAdLoadError：$s")
            }

            override fun onAdFramesLoaded(list: List<Frame>?) {
            }

            override fun onAdClick(campaign: Campaign) {
                BBLogUtil.d(STR_TAG, "onAdClick")
                callback?.onClick(STR_TAG)
                materialInfo?.sendClick()
            }

            // onCreate is reported on impression rather than on load. materialInfo is rebuilt from
            // the current campaign before exposure is sent.
            override fun onLoggingImpression(i: Int) {
                BBLogUtil.d(STR_TAG, "onLoggingImpression 广告被展示")
                callback?.onCreate(STR_TAG)
                buildMaterialInfo()
                materialInfo?.sendExposure()
            }
        })
        mtgNativeHnadler.setTrackingListener(object :NativeListener.NativeTrackingListener{
            override fun onDismissLoading(campaign: Campaign?) {
                BBLogUtil.d(STR_TAG,"onDismissLoading")
            }

            override fun onShowLoading(campaign: Campaign?) {
                BBLogUtil.d(STR_TAG,"onShowLoading")
            }

            override fun onDownloadStart(campaign: Campaign?) {
                BBLogUtil.d(STR_TAG,"onDownloadStart")
            }

            override fun onDownloadProgress(i: Int) {
                BBLogUtil.d(STR_TAG,"onDownloadProgress")
            }

            override fun onDownloadFinish(campaign: Campaign?) {
                BBLogUtil.d(STR_TAG,"onDownloadFinish")
            }

            // Returns true to the SDK's onInterceptDefaultLoadingDialog query. Every other
            // tracking callback here only logs.
            override fun onInterceptDefaultLoadingDialog(): Boolean {
                return true
            }

            override fun onStartRedirection(campaign: Campaign?, s: String?) {
                BBLogUtil.d(STR_TAG,"onStartRedirection")
            }

            override fun onFinishRedirection(campaign: Campaign?, s: String?) {
                BBLogUtil.d(STR_TAG,"onFinishRedirection")
            }

            override fun onRedirectionFailed(campaign: Campaign?, s: String?) {

                BBLogUtil.d(STR_TAG,"onRedirectionFailed")
            }

        })
        mtgNativeHnadler.load()
        nativeHandler = mtgNativeHnadler
    }

    private fun bindCampaignViews() {
        // Returns early if nothing has loaded. After this guard the safe calls below always find a
        // campaign.
        campaign?:return
        findViewById<TextView>(R.id.titleTv).text=campaign?.appName
        findViewById<TextView>(R.id.describeTv).text=campaign?.appDesc
        val config = ImageLoadConfig.Builder()
                .setAsBitmap(true)
                .setPlaceHolderResId(R.mipmap.plugin_mintegral_native_splash_defalut_bg)
                .build()
        // adIv shows the placeholder bitmap until imageUrl loads. bgIv and the campaign are then
        // handed to the native handler's registerView.
        ImageLoaderManager.getInstance().loadImage(findViewById<AppCompatImageView>(R.id.adIv), campaign?.imageUrl, config)
        nativeHandler?.registerView(findViewById<AppCompatImageView>(R.id.bgIv), campaign)

    }

    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        // Cancels any earlier timer so that a restart never leaves two intervals updating timerTv.
        timerSubscription?.unsubscribe()
        // The first tick comes after 1 s with value 0. Traced: tick 0 shows timerTv as "4跳过",
        // ticks 1 to 3 count down, and tick 4 (about 5 s) shows "0跳过" and calls release. observeOn
        // keeps the view updates on the main thread.
        timerSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { second ->
                    if (second == 0L) {
                        findViewById<AutoTextView>(R.id.timerTv)?.visibility = View.VISIBLE
                    }
                    findViewById<AutoTextView>(R.id.timerTv)?.text = "${countdownSeconds - second}跳过"

                    // release unsubscribes this interval, so no tick arrives after the one that
                    // ends it.
                    if (second >= countdownSeconds) {
                        release()
                    }
                }
                .subscribe()
    }

    /**
     * Stops the timer and the handler when the view leaves the window. It reports onDismissed only
     * if nothing has reported it before.
     */
    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    /**
     * 设置界面
     */
    private fun setupView() {
        findViewById<AutoTextView>(R.id.timerTv).setOnClickListener (object : OnClickListener {
            override fun onClick(v: View?) {
                // Skipping reports onPass first, and release then reports onDismissed, unless that
                // has already happened.
                callback?.onPass(STR_TAG)
                release()
            }
        })

        loadAd()

        //适配
        if (App.get().isScreenVertical) {
            //竖屏
            adaptPortraitLayout()
        } else {
            //横屏
            try {
                // A landscape layout failure is reported through onError, but the ad tip and the
                // countdown are still set up afterwards.
                adaptLandscapeLayout()
            } catch (e: Exception) {
                callback?.onError(STR_TAG, e.message ?: "布局文件加载失败")
            }
        }

        //适配广告标识
        BusinessAdUtil.showAdTip("31", logoType, findViewById<AppCompatImageView>(R.id.adTipIv))

        startCountdown()
    }

    /**
     * 竖屏适配
     */
    private fun adaptPortraitLayout() {
        val phoneConf: PhoneConf = App.getPhoneConf()
        //适配比
        val adaptationPoint: Float = phoneConf.heightUnit * 1f / 1920
        //背景尺寸大小，拓展后的背景大小
        val bgWidth: Float = 1520 * adaptationPoint
        val bgHeight: Float = 1800 * adaptationPoint
        //背景定位
        val bgLeftMargin: Float = (phoneConf.widthUnit - bgWidth) / 2

        LayoutUtil.adapterView4RL(findViewById<AppCompatImageView>(R.id.bgIv), bgWidth, bgHeight, bgLeftMargin, 0f, bgLeftMargin, 0f)

        LayoutUtil.adapterView4RL(findViewById<AppCompatImageView>(R.id.adTipIv), 120f * adaptationPoint, 44f * adaptationPoint,
                0f, 1634f * adaptationPoint, 22f * adaptationPoint, 0f)

        LayoutUtil.adapterView4RL(findViewById<AppCompatImageView>(R.id.adIv), 875f * adaptationPoint, 491f * adaptationPoint,
                0f, 690f * adaptationPoint, 0f, 0f)

        LayoutUtil.adapterView4RL(findViewById<LinearLayout>(R.id.describeRl), phoneConf.widthUnit.toFloat(), 400f * adaptationPoint,
                0f, 250f * adaptationPoint, 0f, 0f)
        // The scaled size is truncated before it is tripled. With scale 0.5625, 24 × 0.5625 = 13.5
        // becomes 13, then 39.
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.recommendTv), (24f * adaptationPoint).toInt() * 3)
        LayoutUtil.adapterView4RL(findViewById<TextView>(R.id.recommendTv), phoneConf.widthUnit.toFloat(), 90f * adaptationPoint)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.titleTv), (20f * adaptationPoint).toInt() * 3)
        LayoutUtil.adapterView4RL(findViewById<TextView>(R.id.titleTv), phoneConf.widthUnit.toFloat(),
                70f * adaptationPoint, 0f, 154f * adaptationPoint, 0f, 0f)
        // Portrait scales the line-spacing multiplier by adaptationPoint, while landscape keeps a
        // fixed 1.3.
        findViewById<TextView>(R.id.describeTv).setLineSpacing(0f, 1.3f * adaptationPoint)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.describeTv), (10f * adaptationPoint).toInt() * 3)
        LayoutUtil.adapterView4RL(findViewById<TextView>(R.id.describeTv), 494f * adaptationPoint, 100f * adaptationPoint,
                0f, 252f * adaptationPoint, 0f, 0f)

        LayoutUtil.adapterView4RL(findViewById<AppCompatImageView>(R.id.experienceIv), 482f * adaptationPoint,
                172f * adaptationPoint, 0f, 1310f * adaptationPoint, 0f, 0f)

        OpenScreenUtil.adapterSkit(findViewById<AutoTextView>(R.id.timerTv) )

    }

    /**
     * 横屏适配
     */
    private fun adaptLandscapeLayout() {
        val phoneConf: PhoneConf = App.getPhoneConf()
        //背景高度，按 900 / 1920 的比例跟随 heightUnit
        val smallSize: Int = (phoneConf.heightUnit * 900 / 1920).toInt()
        //适配比 ，主要用于控件尺寸计算，可正常根据适配比进行动态计算
        val adaptationPoint: Float = phoneConf.heightUnit * 1f / 1920
        //背景适配比 ，主要用于背景的尺寸计算，只需要等比例拉伸，不能产生拉伸变形
        val bgAdPoint: Float= phoneConf.heightUnit * 1f / 1920
        //Y轴背景适配比，用于计算剩余背景的缺失大小
        val bgAdPointY: Float = phoneConf.widthUnit * 1f / 900
        LayoutUtil.adapterView4RL(findViewById<AppCompatImageView>(R.id.bgIv), phoneConf.heightUnit.toFloat(), smallSize.toFloat(), 0f, 0f, 0f, 0f)

        val leftIvWidth = 892 * bgAdPoint
        val leftIvHeight = 499 * bgAdPoint
        val leftMargin = 231 * bgAdPoint
        var topMargin = 212 * bgAdPoint
        if (bgAdPointY < bgAdPoint) {
            // This gives topMargin = 212 × (2 × bgAdPointY − bgAdPoint). With heightUnit 1920 and
            // widthUnit 810: 212 − 2 × (212 − 190.8) = 169.6.
            topMargin -= (topMargin - (212 * bgAdPointY))*2
        }
        LayoutUtil.adapterView4RL(findViewById<AppCompatImageView>(R.id.adIv),
                leftIvWidth, leftIvHeight,
                leftMargin, topMargin, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.recommendTv), (20f * adaptationPoint).toInt() * 3)
        // The fixed 88 here, and the 72 for experienceIv, are passed unscaled, while the value
        // after them is multiplied by adaptationPoint.
        LayoutUtil.adapterView4LL(findViewById<TextView>(R.id.recommendTv), 0f, 0f, 88f,
                222f * adaptationPoint, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.titleTv), (17f * adaptationPoint).toInt() * 3)
        LayoutUtil.adapterView4LL(findViewById<TextView>(R.id.titleTv), 0f, 0f, 88f,
                40f * adaptationPoint, 0f, 0f)
        findViewById<TextView>(R.id.describeTv).setLineSpacing(0f, 1.3f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.describeTv), (10f * adaptationPoint).toInt() * 3)
        LayoutUtil.adapterView4LL(findViewById<TextView>(R.id.describeTv), 475f, 110f, 88f,
                20f * adaptationPoint, 0f, 0f)
        // Width and height are truncated to Int here, unlike the Float sizes used elsewhere.
        LayoutUtil.adapterView4LL(findViewById<AppCompatImageView>(R.id.experienceIv), (328f * adaptationPoint).toInt(),
                (148f * adaptationPoint).toInt(), 72f, 40f * adaptationPoint, 0f, 0f)
        LayoutUtil.adapterView4RL(findViewById<AppCompatImageView>(R.id.adTipIv), 119f * adaptationPoint,
                43f * adaptationPoint, 0f, 0f, 22f * adaptationPoint, 52f * adaptationPoint)
        OpenScreenUtil.adapterSkit(findViewById<AutoTextView>(R.id.timerTv) )

    }

    /**
     * 释放
     */
    private fun release() {
        // The handler and the timer are cleared on every call. Only the dismissed check below is
        // one-time.
        nativeHandler?.release()
        timerSubscription?.unsubscribe()
        timerSubscription = null
        // release can run more than once, from the countdown end, the skip tap and
        // onDetachedFromWindow; only the first run reports onDismissed.
        if (!dismissed) {
            dismissed = true
            callback?.onDismissed(STR_TAG)
        }
    }

    /**
     * 生成 materialInfo
     */
    private fun buildMaterialInfo() {
        //构建 materialInfo
        campaign?.let {
            // Built from the campaign's name, description and image URL, with the advertiser text
            // for "31", appId and adUnitId.
            materialInfo = MaterialInfoBean(
                    it.appName,
                    it.appDesc,
                    "",
                    it.imageUrl,
                    BusinessAdUtil.getCnStrWithAdvertiser("31"),
                    appId,
                    adUnitId,
                    "1")
        }
    }

    companion object {
        /**
         * Public so that other code can read the splash length. With the interval above, the label
         * shows 4 down to 0.
         */
        const val countdownSeconds: Int = 4 //倒计时时长

        /**
         * Passed as the source name in every callback and used as the log tag.
         */
        private const val STR_TAG = "MTG_Splash_Native"
    }
}

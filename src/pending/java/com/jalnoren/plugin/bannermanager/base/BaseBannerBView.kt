/*
 * Shows one native banner ad at a time by trying an ordered queue of ad configs. loadAds adds the
 * configs, then requestNextAd takes the first one, skips it if blacklisted, and starts a load with
 * a 10-second timeout; on failure or timeout it moves on, until the queue is empty. A loaded
 * response waits in tempBanner until draw() swaps it into the layout, reports exposure and
 * promotes it to currentBanner. Subclasses supply the page name, the position string and the view
 * built from each response. loadAds sets the lateinit listener and callback that requestNextAd and
 * the load callbacks rely on.
 */
package com.jalnoren.plugin.bannermanager.base

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.common.NativeBannerBData
import com.jalnoren.plugin.bannermanager.common.UmUtil
import com.jalnoren.plugin.bannermanager.presenter.BannerPresenter
import com.jalnoren.utils.BBLogUtil
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 列表广告View需要的内容
 */
abstract class BaseBannerBView : RelativeLayout {
    companion object {
        private const val TAG = "BaseBannerBView"
        /**
         * Seconds a single config may take before handleLoadFail("TimeOut") moves on to the next
         * config.
         */
        private const val TIMEOUT_SECONDS = 10L
    }

    /**
     * Banner whose view is in the layout; only draw replaces it.
     */
    private var currentBanner: NativeBannerBData? = null
    /**
     * Banner being loaded, or loaded but not yet shown; set on each request and cleared by draw.
     */
    private var tempBanner: NativeBannerBData? = null
    /**
     * Pending configs, consumed from the front by requestNextAd, so each added config is tried
     * once.
     */
    private val adConfigList = ArrayList<AdConfigItemBean>()
    private var timeoutSubscription: Subscription? = null
    /**
     * Created lazily by getCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )


    //  ========================= 一些要实现的属性 start   =========================================

    /**
     * 页面的名字，用于打点
     */
    abstract fun getActivityName(): String

    /**
     * 中控广告标志
     */
    abstract fun getPositionStr(): String

    /**
     * @param data 广告数据
     * @param config
     * @return 将广告渲染为自渲染View
     */
    abstract fun createAdView(data: NativeAdResponse, config: AdConfigItemBean): ViewGroup

    //  ========================= 一些要实现的属性 end  =========================================


    //  ========================= 开放给外面调用的对象或方法  start =========================================


    /**
     * @return 当前展示的广告View中对应的广告
     */
    fun getAdTag(): String {
        // Empty string when no banner has been drawn.
        return currentBanner?.adKey ?: ""
    }

    /**
     * 当前展示广告的配置项
     */
    val curAdConfig: AdConfigItemBean?
        get() = currentBanner?.adConfig

    val tempAdConfig: AdConfigItemBean?
        get() = tempBanner?.adConfig

    /**
     * 列表中使用的广告Listener
     */
    lateinit var mNativeAdListener: NativeAdListener

    /**
     * 中控的回调
     */
    lateinit var mBannerCallback: IBannerCallback

    /**
     * True while the pending banner is still loading; false when there is no pending banner.
     */
    fun isTempReady(): Boolean {
        return tempBanner?.isLoading() ?: false
    }

    //  ========================= 开放给外面调用的对象或方法  end =========================================





    fun isTempBannerValid(): Boolean {
        // draw clears tempBanner, so this stays false after showing until another load succeeds.
        return tempBanner?.isLoaded() ?: false
    }

    /**
     * 展示已加载的广告并曝光
     */
    fun draw() {
        // Does nothing without a pending response; the old ad is destroyed before its view is
        // removed.
        tempBanner?.nativeAd?.let { nativeAdResponse ->
            currentBanner?.nativeAd?.destroy()
            removeAllViews()
            // -1, -1 is MATCH_PARENT for both width and height.
            addView(createAdView(nativeAdResponse, tempBanner!!.adConfig), -1, -1)
            // When the ad renders itself, the container drops its own click handling and leaves
            // clicks to the ad's view.
            if (!nativeAdResponse.isRenderByAd) {
                setOnClickListener {
                    nativeAdResponse.onHandleClick(this)
                }
            } else {
                setOnClickListener(null)
                isClickable = false
            }
            // The whole container is registered as the exposed view.
            nativeAdResponse.onExplore(this, arrayListOf<View>(this))
            tempBanner?.let {
                BBLogUtil.baAd(TAG, " exposure: ${it.adKey}")
                it.close()
                it.materialInfo?.sendExposure()
                UmUtil.trackBannerExposure(it.adKey, getActivityName())
            }
            currentBanner = tempBanner
            tempBanner = null
        }
    }

    /**
     * 外面调的开始加载方法
     * @param adConfigList 加载用到的配置项列表
     */
    fun loadAds(
        adConfigList: ArrayList<AdConfigItemBean>,
        bannerCallback: IBannerCallback,
        nativeAdListener: NativeAdListener
    ) {
        // Appends rather than replaces, so configs left from an earlier call are tried before the
        // new ones.
        this.adConfigList.addAll(adConfigList)
        this.mNativeAdListener = nativeAdListener
        this.mBannerCallback = bannerCallback
        requestNextAd()
    }

    /**
     * 递归加载
     */
    private fun requestNextAd() {
        // Terminal case: every config failed, timed out or was blacklisted.
        if (adConfigList.isEmpty()) {
            mNativeAdListener.onAdLoadFail("out of range")
            return
        }
        val adConfig = adConfigList.removeAt(0)
        val bannerData = NativeBannerBData(adConfig, getPositionStr())
        // Blacklisted configs get no request callback or tracking; the recursion goes straight to
        // the next one.
        if (adConfig.localIsInBlack) {
                BBLogUtil.baAd(TAG," 广告在黑名单中：: ${bannerData.adKey}")
            requestNextAd()
            return
        }
        bannerData.startLoading()
        mBannerCallback.onRequest(bannerData.adKey, adConfig)
        BBLogUtil.baAd(TAG, " request: ${bannerData.adKey}")
        UmUtil.trackEvent(bannerData.adKey)
        // 加载超时的控制（使用RxJava定时器）
        var isTimeOut = false
        // Only the newest request keeps a live timer.
        timeoutSubscription?.unsubscribe() // 取消之前的任务
        // Example: if no callback arrives within 10 seconds, the timer fires on an io thread and
        // posts to the main thread. There it sets isTimeOut, so a late onAdLoad is ignored, and
        // handleLoadFail tries the next config.
        timeoutSubscription = Observable.timer(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // 定时器触发，表示超时
                // The fallback to the next config is posted to the main thread, where the load
                // callbacks also run.
                Handler(Looper.getMainLooper()).post {
                    // isTimeOut is local to this request and shared by the timer and the listener;
                    // whichever sets it first decides the single outcome.
                    if (!isTimeOut) {
                        isTimeOut = true
                        handleLoadFail("TimeOut")
                    }
                }
            }, { throwable ->
                // 处理可能的错误
                throwable.printStackTrace()
                // A timer error is handled the same way as a timeout.
                Handler(Looper.getMainLooper()).post {
                    if (!isTimeOut) {
                        isTimeOut = true
                        handleLoadFail("TimeOut")
                    }
                }
            })
        // handleLoadFail and onAdLoad read tempBanner, so it must point at this request's data.
        tempBanner = bannerData
        val bannerListener = object : NativeAdListener {
            override fun onAdLoad(responseList: List<NativeAdResponse>) {
                if (isTimeOut) {
                    return // 如果已超时，忽略后续操作
                }
                isTimeOut = true
                // 取消定时任务（无论请求成功或失败）
                timeoutSubscription?.unsubscribe()
                // An empty result counts as a failure and advances to the next config.
                if (responseList.isEmpty()) {
                    handleLoadFail("NoAd")
                } else {
                    tempBanner?.let {
                        BBLogUtil.baAd(TAG, " onAdLoad: ${bannerData.adKey}")
                        // Only the first response is kept for drawing, while the outer listener
                        // gets the whole list.
                        it.onAdLoaded(responseList[0])
                    }
                    mNativeAdListener.onAdLoad(responseList)
                }
            }

            override fun onAdLoadFail(errorMsg: String) {
                if (isTimeOut) {
                    return // 如果已超时，忽略后续操作
                }
                isTimeOut = true
                // 取消定时任务（无论请求成功或失败）
                timeoutSubscription?.unsubscribe()
                handleLoadFail(errorMsg)
            }

            override fun onAdClick() {
                mNativeAdListener.onAdClick()
                UmUtil.trackBannerClick(bannerData.adKey, getActivityName())
                // The click is reported on the drawn banner's material, not on this request's
                // bannerData.
                currentBanner?.materialInfo?.sendClick()
            }

            override fun getAdView(): View? {
                return mNativeAdListener.getAdView()
            }
        }

        BannerPresenter.loadNativeAd(adConfig, bannerListener)
    }

    /**
     * 加载失败的处理方法 [reason]失败原因
     */
    private fun handleLoadFail(reason: String) {
        // With no pending banner nothing is reported, but the queue still advances.
        tempBanner?.let { bannerData ->
            bannerData.markFailed()
            BBLogUtil.baAd(TAG, " onAdLoadFail: ${bannerData.adKey}_$reason")
            UmUtil.trackEventWithMap(bannerData.adKey, reason)
            mBannerCallback.onError(bannerData.adKey, bannerData.adConfig)
        }
        // Repeats until a load starts or the queue runs out and onAdLoadFail("out of range") is
        // sent.
        requestNextAd() // 递归请求下一个广告
    }

    /**
     * 根据id获取view对象
     * @param id 所需view的id
     * @return 该id对应的view对象
     */
    fun getCachedView(id: Int): View? {
        // Cache created on first lookup.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // Only views that are found get cached, so a missing id is searched again on every call.
        // Cached views survive removeAllViews in draw until clearViewCache runs.
        return cache[id] ?: findViewById<View>(id)?.also { cache[id] = it }
    }

    /**
     * 清空缓存
     */
    fun clearViewCache() {
        // Keeps the map itself, so later lookups refill it from findViewById.
        viewCache?.clear()
    }
}

/*
 * Runs an ad waterfall inside a banner layout. loadAd queues configs, and requestNext takes them
 * one at a time, skipping blacklisted ones and racing each network request against a ten-second
 * timer. Whichever of load, failure or timeout reports first sets a shared hasResult flag, so each
 * request ends only once. A failure moves on to the next config, and an empty queue reports "out
 * of range". A loaded response waits in mTempNativeBannerBData until draw() shows it and moves it
 * into mCurNativeBannerBData; subclasses supply positionStr and the drawn view.
 */
package com.jalnoren.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.ad.BannerPresenter
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.ad.NativeBannerBData
import com.jalnoren.ad.UmUtil
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.managers.AnalyticsManager
import com.jalnoren.utils.BBLogUtil
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers

abstract class BaseBannerBView @JvmOverloads constructor(private val mContext: Context, private val mAttrs: AttributeSet? = null, private val mDefStyleAttr: Int = 0) : RelativeLayout(mContext, mAttrs, mDefStyleAttr) {
    companion object {
        /**
         * Seconds a request may run before the timer reports "TimeOut" and the waterfall moves on.
         */
        private val TIME_OUT_SECONDS: Long = 10
        private val TAG = "BaseBannerBView"
    }

    /**
     * Pending configs in request order; requestNext removes from the front and loadAd appends, so
     * a second loadAd call adds to whatever is still queued.
     */
    private val mAdConfigList = ArrayList<AdConfigItemBean>()
    /**
     * Data whose ad is currently shown; only draw() sets it, and click handling sends its material
     * click.
     */
    private var mCurNativeBannerBData: NativeBannerBData? = null
    /**
     * Data for the request in flight, or loaded but not yet drawn; draw() clears it after
     * promoting it.
     */
    private var mTempNativeBannerBData: NativeBannerBData? = null

    /**
     * Only one timer is kept; requestNext unsubscribes the previous one before starting a new one.
     */
    private var mTimeOutTimer: Subscription? = null
    /**
     * loadAd must run before requestNext or loadFail, otherwise reading these lateinit properties
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBannerCallback: IBannerCallback
    lateinit var mNativeAdListener: NativeAdListener

    var activityName = ""

    val adTag: String
        get() = mCurNativeBannerBData?.tag ?: ""

    val curAdConfig: AdConfigItemBean?
        get() = if (mCurNativeBannerBData != null) {
            mCurNativeBannerBData!!.adConfigItemBean
        } else {
            null
        }

    val tempAdConfig: AdConfigItemBean?
        get() = if (mTempNativeBannerBData != null) {
            mTempNativeBannerBData!!.adConfigItemBean
        } else {
            null
        }

    /**
     * True only once the pending request holds a loaded response, which is what draw() needs to
     * show anything.
     */
    val isTempLoaded: Boolean
        get() = mTempNativeBannerBData != null && mTempNativeBannerBData!!.isLoaded()

    val isTempLoading: Boolean
        get() {
            return if (mTempNativeBannerBData != null) {
                mTempNativeBannerBData!!.isLoading()
            } else {
                false
            }
        }

    abstract val positionStr: String

    abstract fun drawView(response: NativeAdResponse, config: AdConfigItemBean): ViewGroup

    // Queues the given configs and starts requesting them one after another
    fun loadAd(adConfigList: List<AdConfigItemBean>, bannerCallback: IBannerCallback, nativeAdListener: NativeAdListener) {
        mAdConfigList.addAll(adConfigList)
        mNativeAdListener = nativeAdListener
        mBannerCallback = bannerCallback
        requestNext()
    }

    /**
     * Reports the pending data's failure to its data object, the event sender and mBannerCallback,
     * then always continues with the next config.
     */
    private fun loadFail(errMsg: String) {
        if (mTempNativeBannerBData != null) {
            mTempNativeBannerBData!!.loadFail()
            BBLogUtil.ad("子广告onAdLoadFail: " + mTempNativeBannerBData!!.tag + "_"
                    + errMsg)
            UmUtil.sendEvent4RequestFail(mTempNativeBannerBData!!.tag, errMsg)
            mBannerCallback.onError(mTempNativeBannerBData!!.tag, mTempNativeBannerBData!!.adConfigItemBean)
        }

        requestNext()
    }

    private fun requestNext() {
        // An exhausted queue reports failure once to the outer listener and stops; mBannerCallback
        // gets no call here.
        if (mAdConfigList.isEmpty()) {
            mNativeAdListener.onAdLoadFail("out of range")
            return
        }
        val config = mAdConfigList.removeAt(0)
        val nativeBannerData = NativeBannerBData(config, positionStr)
        // A blacklisted config is skipped with no callback or event, so for [A blacklisted, B] B
        // is requested at once; each skipped config adds one recursive call.
        if (config.localIsInBlack) {
            BBLogUtil.ad("子广告在黑名单中：: " + nativeBannerData.tag)
            requestNext()
            return
        }

        nativeBannerData.startLoad()

        mBannerCallback.onRequest(nativeBannerData.tag, config)

        BBLogUtil.ad("子广告request: " + nativeBannerData.tag)
        UmUtil.sendEvent4Request(nativeBannerData.tag)
        // Captured by the timer and listener closures below; whichever flips it first handles the
        // outcome and the rest return early.
        var hasResult = false
        //计时等待
        if (mTimeOutTimer != null) {
            mTimeOutTimer!!.unsubscribe()
        }

        // The timer fires on the io scheduler, so both of its callbacks post to the main looper
        // before touching hasResult or calling loadFail.
        mTimeOutTimer = Observable.timer(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(Action1<Long> {
                    Handler(Looper.getMainLooper()).post {
                        if (!hasResult) {
                            AnalyticsManager.sendBannerBFillingStateEvent("waterfall超时", nativeBannerData.tag)
                            hasResult = true
                            loadFail("TimeOut")
                        }
                    }
                }, Action1<Throwable> { throwable ->
                    throwable.printStackTrace()
                    // A timer error is handled like a timeout, but without the analytics event.
                    Handler(Looper.getMainLooper()).post {
                        if (!hasResult) {
                            hasResult = true
                            loadFail("TimeOut")
                        }
                    }
                })

        // Stored before the request is made, so loadFail and onAdLoad below act on this data.
        mTempNativeBannerBData = nativeBannerData


        BannerPresenter.makeNativeAdRequest(config, object : NativeAdListener {
            // Forwards the view request to the outer listener unchanged.
            override fun getAdView(): View? {
                return mNativeAdListener.getAdView()
            }

            override fun onAdLoad(responseList: List<NativeAdResponse>) {
                // The timer is cancelled only after the hasResult check, so a result arriving after
                // a timeout leaves the newer timer running.
                if (hasResult) {
                    return
                }
                hasResult = true
                if (mTimeOutTimer != null) {
                    mTimeOutTimer!!.unsubscribe()
                }
                // An empty result counts as the failure "NoAd" and the waterfall continues.
                if (responseList.isEmpty()) {
                    loadFail("NoAd")
                } else {
                    if (mTempNativeBannerBData != null) {
                        AnalyticsManager.sendBannerBFillingStateEvent("成功", nativeBannerData.tag)
                        BBLogUtil.ad("子广告onAdLoad: " + nativeBannerData.tag)
                        // Only the first response is kept for drawing, while the outer listener
                        // still receives the whole list.
                        mTempNativeBannerBData!!.loadSuccess(responseList[0])
                    }
                    mNativeAdListener.onAdLoad(responseList)
                }
            }

            override fun onAdClick() {
                mNativeAdListener.onAdClick()
                UmUtil.sendEvent4Click(nativeBannerData.tag, activityName)
                // Credits the click to the drawn data's material, which after draw() is the data
                // that was promoted, not necessarily this request's.
                if (mCurNativeBannerBData != null) {
                    if (mCurNativeBannerBData!!.materialInfoBean != null) {
                        mCurNativeBannerBData!!.materialInfoBean!!.sendClick()
                    }
                }
            }

            override fun onAdLoadFail(errorMsg: String) {
                if (hasResult) {
                    return
                }
                hasResult = true
                if (mTimeOutTimer != null) {
                    mTimeOutTimer!!.unsubscribe()
                }
                AnalyticsManager.sendBannerBFillingStateEvent("失败", nativeBannerData.tag)
                loadFail(errorMsg)
            }
        })
    }


    /**
     * Does nothing unless the pending data holds a response; otherwise it destroys the old
     * response, rebuilds the child view and promotes the pending data.
     */
    fun draw() {
        val response = if (mTempNativeBannerBData != null) mTempNativeBannerBData!!.nativeAdResponse else null
        if (response != null) {
            if (mCurNativeBannerBData != null && mCurNativeBannerBData!!.nativeAdResponse != null) {
                mCurNativeBannerBData!!.nativeAdResponse!!.destroy()
            }
            removeAllViews()
            this.addView(drawView(response, mTempNativeBannerBData!!.adConfigItemBean), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // When the ad neither renders nor handles clicks itself, the whole banner forwards
            // clicks to the response; otherwise view-level clicks are turned off so the ad's own
            // handling applies.
            if (!response.isRenderByAd && !response.isHandleClickByAd) {
                setOnClickListener {
                    response.onHandleClick(this@BaseBannerBView)
                }
            } else {
                setOnClickListener(null)
                isClickable = false
            }

            // Passes this view as both the container and the only registered view for exposure
            // tracking.
            val views = ArrayList<View>()
            views.add(this)
            response.onExplore(this, views)


            if (mTempNativeBannerBData != null) {
                BBLogUtil.ad("子广告exposure: " + mTempNativeBannerBData!!.tag)
                mTempNativeBannerBData!!.draw()
                if (mTempNativeBannerBData!!.materialInfoBean != null) {
                    mTempNativeBannerBData!!.materialInfoBean!!.sendExposure()
                }
                UmUtil.sendEvent4Explore(mTempNativeBannerBData!!.tag, activityName)
            }
            // After the swap isTempLoaded is false until a later request loads, so a second draw()
            // without a new load changes nothing.
            mCurNativeBannerBData = mTempNativeBannerBData
            mTempNativeBannerBData = null
        }
    }
}

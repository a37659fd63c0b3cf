/*
 * Adds timing to the banner base. startLogic moves the state from NONE to WORKING, then either
 * loads once or starts a one-second RxJava interval that calls loadAd every mRepeatSpace seconds
 * while the state is WORKING. loadAd sets LOADING, so ticks are ignored until loadAdSuccess or
 * loadAdFail sets WORKING again. After a failure, a one-shot timer retries after mReloadSpace
 * seconds, at most mMaxRequestCount times. clearLoader cancels both subscriptions and resets the
 * state to NONE.
 */
package com.jalnoren.base

import android.content.Context

import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.TimeUtil

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

abstract class BaseRetryBanner(context: Context) : BaseBaseBanner(context) {
    private val TAG = "BaseRetryBanner"
    /**
     * Seconds to wait after a failed load before retrying; mRepeatSpace is the gap between
     * repeated loads.
     */
    private var mReloadSpace = 6L
    private var mRepeatSpace = 30L
    private var mMaxRequestCount = 2
    /**
     * Retries made since the last success, checked against mMaxRequestCount.
     */
    private var mAdRequestCount = 0
    private var mIsReloadWhenError = false
    private var mIsRepeat = false
    /**
     * Seconds the interval has counted since the last load.
     */
    private var mCurrentRepeatTime = 0
    private var mRepeatLoader: Subscription? = null
    private var mAdLoader: Subscription? = null

    fun setReloadWhenError(isReload: Boolean): BaseRetryBanner {
        return setReloadWhenError(isReload, 0)
    }

    private fun setReloadWhenError(
            isReload: Boolean, reloadSpace: Int): BaseRetryBanner {
        mIsReloadWhenError = isReload
        // Only a positive value replaces the default, so the public overload, which passes 0,
        // keeps 6 seconds.
        if (reloadSpace != 0 && reloadSpace > 0) {
            mReloadSpace = reloadSpace.toLong()
        }
        return this
    }

    fun setRepeat(isRepeat: Boolean): BaseRetryBanner {
        return setRepeat(isRepeat, 0)
    }

    fun setRepeat(isRepeat: Boolean, repeatSpace: Int): BaseRetryBanner {
        mIsRepeat = isRepeat
        if (repeatSpace != 0 && repeatSpace > 0) {
            mRepeatSpace = repeatSpace.toLong()
        }
        return this
    }

    override fun startLogic() {
        this.startLogic(false)
    }

    override fun startLogic(isDelay: Boolean) {
        BBLogUtil.baAd(TimeUtil.getCurrentTime().toString() + " / " + TAG + " startLogic")
        startLoadAd(isDelay)
    }

    private fun startLoadAd(isDelay: Boolean) {
        BBLogUtil.baAd("$tag startLoadAd:")
        // Only a banner in NONE starts, so a second startLogic call does not add another interval.
        if (mBannerState != BANNER_STATE_NONE) {
            return
        }
        BBLogUtil.baAd(TimeUtil.getCurrentTime().toString() + " / " + TAG + " startLoadAd:")
        mCurrentRepeatTime = 0
        mBannerState = BANNER_STATE_WORKING

        if (mIsRepeat) {
            // Starting at the full repeat space makes the first tick load immediately
            mCurrentRepeatTime = if (mAdIsLoaded || isDelay) 0 else mRepeatSpace.toInt()
            mAdLoader?.unsubscribe()
            mAdLoader = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io()).onBackpressureDrop()
                    .subscribe({ t: Long? ->
                        if (mBannerState != BANNER_STATE_WORKING) {
                            return@subscribe
                        }
                        // With mRepeatSpace 30 and no ad loaded, the counter starts at 30 and the
                        // first tick makes it 31, which loads after about one second. With an ad
                        // loaded, it starts at 0 and loads on the 30th tick.
                        mCurrentRepeatTime++
                        if (mCurrentRepeatTime >= mRepeatSpace) {
                            mCurrentRepeatTime = 0
                            loadAd()
                        }
                    }, { obj: Throwable -> obj.printStackTrace() })
        } else {
            loadAd()
        }
    }

    override fun loadAd() {
        BBLogUtil.baAd(TimeUtil.getCurrentTime().toString() + " / " + TAG + " loadAd")
        // LOADING holds back the interval ticks until success or failure is reported.
        mBannerState = BANNER_STATE_LOADING
    }

    override fun loadAdSuccess() {
        BBLogUtil.baAd(TimeUtil.getCurrentTime().toString() + " / " + TAG + " loadAdSuccess")
        mAdIsLoaded = true
        mAdRequestCount = 0
        mCurrentRepeatTime = 0
        // A pause that arrives during loading is kept, so the banner stays paused after the
        // result.
        if (mBannerState != BANNER_STATE_PAUSE) {
            mBannerState = BANNER_STATE_WORKING
        }
    }

    override fun loadAdFail(errorMsg: String?) {
        BBLogUtil.baAd(TimeUtil.getCurrentTime().toString() + " / " + TAG + " loadAdFail_" + errorMsg)
        if (mBannerState == BANNER_STATE_DESTROY) {
            return
        }
        mCurrentRepeatTime = 0
        if (mBannerState != BANNER_STATE_PAUSE) {
            mBannerState = BANNER_STATE_WORKING
        }
        // If retry is off and no ad has ever loaded, the first failure passes activityName to
        // AdManagerPao.removeBanner.
        if (!mIsReloadWhenError && !mAdIsLoaded) {
            AdManagerPao.removeBanner(activityName)
            return
        }
        // With mMaxRequestCount 2, the first and second failures each schedule a retry and raise
        // the count to 2. A third failure resets the count if an ad loaded before; otherwise it
        // removes the banner.
        if (mAdRequestCount >= mMaxRequestCount) {
            if (mAdIsLoaded) {
                mAdRequestCount = 0
                return
            }
            AdManagerPao.removeBanner(activityName)
            return
        }
        mAdRequestCount++
        mRepeatLoader?.unsubscribe()
        mRepeatLoader = Observable
                .timer(mReloadSpace, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    loadAd()
                }, {
                    it.printStackTrace()
                }
                )
    }

    override fun onDestroy() {
        BBLogUtil.baAd(TimeUtil.getCurrentTime().toString() + " / " + TAG + " onDestroy")
        clearLoader()
        // This is set after clearLoader, which leaves the state at NONE; the reverse order would
        // let startLoadAd run again.
        mBannerState = BANNER_STATE_DESTROY
    }

    override fun onDetachedFromWindow() {
        // The super call reaches BaseBaseBanner's override, which calls onDestroy a second time.
        // That pass finds both loaders null and again ends in DESTROY.
        this.onDestroy()
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        BBLogUtil.baAd(TimeUtil.getCurrentTime().toString() + " / " + TAG + " onPause")
        // Only a WORKING or LOADING banner can pause; NONE and DESTROY are left unchanged.
        if (mBannerState != BANNER_STATE_WORKING && mBannerState != BANNER_STATE_LOADING) {
            return
        }
        mBannerState = BANNER_STATE_PAUSE
    }

    override fun onResume() {
        BBLogUtil.baAd(TimeUtil.getCurrentTime().toString() + " / " + TAG + " onResume")
        if (mBannerState != BANNER_STATE_PAUSE) {
            return
        }
        mBannerState = BANNER_STATE_WORKING
    }

    override fun clearLoader() {
        mAdLoader?.unsubscribe()
        mAdLoader = null
        mRepeatLoader?.unsubscribe()
        mRepeatLoader = null
        mBannerState = BANNER_STATE_NONE
    }

    override fun explore() {

    }
}

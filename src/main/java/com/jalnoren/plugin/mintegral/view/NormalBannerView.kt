/*
 * Wraps a Mintegral MTGBannerView in a BaseBanner frame, building, configuring and attaching it
 * during construction before startLogic runs. loadAd reports the request to mCallback and then
 * posts the SDK load through UIUtil.postTaskSafely. The listener sends failures to
 * mCallback.onError and loadAdFail, and successes to loadAdSuccess followed by the loaded, create
 * and exposure callbacks. onDestroy releases the SDK view after the base cleanup.
 */
package com.jalnoren.plugin.mintegral.view

import android.content.Context
import android.widget.FrameLayout
import com.jalnoren.base.BaseBanner
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.mintegral.msdk.out.BannerAdListener
import com.mintegral.msdk.out.BannerSize
import com.mintegral.msdk.out.MTGBannerView

/**
 * Description:芒果常规banner
 */
class NormalBannerView(
    private val mContext: Context,
    private val adUnitId: String,
    private val interval: Int,
    private val mCallback: IBannerCallback
) : BaseBanner(mContext) {

    /**
     * Assigned once in initBannerView during init; later methods reach it through safe calls.
     */
    private var bannerView: MTGBannerView? = null

    /**
     * Order matters: the SDK view exists and is attached before startLogic runs, so later loads
     * find bannerView set.
     */
    init {
        initBannerView()
        startLogic()
    }

    override fun loadAd() {
        super.loadAd()
        mCallback.onRequest("MTG_Banner_Basis", null)
        // The request is reported to mCallback first, and the SDK load itself runs later as the
        // posted task.
        UIUtil.postTaskSafely(Runnable {
            bannerView?.load()
        })
    }

    override fun loadAdFail(errorMsg: String?) {
        super.loadAdFail(errorMsg)
        mCallback.onError("MTG_Banner_Basis", errorMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the SDK view after the base class's own cleanup has run.
        bannerView?.release()
    }

    /**
     * 初始化MTGBannerView
     */
    private fun initBannerView() {
        bannerView = MTGBannerView(mContext).apply {
            // 320×50 dp converted to pixels, the same figures passed to BannerSize below, so the
            // frame and the requested ad size agree.
            layoutParams = FrameLayout.LayoutParams(UIUtil.dip2Px(320), UIUtil.dip2Px(50))
            init(
                BannerSize(
                    5, UIUtil.dip2Px(320), UIUtil.dip2Px(50)
                ), "", adUnitId
            )
            setAllowShowCloseBtn(false)
            // A refresh time of 0 keeps the SDK from rotating ads itself; reloading is left to the
            // ad manager's banner polling (BannerPollingCallback).
            setRefreshTime(0)
            setBannerAdListener(object : BannerAdListener {
                override fun onLoadFailed(reason: String?) {
                    BBLogUtil.d("MTG_Banner_Basis", "onLoadFailed: $reason")
                    mCallback?.onError(
                        "MTG_Banner_Basis", "load ad fail, reason is $reason"
                    )
                    // The same formatted message is handed to loadAdFail so the base class sees
                    // the failure reason.
                    loadAdFail("load ad fail, reason is $reason")
                }

                override fun closeFullScreen() {
                    BBLogUtil.d("MTG_Banner_Basis", "closeFullScreen")
                }

                override fun onLoadSuccessed() {
                    BBLogUtil.d("MTG_Banner_Basis", "onLoadSuccessed")
                    // The base class is told first, then mCallback gets loaded, create and
                    // exposure in that order; exposure is reported here, while onLogImpression
                    // only logs.
                    loadAdSuccess()
                    mCallback?.onAdLoaded("MTG_Banner_Basis")
                    mCallback?.onCreate("MTG_Banner_Basis")
                    mCallback?.onExposure("MTG_Banner_Basis", null)
                }

                override fun onLogImpression() {
                    BBLogUtil.d("MTG_Banner_Basis", "onLogImpression")
                }

                override fun onClick() {
                    BBLogUtil.d("MTG_Banner_Basis", "onClick")
                    // One SDK click is reported as both a click and a leave-app event; the SDK's
                    // own onLeaveApp only logs.
                    mCallback?.onClick("MTG_Banner_Basis", null)
                    mCallback?.onLeaveApp("MTG_Banner_Basis")
                }

                override fun onLeaveApp() {
                    BBLogUtil.d("MTG_Banner_Basis", "onLeaveApp")
                }

                override fun showFullScreen() {
                    BBLogUtil.d("MTG_Banner_Basis", "showFullScreen")
                }

                override fun onCloseBanner() {
                    BBLogUtil.d("MTG_Banner_Basis", "onCloseBanner")
                    mCallback?.onDismiss("MTG_Banner_Basis")
                }
            })
        }.also {
            // Adds the configured banner as a child of this frame.
            addView(it)
        }
    }
}

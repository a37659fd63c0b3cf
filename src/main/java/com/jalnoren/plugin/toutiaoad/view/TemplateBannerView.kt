/*
 * Loads and shows a template-rendered banner from TTAdNative inside the BaseBanner container. The
 * base class's loadAd hook drives requestAd, which asks the SDK for one express banner. The first
 * returned ad gets an interaction listener and is rendered. Its view replaces the container's
 * children only once rendering succeeds. Load and render failures both go through loadAdFail.
 * mTTAd holds the current ad so it can be released on destroy.
 */
package com.jalnoren.plugin.toutiaoad.view

import android.content.Context
import android.view.View
import com.jalnoren.base.BaseBanner
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.utils.BBLogUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 模板渲染样式 Banner 广告展示在 View 上进行展示
 */
class TemplateBannerView(
    context: Context,
    private val tTAdNative: TTAdNative,
    private val appId: String,
    private val placeId: String,
    private val interval: Int,
    private val bannerCallback: IBannerCallback?
) : BaseBanner(context) {

    var mTTAd: TTNativeExpressAd? = null

    init {
        // Runs during construction, after the constructor properties and mTTAd are initialized, so
        // tTAdNative and placeId are already usable here.
        startLogic()
    }

    override fun loadAd() {
        super.loadAd()
        // The base bookkeeping runs first, then the SDK request.
        requestAd()
    }

    override fun loadAdFail(errorMsg: String?) {
        super.loadAdFail(errorMsg)
        // The base handling runs before the callback hears about the failure under the fixed
        // TT_Banner_NativeExpress tag.
        bannerCallback?.onError("TT_Banner_NativeExpress", errorMsg)
    }

    override fun onDestroy() {
        // Null when no ad has loaded yet, so there is nothing to release.
        mTTAd?.let {
            it.destroy()
        }
        super.onDestroy()
    }

    /**
     * 请求广告
     */
    private fun requestAd() {
        bannerCallback?.onRequest("TT_Banner_NativeExpress", null)
        // Requests exactly one ad, with an express size of 320x50 and an image size of 640x320.
        val adSlot = AdSlot.Builder()
            .setCodeId(placeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(320f, 50f)
            .setImageAcceptedSize(640, 320)
            .build()
        tTAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                BBLogUtil.d("TT_Banner_NativeExpress", "onError")
                loadAdFail("load error : $code, $message")
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                BBLogUtil.d("TT_Banner_NativeExpress", "onNativeExpressAdLoad")

                // An empty list returns silently, so neither loadAdSuccess nor loadAdFail is
                // called for this request.
                if (ads.isEmpty()) {
                    return
                }
                bannerCallback?.onAdLoaded("TT_Banner_NativeExpress")
                ads[0].let {
                    // The listener is attached before render() so that the render outcome reaches
                    // this view.
                    setupInteraction(it)
                    it.render()
                    // Success is reported as soon as rendering starts, so a later onRenderFail can
                    // still call loadAdFail for the same ad.
                    loadAdSuccess()
                    // Kept so that onDestroy can release it. Each new load destroys the previous ad
                    // before replacing this reference.
                    if (mTTAd !== it) {
                        mTTAd?.destroy()
                    }
                    mTTAd = it
                }
            }
        })
    }

    /**
     * 设置互动监听
     */
    private fun setupInteraction(ad: TTNativeExpressAd?) {
        ad?.apply {
            setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    BBLogUtil.d("TT_Banner_NativeExpress", "onAdClicked")
                    bannerCallback?.onClick("TT_Banner_NativeExpress", null)
                    // Every click is reported as both a click and leaving the app.
                    bannerCallback?.onLeaveApp("TT_Banner_NativeExpress")
                }

                override fun onAdShow(view: View?, type: Int) {
                    BBLogUtil.d("TT_Banner_NativeExpress", "onAdShow")
                }

                override fun onRenderFail(view: View?, msg: String, code: Int) {
                    BBLogUtil.d("TT_Banner_NativeExpress", "onRenderFail")
                    loadAdFail("onRenderFail 渲染失败 : $code, $msg")
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    BBLogUtil.d("TT_Banner_NativeExpress", "onRenderSuccess")
                    // Removes the previous banner's view so only the newly rendered one is shown.
                    // onCreate and onExposure fire here, not in onAdShow.
                    removeAllViews()
                    addView(view)
                    bannerCallback?.onCreate("TT_Banner_NativeExpress")
                    bannerCallback?.onExposure("TT_Banner_NativeExpress", null)
                }
            })
        }
    }

}

/*
 * Wraps a Baidu AdView as a 320 by 50 dp banner inside the BaseBanner flow and turns SDK listener
 * events into IBannerCallback calls tagged "Baidu_Banner_Basis". loadAd builds the AdView, wires
 * its listener and adds it as a child. Success and failure go back to BaseBanner through
 * loadAdSuccess and loadAdFail. Detaching from the window destroys the AdView.
 */
package com.jalnoren.plugin.bdad.view

import android.content.Context
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.BaseBanner
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.AdView
import com.baidu.mobads.sdk.api.AdViewListener
import org.json.JSONObject

/**
 * 横幅广告视图
 */
class NormalBannerView(
    context: Context?,
    private val appId: String,
    private val adUnitId: String,
    val iBannerCallback: IBannerCallback
) :
    BaseBanner(context) {
    private var adView: AdView? = null

    init {
        startLogic()
    }

    override fun loadAd() {
        super.loadAd()
        iBannerCallback.onRequest("Baidu_Banner_Basis", null)
        // The AdView is created against the application's main activity, not the context passed to
        // this view. Each loadAd call builds a new AdView.
        adView = AdView(App.get().mainActivity, adUnitId)
        adView?.setAppSid(appId)
        adView?.layoutParams = RelativeLayout.LayoutParams(
            UIUtil.dip2Px(320),
            UIUtil.dip2Px(50)
        )
        adView?.setListener(object : AdViewListener {
            override fun onAdReady(adView: AdView) {
                iBannerCallback.onAdLoaded("Baidu_Banner_Basis")
                BBLogUtil.d("Baidu_Banner_Basis", "onAdReady")
            }

            // The banner counts as loaded only once it is shown. onAdReady only emits onAdLoaded.
            override fun onAdShow(jsonObject: JSONObject) {
                BBLogUtil.d("Baidu_Banner_Basis", "onAdShow")
                iBannerCallback.onExposure("Baidu_Banner_Basis", null)
                loadAdSuccess()
            }

            override fun onAdClick(jsonObject: JSONObject) {
                BBLogUtil.d("Baidu_Banner_Basis", "onAdClick")
                iBannerCallback.onClick("Baidu_Banner_Basis", null)
                // Every click is also reported as leaving the app.
                iBannerCallback.onLeaveApp("Baidu_Banner_Basis")
            }

            override fun onAdClose(jsonObject: JSONObject) {
                BBLogUtil.d("Baidu_Banner_Basis", "onAdClose")
                iBannerCallback.onDismiss("Baidu_Banner_Basis")
            }

            override fun onAdFailed(s: String) {
                BBLogUtil.d("Baidu_Banner_Basis", "onAdFailed")
                loadAdFail(s)
            }

            override fun onAdSwitch() {
                BBLogUtil.d("Baidu_Banner_Basis", "onAdSwitch")
            }
        })
        addView(adView)
        UIUtil.postTaskSafely(object : Runnable {
            override fun run() {
                iBannerCallback.onCreate("Baidu_Banner_Basis")
            }
        })
    }

    override fun loadAdFail(errorMsg : String?) {
        super.loadAdFail(errorMsg)
        // SDK failures arrive here through onAdFailed. BaseBanner's handling runs first, then the
        // callback gets onError with the message.
        iBannerCallback.onError("Baidu_Banner_Basis", errorMsg)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adView?.destroy()
    }
}

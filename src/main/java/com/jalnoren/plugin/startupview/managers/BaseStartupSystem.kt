package com.jalnoren.plugin.startupview.managers

import android.content.Context
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.startupview.widget.StartupImageView
import com.jalnoren.plugin.startupview.widget.StartupVideoView
import com.jalnoren.plugin.startupview.widget.StartupView
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * Shared startup flow: builds the startup view and forwards third-party splash callbacks to
 * analytics and the close listener.
 */
open class BaseStartupSystem(closeListen: () -> Unit) : IShowOpenScreenCallback {

    /**
     * 当前样式
     */
    var startupView: StartupView? = null

    /**
     * 是否有异常
     */
    var hasError: Boolean = false

    /**
     * 是否已经掉用了关闭
     */
    var dismissed: Boolean = false

    /**
     * 开屏关闭监听
     */
    private val closeListener = closeListen

    /**
     * 开屏类型
     */
    open var startupType: Int = 1

    /**
     * 展示开屏样式
     */
    open fun showStartupView() {
        startupView?.releaseVideo()
    }

    /**
     * 加载开屏
     */
    open fun prepareView() {
        startupView?.resumeVideo()
    }

    /**
     * 恢复
     */
    open fun resumeView() {
        startupView?.startVideo()
    }

    /**
     * 暂停
     */
    fun dismissView() {
        startupView?.pauseVideo()
    }

    /**
     *  第三方开屏监听,开屏请求广告时就调用
     */
    override fun onRequest(name: String) {
        BBLogUtil.ad("openScreen onRequest:$name")
        UmengAnalytics.get().sendEvent("46c09d3456634dc7b271e13888773c74", name)
        AiolosAnalysisManager.getInstance().calculateEvent("46c09d3456634dc7b271e13888773c74", name)
    }

    /**
     * 第三方开屏监听，拉到广告时调用
     */
    override fun onAdLoaded(name: String) {
    }

    /**
     * 第三方开屏监听，广告创建时调用
     */
    override fun onCreate(name: String?) {
        BBLogUtil.ad("openScreen onCreate:$name")
        UmengAnalytics.get().sendEvent("17cf83c05dcc47de92c4d1bac5a9b25f", name)
        AiolosAnalysisManager.getInstance().calculateEvent("17cf83c05dcc47de92c4d1bac5a9b25f", name)
        UmengAnalytics.get().sendEvent("1968682b7a144dc8a3c93d43451f22a8", "ShowSuccess")
        AiolosAnalysisManager.getInstance().calculateEvent("1968682b7a144dc8a3c93d43451f22a8", "ShowSuccess")
    }

    /**
     * 第三方开屏监听，广告点击时调用
     * 有开屏推送的第三方开屏，没有展示过时点击导致app进入后台时，会调用
     */
    override fun onLeaveApp(name: String?) {
    }

    /**
     * 第三方开屏监听，广告关闭时调用
     */
    override fun onDismissed(name: String?) {
        // dismissed guards closeListener so it runs at most once, even if onClick and onDismissed
        // both arrive.
        BBLogUtil.ad("openScreen onDismissed:$name")
        if (!dismissed) {
            dismissed = true
            closeListener()
        }
    }

    /**
     * 第三方开屏监听，监听到错误时调用
     */
    override fun onError(
        name: String,
        msg: String
    ) {
        // Only the first error is reported, and none after dismissal; the image view then drops
        // its ad view.
        if (!hasError && !dismissed) {
            hasError = true
            BBLogUtil.ad("openScreen onError:$name _ $msg")
            UmengAnalytics.get().sendEvent("1968682b7a144dc8a3c93d43451f22a8", msg)
            AiolosAnalytics.get().recordEvent("1968682b7a144dc8a3c93d43451f22a8", msg)
            (startupView as? StartupImageView)?.removeAdView()
        }
    }

    override fun onPass(name: String?) {
        BBLogUtil.ad("openScreen onPass:$name")
        UmengAnalytics.get().sendEvent("05e70cec994746888e18121f89f4ae91", name)
        AiolosAnalysisManager.getInstance().calculateEvent("05e70cec994746888e18121f89f4ae91", name)
    }

    override fun onClick(name: String?) {
        BBLogUtil.ad("openScreen onClick:$name")
        //开屏广告点击上报
        UmengAnalytics.get().sendEvent("bf7f6864520a4e2aa3fd375f219de6d4", name)
        AiolosAnalysisManager.getInstance().calculateEvent("bf7f6864520a4e2aa3fd375f219de6d4", name)
        // A click closes the splash through the same once-only dismiss path.
        onDismissed(name)
    }

    fun createView(context: Context) {
        // Posted through UIUtil so the view is built as a task rather than inline; startupView
        // stays null until it runs.
        UIUtil.postTaskSafely(object : Runnable {
            override fun run() {
                // Video view only for an ad whose first material is video and when the screen is
                // not vertical; all else gets the image view.
                val flag =
                    if (BusinessAdUtil.isAd(DataHandler.getCurrentAd()?.adType) && DataHandler.getFirstMaterial()?.aDMaterialType == ADMaterialType.VIDEO) {
                        !App.get().isScreenVertical
                    } else {
                        false
                    }
                startupView = if (flag) {
                    StartupVideoView(context, startupType)
                } else {
                    StartupImageView(context, startupType).apply {
                        setShowThirdPartAdAction { parentView ->
                            AdManagerPao.showOpenScreen(parentView, this@BaseStartupSystem)
                        }
                    }
                }
                // The view gets the same closeListener, which the dismissed flag does not guard.
                startupView?.closeListen = closeListener
            }
        })
    }

    fun notifyViewReady(isReady: Boolean) {
        // isReady is not read; the layout is set up whenever this is called.
        startupView?.setupLayout()
    }
}

/*
 * Hosts a Baidu SplashAd in a caller-supplied root view and adds a skip label that counts down and
 * then closes the splash. Construction inflates the layout into rootView and reports onCreate.
 * show() renders the ad into the rl_ad container and, one second later, reveals the timer and
 * starts a CloseTimer. Both the countdown finishing and a skip click end in dismiss(), which stops
 * the timer and uses the dismissed flag so onDismissed fires at most once.
 */
package com.jalnoren.plugin.bdad.view

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.bdad.R
import com.jalnoren.utils.OpenScreenUtil
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.SplashAd

/**
 * 开屏广告页
 */
class NormalOpenScreenView(
    context: Context,
    rootView: ViewGroup,
    val splashAd: SplashAd?,
    val listener: IShowOpenScreenCallback?
) : RelativeLayout(context) {

    private var splashView: View? = null
    private var adContainer: ViewGroup? = null
    private var viewCache: java.util.HashMap<Int, View>? = null
    private var timerView: TextView? = null
    private var closeTimer: CloseTimer? = null
    private var dismissed = false

    init {
        initView(rootView)
    }

    private fun dismiss() {
        // The timer is stopped and dropped first, so no queued tick runs after dismissal.
        if (closeTimer != null) {
            closeTimer!!.reset()
            closeTimer = null
        }
        if (!dismissed) {
            dismissed = true
            listener?.onDismissed("Baidu_Splash_Basis")
        }
    }

    fun show() {
        splashAd?.show(adContainer)

        //开始关闭倒计时
        closeTimer = CloseTimer(object : TimerListener {

            override fun onTick(seconds: Int) {
                UIUtil.postTaskSafely(object : Runnable {
                    override fun run() {
                        timerView?.text = seconds.toString()+"跳过"
                    }
                })
            }

            override fun onFinish() {
                dismiss()
            }

        })
        // The countdown label stays hidden for the first second after show. After that, ticks
        // start immediately from 4.
        UIUtil.postTaskDelay(object : Runnable {
            override fun run() {
                timerView?.visibility = VISIBLE
                closeTimer?.start()
            }

        }, 1000)

    }

    private fun initView(rootView: ViewGroup) {
        listener?.onCreate("Baidu_Splash_Basis")
        // With a non-null root, View.inflate attaches the layout to rootView and returns rootView.
        // The timer and the ad container are therefore both found inside the caller's root.
        splashView = inflate(App.get(), R.layout.plugin_baidumobads_startupre, rootView)
        timerView = splashView!!.findViewById<View>(R.id.tv_timer) as TextView?
        timerView?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                // After dismissing, the skip click removes its own listener, so repeated taps
                // cannot report onPass more than once.
                dismiss()
                timerView?.setOnClickListener(null)
                listener?.onPass("Baidu_Splash_Basis")
            }

        })
        OpenScreenUtil.adapterSkit(timerView)
        adContainer = rootView.findViewById<View>(R.id.rl_ad) as ViewGroup?
    }

    private fun findCachedView(compId: Int): View? {
        if (viewCache == null) {
            viewCache = java.util.HashMap()
        }
        var comp: View? = viewCache?.get(compId)

        if (comp == null) {
            comp = findViewById(compId)
            viewCache?.put(compId, comp)
        }
        return comp
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 时间监听
     */
    interface TimerListener {
        fun onTick(seconds: Int)
        fun onFinish()
    }

    /**
     * 关闭广告倒计时器
     *
     */
    class CloseTimer(private val listener: TimerListener) : Handler(), Runnable {

        /**
         * With LIMIT 4, the label shows 4, 3, 2, 1, 0 one second apart. The sixth run, when time
         * is -1, calls onFinish about five seconds after start.
         */
        private val LIMIT = 4
        private var time: Int = 0

        /**
         * 开始倒计时
         */
        fun start() {
            reset()
            post(this)
        }

        /**
         * 重置状态
         */
        fun reset() {
            removeCallbacksAndMessages(null)
            time = LIMIT
        }

        override fun run() {
            // The next run is queued before the branch so that ticking continues. On finish,
            // reset() removes that queued run, as does the reset inside dismiss().
            postDelayed(this, 1000)
            if (time < 0) {
                listener.onFinish()
                reset()
            } else {
                listener.onTick(time)
            }
            time--
        }
    }
}

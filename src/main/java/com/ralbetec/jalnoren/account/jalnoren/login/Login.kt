/*
 * Runs a login flow configured through chained setters: setStyle, setListener and setAnalytics
 * each return this, and start must come last because it stores the activity and hands this object
 * to the login group chosen by style. That group reads the activity from here and reports back
 * through onStart, success, cancel and onEnd. Those callbacks forward to the outside listener and,
 * when analytics is set, send exposure, success or close events. The activity is held from start
 * until onEnd clears it.
 */
package com.ralbetec.jalnoren.account.jalnoren.login

import android.app.Activity
import com.ralbetec.jalnoren.account.jalnoren.analysis.LoginAnalytics
import com.ralbetec.jalnoren.account.jalnoren.login.activity.ActivityLoginGroup
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberLoginGroup
import com.ralbetec.jalnoren.account.jalnoren.login.normal.NormalLoginGroup
import com.ralbetec.jalnoren.account.jalnoren.login.subscription.SubscriptionLoginGroup
import com.ralbetec.jalnoren.account.jalnoren.login.vertical.VerticalLoginGroup
import com.ralbetec.jalnoren.baseservice.account.bean.LoginAnalyticsBean
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener

class Login : ILogin, ILoginListener {
    var activity: Activity? = null
    var listener: ILoginListener? = null
    var analytics: LoginAnalyticsBean? = null
    /**
     * Defaults to 1, the normal group; start handles only 1 to 5.
     */
    var style: Int = 1
    var isMiniprogram = false

    override fun setStyle(style: Int): ILogin {
        this.style = style
        return this
    }

    override fun setListener(listener: ILoginListener?): ILogin {
        this.listener = listener
        return this
    }

    override fun setAnalytics(analytics: LoginAnalyticsBean?): ILogin {
        this.analytics = analytics
        return this
    }

    override fun start(activity: Activity) {
        // Stored before any group is shown, because the groups read login.activity to attach their
        // dialogs.
        this.activity = activity
        // A style outside 1 to 5, such as 0 or 6, falls to else and calls onEnd at once, so the
        // listener sees an end with no start.
        when (style) {
            1 -> {//普通
                NormalLoginGroup().show(this)
            }
            2 -> {//竖版
                VerticalLoginGroup().show(this)
            }
            3 -> {//订阅
                SubscriptionLoginGroup().show(this)
            }
            4 -> {//活动
                ActivityLoginGroup().show(this)
            }
            5 -> {//会员
                MemberLoginGroup().show(this)
            }
            else -> onEnd()
        }
    }

    /**
     * This is the only method here that sets activity back to null.
     */
    override fun onEnd() {
        listener?.onEnd()
        activity = null
    }

    /**
     * cancel and success call listener.onEnd directly rather than this onEnd, so activity stays
     * set after them.
     */
    override fun cancel() {
        listener?.cancel()
        listener?.onEnd()
        analytics?.run { LoginAnalytics.sendLoginClose(source, location) }
    }

    override fun onStart() {
        listener?.onStart()
        analytics?.run { LoginAnalytics.sendLoginExposure(this.source, this.location) }
    }

    override fun success() {
        listener?.success()
        listener?.onEnd()
        analytics?.run { LoginAnalytics.sendLoginSuccess(this.source, this.location) }
    }

}

/*
 * Runs the login flow by adapting ILogin to a dialog. start opens a MamaleLoginSmsDialog that is
 * given this object, and the ILoginListener callbacks here pass each event on to the registered
 * listener. success and cancel also call the listener's onEnd. Only this object's own onEnd clears
 * the stored activity.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.app.Activity
import com.ralbetec.jalnoren.baseservice.account.bean.LoginAnalyticsBean
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener

class Login : ILogin, ILoginListener {
    private var listener: ILoginListener? = null
    private var activity: Activity? = null

    override fun start(activity: Activity?) {
        // A null activity shows no dialog and leaves any earlier activity in place.
        if (activity == null) return
        this.activity = activity
        val dialog = MamaleLoginSmsDialog(activity)
        // The dialog is given this object before show, so it holds it from the moment it appears.
        dialog.login = this
        dialog.show()
    }

    override fun setStyle(style: Int): ILogin {
        //nothing to do
        return this
    }

    override fun setListener(listener: ILoginListener?): ILogin {
        this.listener = listener
        return this
    }

    override fun setAnalytics(analytics: LoginAnalyticsBean?): ILogin {
        //nothing to do
        return this
    }

    override fun onEnd() {
        listener?.onEnd()
        // cancel and success call the listener's onEnd rather than this one, so activity stays set
        // after them.
        activity = null
    }

    override fun cancel() {
        listener?.cancel()
        listener?.onEnd()
    }

    override fun onStart() {
        listener?.onStart()
    }

    override fun success() {
        listener?.success()
        listener?.onEnd()
    }

    fun getListener(): ILoginListener? {
        return listener
    }

    fun getActivity(): Activity? {
        return activity
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * This has the same effect as setListener but returns nothing, so it cannot be chained.
     */
    fun setListener_2(listener: ILoginListener?) {
        this.listener = listener
    }
}

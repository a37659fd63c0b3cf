/*
 * Base bottom-right dialog for the account plugin, built with the Common_Dialog style. onCreate
 * sets the order subclasses rely on: apply the dark-mode helper to the window, inflate the layout
 * id the subclass returns, size and place the window, then call initViews once the content view
 * exists. Touch handling passes to Dialog after computing whether the touch fell outside the decor
 * view plus the system window touch slop. Each method first asks PatchProxy and returns early when
 * the call is reported as supported.
 */
package com.jalnoren.plugin.account.base

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowManager
import com.jalnoren.app.App
import com.jalnoren.plugin.account.R
import com.jalnoren.utils.UIUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Subclasses supply the layout through setContentViewResID and bind their views in initViews;
 * overriding isVerticalScreen changes how the size is chosen.
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.Common_Dialog) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This needs a window, so it runs from onCreate after setContentView; a null getWindow() here
     * would throw.
     */
    private fun initSize() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false,
                "initSize()", arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) return
        val window: Window = getWindow()!!
        window.setGravity(Gravity.BOTTOM or Gravity.RIGHT)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        val dm = DisplayMetrics()
        window.getWindowManager().getDefaultDisplay().getMetrics(dm)
        val p: WindowManager.LayoutParams = window.getAttributes()
        // Example: with phone conf width 1080 and height 1920, the default non-vertical case gives
        // p.width 1920 and p.height 1080, while an override returning true keeps 1080 by 1920.
        if (isVerticalScreen()) {
            p.width = App.getPhoneConf().width
            p.height = App.getPhoneConf().height
        } else {
            p.width = App.getPhoneConf().height
            p.height = App.getPhoneConf().width
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val params = arrayOf<Any?>(savedInstanceState)
        if (PatchProxy.proxy(
                params, this, changeQuickRedirect, false,
                "onCreate(Bundle)", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE
            ).isSupported
        ) return
        super.onCreate(savedInstanceState)
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow())
        // initSize and initViews come after this call because the views only exist once the layout
        // is set.
        setContentView(setContentViewResID())
        initSize()
        initViews()
    }

    abstract fun setContentViewResID(): Int
    abstract fun initViews()

    open fun isVerticalScreen(): Boolean {
        return false
    }

    /**
     * Dialog's own onTouchEvent handles cancelling on outside touches, which initSize enables
     * through setCanceledOnTouchOutside(true).
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val params = arrayOf<Any>(event)
        val result: PatchProxyResult = PatchProxy.proxy(
            params, this, changeQuickRedirect, false,
            "onTouchEvent(MotionEvent)", arrayOf<Class<*>>(MotionEvent::class.java), java.lang.Boolean.TYPE
        )
        if (result.isSupported) return result.result as Boolean
        val context: Context = getContext()
        isOutOfBounds(context, event)
        return super.onTouchEvent(event)
    }

    private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
        val params = arrayOf<Any>(context, event)
        val result: PatchProxyResult = PatchProxy.proxy(
            params, this, changeQuickRedirect, false,
            "isOutOfBounds(Context,MotionEvent)", arrayOf<Class<*>>(Context::class.java, MotionEvent::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) return result.result as Boolean
        // Example with slop 16 and decor width 600: x = -20 or x = 620 counts as outside, while x
        // = -10 or x = 610 does not.
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            val configuration = ViewConfiguration.get(context)
            slop = configuration.scaledWindowTouchSlop
        } else {
            val configuration = ViewConfiguration.get(context)
            slop = configuration.scaledWindowTouchSlop
        }
        val decorView: View = getWindow()!!.getDecorView()
        return x < -slop
                || y < -slop
                || x > decorView.width + slop
                || y > decorView.height + slop
    }


}

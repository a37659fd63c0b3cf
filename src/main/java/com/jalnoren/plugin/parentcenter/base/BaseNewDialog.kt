/*
 * Base dialog with a presenter that fills the screen from the bottom-right, marks its window
 * secure and closes itself when a foldable screen changes state. onCreate applies the dark-mode
 * setting, creates the keyboard workaround and the presenter, sets the layout and the window, then
 * calls initView. Attaching to the window hooks the workaround to the decor view and registers for
 * fold events, and detaching undoes both. show attaches the presenter when one exists and dismiss
 * detaches it. Each override first consults PatchProxy with the shared changeQuickRedirect and
 * returns early when the result is supported.
 */
package com.jalnoren.plugin.parentcenter.base

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import com.jalnoren.app.App
import com.jalnoren.helper.AndroidBug5497Workaround
import com.jalnoren.interfaces.OnScreenFoldListen
import com.jalnoren.managers.ScreenFoldManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.utils.UIUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class BaseNewDialog<V, T : BasePresenter<V>>(context: Context) :
    Dialog(context, R.style.Common_Dialog), OnScreenFoldListen {

    /**
     * Assigned in onCreate from createPresenter and may be null; every use is null-safe.
     */
    var presenter: T? = null

    /**
     * Created in onCreate and used between onAttachedToWindow and onDetachedFromWindow; onCreate
     * runs inside the first show before the window is attached, so assist finds it set.
     */
    private var keyboardWorkaround: AndroidBug5497Workaround? = null

    /**
     * Resource id passed to setContentView in onCreate.
     */
    abstract fun getLayoutId(): Int

    abstract fun createPresenter(): T?
    abstract fun initView()

    private fun setupWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, "for()", arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        window!!.setGravity(Gravity.BOTTOM or Gravity.RIGHT)
        // FLAG_SECURE keeps the dialog content out of screenshots and off non-secure displays.
        window!!.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val metrics = DisplayMetrics()
        val windowManager = this.window!!.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val wl = window!!.attributes
        // The window always takes the configured height as its width and the configured width as
        // its height; unlike BaseDialog there is no mode choice.
        wl.width = App.getPhoneConf().height
        wl.height = App.getPhoneConf().width
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val PatchProxy_isSupport_0 = PatchProxy.proxy(
            arrayOf<Any>(event),
            this,
            changeQuickRedirect,
            false,
            "onTouchEvent(MotionEvent)",
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (PatchProxy_isSupport_0.isSupported) {
            return PatchProxy_isSupport_0.result as Boolean
        }
        isOutsideTouch(context, event)
        return super.onTouchEvent(event)
    }

    /**
     * 判断是否是范围外的点击
     */
    private fun isOutsideTouch(context: Context, event: MotionEvent): Boolean {
        val PatchProxy_isSupport_0 = PatchProxy.proxy(
            arrayOf<Any>(context, event),
            this,
            changeQuickRedirect,
            false,
            "do(Context,MotionEvent)",
            arrayOf<Class<*>>(Context::class.java, MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (PatchProxy_isSupport_0.isSupported) {
            return PatchProxy_isSupport_0.result as Boolean
        }
        // With slop 16 and a decor height of 600, y = 610 stays inside and y = 620 is outside;
        // negative coordinates count as outside only below -16.
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop: Int
        slop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            ViewConfiguration.get(context).scaledWindowTouchSlop
        } else {
            ViewConfiguration.get(context).scaledWindowTouchSlop
        }
        val decorView = window!!.decorView
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    override fun dismiss() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, "dismiss()", arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Detaching first leaves the presenter unattached after dismissal; a later show attaches
        // it again.
        presenter?.dettach()
        super.dismiss()
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, "onAttachedToWindow()", arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onAttachedToWindow()
        keyboardWorkaround?.assist(window!!.decorView)
        // 是否需要添加折叠屏监听
        if (isAdaptFold) {
            // Registration here is paired with the removal in onDetachedFromWindow, as long as
            // isAdaptFold returns the same value both times.
            ScreenFoldManager.addOnScreenFoldListen(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                false, "onCreate(Bundle)", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        // 是否允许跟随系统暗色模式
        UIUtil.setForceDarkAllowedWithLowVersion(window)
        // Created before setContentView so that it exists by the time onAttachedToWindow runs.
        keyboardWorkaround = AndroidBug5497Workaround()
        setContentView(getLayoutId())
        presenter = createPresenter()
        setupWindow()
        initView()
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, "onDetachedFromWindow()", arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDetachedFromWindow()
        // clear releases what assist hooked on the decor view; the workaround object itself stays
        // and is reused on the next attach.
        keyboardWorkaround?.clear()
        // 是否需要移除折叠屏监听
        if (isAdaptFold) {
            ScreenFoldManager.removeOnScreenFoldListen(this)
        }
    }

    override fun onFoldChange(isChangeToPad: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isChangeToPad) 1 else 0).toByte()), this, changeQuickRedirect,
                false, "onFoldChange(boolean)", arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Any fold change closes the dialog, whatever value isChangeToPad has; dismiss also
        // detaches the presenter.
        dismiss()
    }

    override fun show() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, "show()", arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Attaches the presenter before super.show so it is ready when the dialog draws; the call
        // is skipped while presenter is still null.
        presenter?.attach(this)
        super.show()
    }

    // 子类返回false覆盖该方法，则子类无需适配折叠屏
    override fun isAdaptFold(): Boolean = true

    companion object {
        /**
         * Shared by all instances and handed to PatchProxy.proxy in every method; a supported
         * result makes the method return early.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}

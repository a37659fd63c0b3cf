/*
 * Base for full-screen account dialogs: a subclass supplies a layout id and a view setup, and
 * onCreate applies the dark-mode helper, sets that layout, sizes the window to the display, then
 * calls initViews. While shown, the dialog is registered with ScreenFoldManager, and by default a
 * fold change dismisses it. A keyboard-resize workaround is attached to the decor view when the
 * window attaches and cleared when it detaches.
 */
package com.ralbetec.jalnoren.account.core.base

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import com.ralbetec.jalnoren.account.core.R
import com.ralbetec.jalnoren.account.core.interfaces.IScreenFoldListener
import com.ralbetec.jalnoren.account.core.manager.ScreenFoldManager
import com.ralbetec.jalnoren.account.core.utils.AndroidBug5497Workaround
import com.ralbetec.jalnoren.account.core.utils.UIUtil
import com.ralbetec.jalnoren.base.BBHelper

abstract class BaseDialog constructor(context: Context) : Dialog(context, R.style.AccountDialogStyle) {
    private var androidBug5497Workaround: AndroidBug5497Workaround? = null

    /**
     * Replace this before show, because show registers and dismiss unregisters whichever listener
     * the field holds at that moment.
     */
    private var screenFoldListener: IScreenFoldListener = object : IScreenFoldListener {
        override fun onFoldChange(isChangeToPad: Boolean) {
            dismiss()
        }
    }

    fun getScreenFoldListener(): IScreenFoldListener {
        return screenFoldListener
    }

    fun setScreenFoldListener(screenFoldListener: IScreenFoldListener) {
        this.screenFoldListener = screenFoldListener
    }

    abstract fun setContentViewResID(): Int

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UIUtil.setForceDarkAllowedWithLowVersion(window)
        androidBug5497Workaround = AndroidBug5497Workaround()
        // The layout is set before initViews so subclasses can look up its views there.
        setContentView(setContentViewResID())
        initSize()
        initViews()
    }

    abstract fun initViews()

    private fun initSize() {
        window!!.setGravity(Gravity.CENTER)
        // In non-debug builds FLAG_SECURE keeps the dialog out of screenshots and screen
        // recordings.
        if (!BBHelper.isDebug()) {
            window!!.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val dm = DisplayMetrics()
        window!!.windowManager.defaultDisplay.getMetrics(dm)
        val size = Point()
        window!!.windowManager.defaultDisplay.getSize(size)
        val params = window!!.attributes
        // Width and height take the display size in pixels, so the dialog window covers the whole
        // screen.
        params.width = size.x
        params.height = size.y
        window!!.attributes = params
    }

    public override fun onTouchEvent(event: MotionEvent): Boolean {
        isOutOfBounds(context, event)
        return super.onTouchEvent(event)
    }

    private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop: Int
        slop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            ViewConfiguration.get(context).scaledWindowTouchSlop
        } else {
            ViewConfiguration.get(context).scaledWindowTouchSlop
        }
        val decorView = window!!.decorView
        // A touch counts as outside only beyond the slop margin; with slop 16 and width 1080, x =
        // 1100 is outside and x = 1090 is not.
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (null != androidBug5497Workaround) {
            androidBug5497Workaround!!.assist(window!!.decorView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (null != androidBug5497Workaround) {
            androidBug5497Workaround!!.clear()
        }
    }

    override fun show() {
        super.show()
        ScreenFoldManager.addOnScreenFoldListen(screenFoldListener)
    }

    override fun dismiss() {
        // Removing the listener first means a dismiss triggered by a fold change also takes this
        // dialog off the fold list.
        ScreenFoldManager.removeOnScreenFoldListen(screenFoldListener)
        super.dismiss()
    }
}

/*
 * Base dialog tied to a presenter. onCreate sets the subclass layout, creates and attaches the
 * presenter, sizes the window by mode and then calls initView. dismiss detaches the presenter and
 * show attaches it again. Touches outside the window, allowing for the system touch slop, are
 * reported to the optional touchOutside callback. Every override first passes its arguments to
 * PatchProxy with the shared changeQuickRedirect, and when the result is supported it returns that
 * instead of running its own body.
 */
package com.jalnoren.plugin.parentcenter.base

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.utils.BBLogUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public abstract class BaseDialog<V, T : BasePresenter<V>> : Dialog {
    var presenter: T? = null

    /**
     * Optional listener that onTouchEvent calls for each outside touch before the normal Dialog
     * handling; when it is null, outside touches only reach the default cancel handling enabled in
     * adjustWindowLayout.
     */
    public var touchOutside: TouchOutside? = null

    /**
     * Always uses the Common_Dialog2 style; window gravity and size are set later in
     * adjustWindowLayout, not here.
     */
    public constructor(context: Context) : super(context, R.style.Common_Dialog2) {
    }

    interface TouchOutside {
        fun onOutsideTouch()
    }

    /**
     * Resource id passed to setContentView in onCreate.
     */
    abstract val layoutId: Int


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
        );

        if (PatchProxy_isSupport_0.isSupported) {
            return PatchProxy_isSupport_0.result as Boolean;
        }
        // Coordinates are relative to the dialog window, so a touch counts as outside only beyond
        // the decor view bounds plus the slop margin: with slop 16 and a decor width of 800, x =
        // -20 is outside while x = 810 is still inside.
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            slop = android.view.ViewConfiguration.get(context).scaledWindowTouchSlop
        } else {
            slop = android.view.ViewConfiguration.get(context).scaledWindowTouchSlop
        }
        val decorView = window!!.decorView
        return x < -slop || y < -slop || x > decorView.width + slop ||
                y > decorView.height + slop
    }

    /**
     * Called in onCreate after setContentView; returning null is allowed, and every later
     * presenter use is null-safe.
     */
    abstract fun createPresenter(): T?

    abstract fun initView()

    private fun adjustWindowLayout() {
        val PatchProxy_isSupport_0 = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            "goto()",
            arrayOf<Class<*>>(),
            Void.TYPE
        );
        if (PatchProxy_isSupport_0.isSupported) {
            return;
        }
        // Anchors the window to the bottom-right corner and lets back presses and outside touches
        // cancel it.
        window!!.setGravity(Gravity.BOTTOM or Gravity.RIGHT)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val metrics = DisplayMetrics()
        val windowManager = this.window!!.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val wl = window!!.attributes
        App.getPhoneConf().apply {
            BBLogUtil.d("App.getPhoneConf().marginTBUnit:${marginTBUnit}")
        }
        // mode is read once; a subclass override selects one of the three branches, and any other
        // value leaves the attributes' width and height unchanged.
        val oldMode = mode

        if (oldMode == modeFull) {
            // Full mode crosses the configured dimensions: the width takes the configured height
            // and the height takes the configured width.
            wl.width = App.getPhoneConf().height
            wl.height = App.getPhoneConf().width
        } else if (oldMode == modeInset) {
            // Inset mode reserves 360 units of width: with height 2400 and unitSize 2.0 the width
            // is 2400 - 720 = 1680, truncated by toInt.
            wl.width = (App.getPhoneConf().height - 360 * App.getPhoneConf().unitSize).toInt()
            wl.height = App.getPhoneConf().width
        } else if (oldMode == modeFullInset) {
            wl.width = (App.getPhoneConf().height - 360 * App.getPhoneConf().unitSize).toInt()
            // Full-inset mode also removes 130 units of height: with width 1080 and unitSize 2.0
            // the height is 1080 - 260 = 820.
            wl.height = (App.getPhoneConf().width - 130 * App.getPhoneConf().unitSize).toInt()
        }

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
        );
        if (PatchProxy_isSupport_0.isSupported) {
            return PatchProxy_isSupport_0.result as Boolean;
        }
        // The callback is only a notification: super.onTouchEvent still runs afterwards, so the
        // dialog's own cancel-on-outside behaviour is kept.
        if (isOutsideTouch(context, event)) {
            touchOutside?.onOutsideTouch()
        }
        return super.onTouchEvent(event)
    }

    override fun dismiss() {
        val PatchProxy_isSupport_0 = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            "dismiss()",
            arrayOf<Class<*>>(),
            Void.TYPE
        );
        if (PatchProxy_isSupport_0.isSupported) {
            return;
        }
        // Detaching before super.dismiss leaves the presenter released while the dialog is hidden;
        // a later show attaches it anew.
        presenter?.dettach()
        super.dismiss()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val PatchProxy_isSupport_0 = PatchProxy.proxy(
            arrayOf<Any?>(savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            "onCreate(Bundle)",
            arrayOf<Class<*>>(Bundle::class.java),
            Void.TYPE
        );
        if (PatchProxy_isSupport_0.isSupported) {
            return;
        }
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        // The presenter is created and attached after setContentView, so initView can use both
        // the views and the presenter.
        presenter = createPresenter()
        presenter?.attach(this)
        adjustWindowLayout()
        initView()
    }

    override fun show() {
        val PatchProxy_isSupport_0 = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            "show()",
            arrayOf<Class<*>>(),
            Void.TYPE
        );
        if (PatchProxy_isSupport_0.isSupported) {
            return;
        }
        // The presenter is attached before super.show, so it is ready when the dialog draws; on the
        // first show it does not exist yet and onCreate, run by super.show, attaches it.
        presenter?.attach(this)
        super.show()
    }

    /**
     * Mode values compared in adjustWindowLayout; they are instance properties, so subclasses read
     * them through this.
     */
    public val modeFull = 1 //全屏

    public val modeInset = 2 //有外边距全屏

    public val modeFullInset = 3 //全屏，有外边距

    /**
     * Defaults to full mode; subclasses override it to choose one of the inset sizes.
     */
    public open val mode: Int
        get() = modeFull


    companion object {

        /**
         * Shared by all instances and handed to PatchProxy.proxy in every method; when that call
         * reports isSupported, the method returns early.
         */
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}

/*
 * Base RelativeLayout for splash panels. Its start, pause, resume, release and layout hooks do
 * nothing until a subclass overrides them, and closeListen is the callback a subclass invokes to
 * end the splash. findCachedView keeps a lazily created id-to-view map, which clearViewCache
 * empties.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.HashMap

/**
 * 开屏View的基类。各类开屏面板可重写本类方法。
 *
 */
open class StartupView(context: Context) : RelativeLayout(context) {

    /**
     * Set by the owner; while it is null, a call through it does nothing.
     */
    var closeListen: (() -> Unit)? = null

    open fun startVideo() {
    }

    open fun findCachedView(id: Int): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(id), this, changeQuickRedirect, false, "do(int)", arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result is stored too but reads back as a miss, so absent ids are looked up again
        // each time.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "do()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    open fun resumeVideo() {
    }

    open fun pauseVideo() {
    }

    open fun releaseVideo() {
    }

    open fun setupLayout() {
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Private, so a subclass that overrides the lookup must keep its own map.
     */
    private var viewCache: HashMap<Int, View?>? = null
}

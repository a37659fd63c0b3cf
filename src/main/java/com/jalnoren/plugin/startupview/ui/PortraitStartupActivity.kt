/*
 * Portrait startup screen with its own id-to-view cache, which the base class's lookups use
 * through the overridden findCachedView; a stored null is looked up again on the next call.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View

/**
 * Describe:竖屏开屏界面
 */
class PortraitStartupActivity : BaseStartupActivity() {

    private var viewCache3: HashMap<Int, View?>? = null
    override fun findCachedView(resId: Int): View? {
        if (viewCache3 == null) {
            viewCache3 = hashMapOf()
        }
        if (viewCache3!![resId] == null) {
            viewCache3!![resId] = findViewById(resId)
        }
        return viewCache3!![resId]
    }

    override fun clearViewCache() {
        viewCache3?.clear()
    }
}

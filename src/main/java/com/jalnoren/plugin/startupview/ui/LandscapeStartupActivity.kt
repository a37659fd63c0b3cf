/*
 * Landscape startup screen with its own view cache. Because the base class calls the overridden
 * findCachedView, initView looks views up in this map, and clearViewCache empties only this map.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View

/**
 * Describe:横屏开屏界面
 */
class LandscapeStartupActivity : BaseStartupActivity() {

    private var viewCache2: HashMap<Int, View?>? = null
    override fun findCachedView(resId: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = hashMapOf()
        }
        if (viewCache2!![resId] == null) {
            viewCache2!![resId] = findViewById(resId)
        }
        return viewCache2!![resId]
    }

    override fun clearViewCache() {
        viewCache2?.clear()
    }

}

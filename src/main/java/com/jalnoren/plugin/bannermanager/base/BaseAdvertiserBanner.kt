/*
 * Contract for a banner's ad view, with pause, resume and destroy hooks that do nothing unless
 * overridden.
 */
package com.jalnoren.plugin.bannermanager.base

import android.view.View

interface BaseAdvertiserBanner {

    /**
     * 获取广告view
     */
    fun getAdView(): View

    /**
     * 广告暂停
     */
    fun onPause() {}

    /**
     * 广告恢复
     */
    fun onResume() {}

    /**
     * 广告销毁
     */
    fun onDestroy() {}
}

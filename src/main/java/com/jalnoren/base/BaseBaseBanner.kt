/*
 * Abstract RelativeLayout base for a banner view: it keeps a state value from the BANNER_STATE_
 * constants, a loaded flag and an activity name, declares the load, pause and resume hooks that
 * subclasses implement, and tears itself down when it leaves its window.
 */
package com.jalnoren.base

import android.content.Context
import android.widget.RelativeLayout

abstract class BaseBaseBanner(context: Context) : RelativeLayout(context) {
    var mBannerState: Int = 0
    var mAdIsLoaded: Boolean = false
    val adIsLoaded: Boolean
        get() = mAdIsLoaded
    var adIsShow: Boolean = true
    var activityName: String = ""

    companion object {
        const val BANNER_STATE_NONE: Int = 0
        const val BANNER_STATE_WORKING: Int = 1
        const val BANNER_STATE_PAUSE: Int = 2
        const val BANNER_STATE_LOADING: Int = 3
        const val BANNER_STATE_DESTROY: Int = 4
    }

    fun setAdIsLoaded() {
        this.mAdIsLoaded = true
    }

    abstract fun startLogic()

    abstract fun startLogic(isDelay: Boolean)

    abstract fun explore()

    abstract fun loadAd()

    abstract fun loadAdSuccess()

    abstract fun loadAdFail(errorMsg: String?)

    abstract fun clearLoader()

    abstract fun onDestroy()

    abstract fun onPause()

    abstract fun onResume()

    /**
     * onDestroy runs before the superclass detach, so the subclass stops its work before the view
     * is detached.
     */
    override fun onDetachedFromWindow() {
        this.onDestroy()
        super.onDetachedFromWindow()
    }
}

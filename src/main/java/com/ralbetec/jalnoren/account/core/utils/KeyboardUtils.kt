/*
 * Both the visibility test and the listener measure the keyboard as the root view's height minus
 * the bottom of the visible window frame. Listeners are kept per activity so that unregister can
 * remove the one register added, and the map holds the activity until unregister is called.
 */
package com.ralbetec.jalnoren.account.core.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/** Soft keyboard visibility and height of an activity, told through a layout listener. */
object KeyboardUtils {
    private val listeners = HashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener>()

    @JvmStatic
    fun isSoftInputVisible(activity: Activity?): Boolean {
        if (activity == null) return false
        // Example: a root height of 2000 gives a threshold of 400, and a frame bottom of 1200
        // measures 800, so the keyboard counts as visible.
        return softInputHeight(activity) > activity.window.decorView.rootView.height / 5
    }

    private fun softInputHeight(activity: Activity): Int {
        val content = activity.window.decorView
        val r = Rect()
        content.getWindowVisibleDisplayFrame(r)
        return content.rootView.height - r.bottom
    }

    @JvmStatic
    fun registerSoftInputChangedListener(activity: Activity?, listener: (Int) -> Unit) {
        if (activity == null) return
        // Fires on every layout pass, not only when the height changes, so the callback may get
        // the same height repeatedly.
        val l = ViewTreeObserver.OnGlobalLayoutListener {
            listener(softInputHeight(activity))
        }
        listeners[activity] = l
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(l)
    }

    @JvmStatic
    fun unregisterSoftInputChangedListener(activity: Activity?) {
        if (activity == null) return
        listeners.remove(activity)?.let {
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }
}

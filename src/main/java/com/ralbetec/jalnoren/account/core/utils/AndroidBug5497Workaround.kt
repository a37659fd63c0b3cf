/*
 * assist hooks a global layout listener onto the window's content view, and clear unhooks it. The
 * two methods share the content and listener fields, so each assist should be paired with one
 * clear before the window goes away. When the decor view has no content view, assist registers
 * nothing and clear does nothing.
 */
package com.ralbetec.jalnoren.account.core.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Keeps a full-screen dialog's content above the soft keyboard (Android bug 5497): on each layout
 * the content height follows the visible frame.
 */
class AndroidBug5497Workaround {
    private var content: View? = null
    private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Last height applied. Checking against it stops requestLayout, which fires another global
     * layout, from setting the same height again on every pass.
     */
    private var usableHeightPrevious = 0

    fun assist(decorView: View) {
        val child = decorView.findViewById<View>(android.R.id.content) ?: return
        content = child
        listener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            child.getWindowVisibleDisplayFrame(r)
            // Example: with the keyboard up, the visible frame runs from top 80 to bottom 1200, so
            // the content gets 1120 px. A zero or negative height is skipped.
            val usableHeight = r.bottom - r.top
            if (usableHeight != usableHeightPrevious && usableHeight > 0) {
                child.layoutParams.height = usableHeight
                child.requestLayout()
                usableHeightPrevious = usableHeight
            }
        }
        child.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun clear() {
        listener?.let { content?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        listener = null
        content = null
    }
}

/*
 * Filters rapid repeat clicks per view id. Each click is timed against the last accepted click on
 * the same id, and onFilterFastDoubleClick runs only for accepted clicks, while onNotFilterClick
 * runs on every click. Each listener instance keeps its own timing map, which setLastClickTimeMap
 * can replace.
 */
package com.ralbetec.jalnoren.account.core.listener

import android.view.View

/**
 * 非快速双击事件
 */
abstract class FastDoubleClickListener : View.OnClickListener {
    private var lastClickTimeMap: MutableMap<Int, Long> = LinkedHashMap()
    override fun onClick(v: View) {
        val curClickTime = System.currentTimeMillis()
        val lastClickTime: Long = lastClickTimeMap.get(v.id) ?: 0L
        val timD = curClickTime - lastClickTime
        // Only clicks outside the 1..800 ms window since the last one pass the filter
        if (1L > timD || MIN_CLICK_DELAY_TIME < timD) {
            // Only accepted clicks store their time, so the 800 ms window is measured from the
            // last accepted click, not from the last tap.
            lastClickTimeMap.put(v.id, curClickTime)
            onFilterFastDoubleClick(v)
        }
        onNotFilterClick(v)
    }

    open fun onFilterFastDoubleClick(v: View) {}
    open fun onNotFilterClick(v: View) {}

    fun getLastClickTimeMap(): Map<Int, Long> {
        return lastClickTimeMap
    }

    fun setLastClickTimeMap(lastClickTimeMap: MutableMap<Int, Long>) {
        this.lastClickTimeMap = lastClickTimeMap
    }

    companion object {
        private const val MIN_CLICK_DELAY_TIME = 800
    }
}

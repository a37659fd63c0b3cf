/*
 * A process-wide fast-click guard keyed by string id. Integer ids are turned into strings, so 5
 * and "5" share one entry. A click that comes 1 to 800 ms after the last accepted click returns
 * true and is not recorded.
 */
package com.ralbetec.jalnoren.account.core.utils

object FastDoubleClickUtil {
    private const val MIN_CLICK_DELAY_TIME = 800
    private var lastClickTimeMap: MutableMap<String, Long> = LinkedHashMap<String, Long>()

    /**
     * 避免快速点击按钮
     */
    fun isFastDoubleClick(id: Int): Boolean {
        return isFastDoubleClick(id.toString())
    }

    fun isFastDoubleClick(id: String): Boolean {
        val curClickTime: Long = System.currentTimeMillis()
        val lastClickTime: Long = lastClickTimeMap[id] ?: 0L
        val timD: Long = curClickTime - lastClickTime
        if (1L <= timD && MIN_CLICK_DELAY_TIME >= timD) {
            return true
        }
        // For example, taps at 0, 500 and 1000 ms give false, true, false, because the 500 ms tap
        // is never stored.
        lastClickTimeMap.put(id, curClickTime)
        return false
    }

    fun getLastClickTimeMap(): Map<String, Long> {
        return lastClickTimeMap
    }

    fun setLastClickTimeMap(lastClickTimeMap: MutableMap<String, Long>) {
        FastDoubleClickUtil.lastClickTimeMap = lastClickTimeMap
    }

    /**
     * 清除所有的点击时间记录,慎重使用
     */
    fun cleanAllLastClickTime() {
        lastClickTimeMap.clear()
    }
}

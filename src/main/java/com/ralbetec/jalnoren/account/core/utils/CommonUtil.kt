/*
 * One timestamp, shared by every caller in the process, drops taps that come too soon after an
 * allowed one, even across screens.
 */
package com.ralbetec.jalnoren.account.core.utils

/** Shared click guard of the account screens. */
object CommonUtil {
    private const val MIN_CLICK_DELAY_TIME = 500L
    private var lastClickTime = 0L

    /** True when a click comes within 500 ms of the last allowed one (the click is then dropped). */
    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        // A gap of 1 to 499 ms drops the tap and leaves the mark where it was; a gap of 0, of 500
        // or more, or a negative gap lets the tap through.
        if (time - lastClickTime in 1 until MIN_CLICK_DELAY_TIME) {
            return true
        }
        lastClickTime = time
        return false
    }
}

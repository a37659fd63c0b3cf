/*
 * Two-way answer callback; ParentCenterActivity also reuses it for its exit-confirm dialog.
 */
package com.jalnoren.plugin.parentcenter.interfaces

/** Answer of the mobile-data tip (PCNetTipDialog): go on over mobile data, or not. */
interface NetTipInterface {
    fun cancel()

    fun confirm()
}

/*
 * Pairs a dialog with the listener to run when it is dismissed; both fields are mutable and may be
 * null.
 */
package com.jalnoren.plugin.parentcenter.base

import android.app.Dialog
import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect

class FifoDialog(
    /**
     *对话框
     */
    var dialog: Dialog?,
    /**
     *消失监听器
     */
    var dismissListener: DialogInterface.OnDismissListener? = null
) {
    public companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

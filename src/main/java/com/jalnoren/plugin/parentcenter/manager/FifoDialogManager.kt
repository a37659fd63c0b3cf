package com.jalnoren.plugin.parentcenter.manager

import android.app.Dialog
import android.content.DialogInterface
import com.jalnoren.plugin.parentcenter.base.FifoDialog
import java.util.LinkedList

/**
 * Dialog 队列管理器（先进先出）
 */
object FifoDialogManager {
    /**
     * Only one dialog is shown at a time; a non-null currentDialog means the queue waits.
     */
    private var currentDialog: FifoDialog? = null
    private val dialogQueue = LinkedList<FifoDialog>()

    fun dismissCurrent() {
        currentDialog?.dialog?.dismiss()
    }

    interface FifoDialogInterface {
        fun onQueueEmpty()
    }

    var dismissCallback: FifoDialogInterface? = null

    /**
     * Passing null only advances the queue, which is how the dismiss listener shows the next
     * dialog.
     */
    fun showDialog(dialog: Dialog?, listener: DialogInterface.OnDismissListener? = null) {
        if (dialog != null) {
            val fifoDialog = FifoDialog(dialog, listener)
            dialogQueue.offer(fifoDialog)
        }

        if (currentDialog == null) {
            currentDialog = dialogQueue.poll()
            currentDialog?.dialog?.let {
                val shown = currentDialog
                // 显示当前的 dialog
                if (!it.isShowing) {
                    it.show()
                }
                // 设置 dismiss 监听器, dialog 消失后显示下一个 dialog
                it.setOnDismissListener { dialogInterface ->
                    shown?.dismissListener?.onDismiss(
                        dialogInterface
                    )
                    if (currentDialog === shown) {
                        currentDialog = null
                        showDialog(null)  // 显示下一个 dialog
                    }
                }
            } ?: dismissCallback?.let {
                it.onQueueEmpty()
                dismissCallback = null
            }
        }
    }

    /**
     * Drops the current and the queued dialogs without a dismiss event, so the next dialog shows
     * at once; the dropped dialogs' listeners are still set.
     */
    fun clearCurrentDialog() {
        currentDialog = null
        dialogQueue.clear()
    }
}

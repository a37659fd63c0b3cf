/*
 * Handles the commit button of CommonSucceedPayDialog. A click inside ClickUtils'
 * fast-double-click window for that button is ignored. Otherwise the dialog's succeedAction runs,
 * if one is set, and then the dialog is dismissed.
 */
package com.jalnoren.plugin.account.dialog

import android.view.View
import com.jalnoren.utils.ClickUtils
import com.superdo.magina.autolayout.widget.AutoTextView

class CommonSucceedPayCommitListener internal constructor(private val button: AutoTextView,
                                                          private val dialog: CommonSucceedPayDialog) : View.OnClickListener{

    override fun onClick(view: View?) {
        if (ClickUtils.isFastDoubleClick(button)) {
            return
        }
        dialog.succeedAction?.invoke()
        dialog.dismiss()
    }
}

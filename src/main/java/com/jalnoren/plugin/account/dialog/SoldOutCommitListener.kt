/*
 * On a commit click that is not a fast double click, stores true under "TAG_SOLD_OUT" through
 * SpUtil and then dismisses the SoldOutDialog.
 */
package com.jalnoren.plugin.account.dialog

import android.view.View
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.SpUtil
import com.superdo.magina.autolayout.widget.AutoTextView

class SoldOutCommitListener internal constructor(
        private val button: AutoTextView,
        private val dialog: SoldOutDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (ClickUtils.isFastDoubleClick(button)) {
            return
        }
        SpUtil.putBoolean("TAG_SOLD_OUT", true)
        dialog.dismiss()
    }
}

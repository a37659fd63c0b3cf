/*
 * Shows a rounded success dialog with a title, a hint and one commit button whose listener runs
 * the optional succeedAction and then dismisses the dialog. The action is fixed at construction,
 * and @JvmOverloads gives Java callers a constructor without it.
 */
package com.jalnoren.plugin.account.dialog

import android.content.Context
import android.view.ViewGroup
import com.jalnoren.base.BaseDialogNew
import com.jalnoren.plugin.account.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.account_dialog_common_succeed_pay.*

class CommonSucceedPayDialog @JvmOverloads constructor(context: Context,
                             val succeedAction: (() -> Unit)? = null
) : BaseDialogNew<CommonSucceedPayDialog>(context, R.layout.account_dialog_common_succeed_pay) {

    init {
        ShapeBuilder.create()
            .solid(R.color.white)
            .radius(50f)
            .build(parentll)
        initFunction()
        setCanceledOnTouchOutside(false)
        setWindowSize(LayoutUtil.getUnitSize(860).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun initFunction() {
        // The listener reads succeedAction from this dialog at click time, so a null action only
        // dismisses.
        commitTv.setOnClickListener(CommonSucceedPayCommitListener(commitTv, this))
        ShapeBuilder.create()
            .solid(R.color.account_commit_bg)
            .radius(53f)
            .build(commitTv)


    }

    // Accepts a CharSequence, so styled text can be used as the title.
    fun setHeadTitle(title: CharSequence) {
        titleTv.text = title
    }

    fun setHint(titleTemp: String) {
        hintTv.text = titleTemp
    }

}

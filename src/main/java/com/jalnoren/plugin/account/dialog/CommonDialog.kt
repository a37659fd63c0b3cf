/*
 * Builds a rounded, fixed-width confirmation dialog from the account_dialog_common layout, which
 * callers fill through chained setters that each return the same dialog. The cancel and commit
 * buttons become visible only when their setter is called. Each click passes the dialog to the
 * caller's action, which decides whether to close it.
 */
package com.jalnoren.plugin.account.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnoren.base.BaseDialogNew
import com.jalnoren.plugin.account.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.account_dialog_common.*

class CommonDialog(context: Context) : BaseDialogNew<CommonDialog>(context, R.layout.account_dialog_common) {

    init {

        ShapeBuilder.create()
            .solid(R.color.white)
            .radius(50f)
            .build(parentll)
        setCanceledOnTouchOutside(false)
        // Taps outside do not close the dialog. Its width comes from LayoutUtil.getUnitSize(860),
        // and its height wraps the content.
        setWindowSize(LayoutUtil.getUnitSize(860).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    fun getTitleTv(): TextView {
        return titleTv
    }

    fun setCancelTv(title: String?, clickActon: (Dialog) -> Unit): CommonDialog {
        cancelTv?.let {
            // A null or empty title keeps the text already set in the layout.
            if (!TextUtils.isEmpty(title)) {
                it.text = title
            }
            // The click does not dismiss the dialog. The action receives it and must call dismiss
            // itself if needed.
            it.setOnClickListener {
                clickActon?.invoke(this)
            }
            it.visibility = View.VISIBLE

            ShapeBuilder.create()
                .solid(R.color.account_dialog_cancle_bg)
                .radius(53f)
                .build(cancelTv)
        }
        // Showing the cancel button also re-lays out commitTv. setTitleTvMargin uses the same
        // argument order, which puts 32 and 61 in the left and right slots and 106 in the second
        // slot.
        LayoutUtil.adapterView4LL(commitTv, 0.0f, 106.0f, 32.0f, 0.0f, 61.0f, 0.0f)

        return this
    }

    fun setCommitTv(title: String?, clickActon: (Dialog) -> Unit): CommonDialog {
        commitTv?.let {
            if (!TextUtils.isEmpty(title)) {
                it.text = title
            }
            it.setOnClickListener {
                clickActon?.invoke(this)
            }
            it.visibility = View.VISIBLE

            ShapeBuilder.create()
                .solid(R.color.account_dialog_commit_bg)
                .radius(53f)
                .build(commitTv)
        }

        return this
    }

    fun setTitle(titleTemp: String): CommonDialog {
        titleTv.text = titleTemp
        return this
    }

    fun setTitleTvGravity(gravity: Int): CommonDialog {
        titleTv.gravity = gravity
        return this
    }

    fun setTitleTvMargin(left: Float = 0.0f,
                         top: Float = 0.0f,
                         right: Float = 0.0f,
                         bottom: Float = 0.0f): CommonDialog {
        LayoutUtil.adapterView4LL(titleTv, 0.0f, 0.0f, left, top, right, bottom)
        return this
    }

}

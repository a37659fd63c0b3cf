/*
 * A loading dialog built from a single layout resource. The title text goes into the view found by
 * id, and show(title) sets that text before it displays the dialog.
 */
package com.ralbetec.jalnoren.account.core.dialog

import android.content.Context
import android.widget.TextView
import com.ralbetec.jalnoren.account.core.R
import com.ralbetec.jalnoren.account.core.base.BaseDialog

/**
 * 自定义弹框
 */
class LoadingDialog(context: Context) : BaseDialog(context) {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_loading
    }

    override fun initViews() {

    }

    fun setTitle(title: String) {
        val tv: TextView? = findViewById(R.id.tv_load_dialog)
        tv?.text = title
    }

    fun show(title: String) {
        val tv: TextView? = findViewById(R.id.tv_load_dialog)
        tv?.text = title
        show()
    }
}

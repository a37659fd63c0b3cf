/*
 * Shows a warning with a message, an optional confirm icon and one or two buttons. Every text and
 * click handler comes from the constructor and is applied in initView, so the dialog holds no
 * other state. No presenter is created.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Describe:警告弹窗
 */
class WarningDialog(
        context: Context,
        private val content: String,
        private val isShowConformIcon: Boolean,
        private val rightBtnStr: String,
        private val rightBtnListener: View.OnClickListener,
        private val leftBtnStr: String? = null,
        private val leftBtnListener: View.OnClickListener? = null
) : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context) {

    override fun initView() {
        findViewById<ImageView>(R.id.iv_confirm_icon).visibility = if (isShowConformIcon) View.VISIBLE else View.GONE
        findViewById<AutoTextView>(R.id.tv_info).apply {
            visibility = View.VISIBLE
            text = content
        }
        findViewById<AutoTextView>(R.id.tv_right).apply {
            text = rightBtnStr
        }
        // The right button always gets rightBtnListener. Whether a click also closes the dialog
        // depends on that listener, because nothing here calls dismiss.
        findViewById<AutoTextView>(R.id.tv_right).setOnClickListener(rightBtnListener)

        // The left button is shown only when leftBtnStr is non-empty. A null or empty value hides
        // it, so a caller gets a one-button dialog by leaving out both left arguments.
        if (!TextUtils.isEmpty(leftBtnStr)) {
            findViewById<AutoTextView>(R.id.tv_left).apply {
                visibility = View.VISIBLE
                text = leftBtnStr
            }
            findViewById<AutoTextView>(R.id.tv_left).setOnClickListener(leftBtnListener)
        } else {
            findViewById<AutoTextView>(R.id.tv_left).visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_warning
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }
}

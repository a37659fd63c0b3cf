/*
 * Shows a fixed introduction layout whose OK text closes the dialog; it has no presenter and its
 * view callbacks do nothing.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.superdo.magina.autolayout.widget.AutoTextView

class AbilityIntroduceDialog(context: Context) : BaseNewDialog<BaseView, Nothing>(context), BaseView {

    override fun showResultFail(msg: String) {
    }

    override fun showLoding() {
    }

    override fun createPresenter(): Nothing? {
        return null
    }

    override fun getLayoutId(): Int = R.layout.dialog_ability_introduce

    override fun initView() {
        // Dismissing is the only behaviour wired here, so the dialog keeps no state between
        // showings.
        findViewById<AutoTextView>(R.id.tv_ok).setOnClickListener { dismiss() }
    }
}

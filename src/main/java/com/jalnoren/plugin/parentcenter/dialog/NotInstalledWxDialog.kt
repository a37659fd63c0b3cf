/*
 * Shows a notice with one OK button that closes it. The window background depends on the type
 * passed in, and an analytics event is recorded each time initView sets up the views. Unlike the
 * other dialogs here, it does not implement BaseView.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.umeng.UmengAnalytics
import com.superdo.magina.autolayout.widget.AutoTextView

class NotInstalledWxDialog : BaseNewDialog<BaseView, BasePresenter<BaseView>> {
    var dialogType: Int

    /**
     * The context is force-unwrapped, so passing null throws before the dialog is built.
     */
    constructor(context: Context?, type: Int) : super(context!!) {
        this.dialogType = type
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_not_installed_wx_login
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initView() {
        // 类型2使用透明背景，其余使用弹窗背景色
        if (dialogType == 2) {
            // Type 2 gets a transparent background and every other type gets the dialog color. The
            // safe call skips the change when there is no window.
            val window = window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        } else {
            val window = window
            window?.setBackgroundDrawableResource(R.color.color_dialog_bg)
        }

        //点击确定
        findViewById<AutoTextView>(R.id.tv_ok)
            .setOnClickListener {
                dismiss()
            }
        //友盟统计
        UmengAnalytics.get().sendEvent("61B31275BFA626F87FB8F852C5E9ED22", "myAccount")
    }
}

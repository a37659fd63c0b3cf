/*
 * Asks the user whether to open WeChat. Confirming sends an analytics event, then either copies a
 * fixed text to the clipboard and opens the app, or sends a second event and shows a toast when
 * the app is not installed. Both buttons end by dismissing the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Describe:微信弹窗
 */
class WechatDialog(context: Context?, str: String) : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context!!), BaseView {

    /**
     * Used only as the payload of the not-installed analytics event. It is not displayed in the
     * dialog.
     */
    var content: String = str

    override fun initView() {
        findViewById<AutoTextView>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
        findViewById<AutoTextView>(R.id.tv_confirm)?.setOnClickListener {
            UmengAnalytics.get().sendEvent("02B44E8DB7484496EF2B44C09834A3DC")
            // These calls use the application context from App.get(), not the dialog's own
            // context.
            if (CommonUtil.isWeChatInstalled(App.get())) {
                CommonUtil.copyToClipboard(App.get(), "小鹿乐园")
                CommonUtil.openWeChat(App.get())
            } else {
                UmengAnalytics.get().sendEvent("61B31275BFA626F87FB8F852C5E9ED22", content)
                ToastUtil.showToastShort("检查到您手机没有安装微信，请安装后使用该功能")
            }
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_wechat
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}

}

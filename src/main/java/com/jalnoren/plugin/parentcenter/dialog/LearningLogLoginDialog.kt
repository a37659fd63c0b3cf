/*
 * Presents a login prompt for the learning report that describes the personalized course and
 * offers a login button. As in the help dialog, initView sets view sizes, margins and text sizes
 * through LayoutUtil. It then makes a background tap close the dialog and the login button start
 * login, and sets highlighted HTML text. No presenter is created, and the BaseView callbacks do
 * nothing.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.utils.LayoutUtil

/**
 * 描述：学习报告登录弹窗
 */
class LearningLogLoginDialog(context: Context) :
    BaseNewDialog<BaseView, BasePresenter<BaseView>>(context),
    BaseView {

    override fun getLayoutId(): Int {
        return R.layout.dialog_learning_log_login
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initView() {
        LayoutUtil.initLinWH(findViewById(R.id.lay_ll_login), 964f, 0f)
        LayoutUtil.initPadding(findViewById(R.id.lay_ll_login), 60f, 60f, 60f, 60f)
        LayoutUtil.initTs(findViewById(R.id.tv_ll_login_title), 50)
        LayoutUtil.initLinMargins(findViewById(R.id.line_ll_login), 0f, 38f, 0f, 40f)
        LayoutUtil.initTs(findViewById(R.id.tv_ll_login_tip), 40)
        LayoutUtil.initTs(findViewById(R.id.tv_learning_log_content), 36, 34)

        LayoutUtil.initPadding(findViewById(R.id.tv_learning_log_content), 30f, 20f, 30f, 20f)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_learning_log_content), 0f, 34f, 0f, 0f)

        // The login button gets the same values as the acknowledgement button in the help dialog.
        LayoutUtil.initLinView(findViewById(R.id.tv_login), 310f, 106f, 0f, 34f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_login), 50)

        //点击背景关闭
        findViewById<LinearLayout>(R.id.lay_dialog)
            .setOnClickListener { dismiss() }

        //点击登录
        findViewById<TextView>(R.id.tv_login)
            .setOnClickListener {

                // Login starts with the dialog's context and the code 6, and dismiss() is called
                // only after that call returns. The login result is not observed here.
                LoginManager.login(context, 6)
                dismiss()
            }

        findViewById<TextView>(R.id.tv_learning_log_content).text =
            Html.fromHtml(
                "宝宝个性化课程，是我们为<font color='#ff7a61'>0-6岁宝宝量身定制的学习计划。" +
                        "</font>适合不同年龄、不同能力的宝宝使用，全面提升宝宝学习能力。"
            )
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}
}

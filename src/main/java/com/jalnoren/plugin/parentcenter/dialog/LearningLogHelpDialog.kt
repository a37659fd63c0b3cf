/*
 * Shows a fixed help text for the learning report, with highlighted phrases and one
 * acknowledgement button. initView, called by the base dialog, first sets the panel size, padding,
 * text sizes and button dimensions through LayoutUtil. It then makes both a background tap and the
 * button dismiss the dialog, and finally fills the content from an HTML string. There is no
 * presenter, and the BaseView callbacks are empty.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.utils.LayoutUtil

/**
 * 描述：学习报告帮助弹窗
 */
class LearningLogHelpDialog(context: Context) :
    BaseNewDialog<BaseView, BasePresenter<BaseView>>(context),
    BaseView {

    override fun getLayoutId(): Int {
        return R.layout.dialog_learning_log_help
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initView() {
        // The panel width, padding and text sizes are set in code through LayoutUtil before any
        // listener is attached.
        LayoutUtil.initLinWH(findViewById(R.id.lay_ll_help), 964f, 0f)
        LayoutUtil.initPadding(findViewById(R.id.lay_ll_help), 60f, 60f, 60f, 60f)
        LayoutUtil.initTs(findViewById(R.id.tv_learning_log_help_content), 40, 34)

        LayoutUtil.initLinView(findViewById(R.id.tv_know), 310f, 106f, 0f, 34f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_know), 50)

        //点击背景关闭
        findViewById<LinearLayout>(R.id.lay_dialog)
            .setOnClickListener { dismiss() }

        //点击好
        findViewById<TextView>(R.id.tv_know)
            .setOnClickListener { dismiss() }

        // Html.fromHtml turns each font color tag into a colored span, which highlights those
        // phrases. The single-argument overload is used, with no flags.
        findViewById<TextView>(R.id.tv_learning_log_help_content).text =
            Html.fromHtml(
                "教育部颁发的《3-6岁儿童学习与发展指南》,将儿童发展分为健康语言社会科学与艺术五个领域，" +
                        "本学习报告<font color='#ff7a61'>根据产品特点</font>，将<font color='#ff7a61'>科学</font>" +
                        "与<font color='#ff7a61'>数学</font>拆分为两个模块，将<font color='#ff7a61'>社会</font>与" +
                        "<font color='#ff7a61'>健康</font>合并为生活能力，帮助您<font color='#ff7a61'>全面了解宝宝" +
                        "的发展</font>/<font color='#ff7a61'>关注宝宝发展的整体性</font>。"
            )
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}
}

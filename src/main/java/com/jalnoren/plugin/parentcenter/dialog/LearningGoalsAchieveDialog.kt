/*
 * Shows a short-lived notice that names a course and can show a page position, then closes itself.
 * The constructor stores the name and page values, and initView, called by the base dialog, reads
 * them to fill both labels. It also makes a tap on the root layout dismiss the dialog and
 * schedules a second dismiss three seconds later. No presenter is created, and the BaseView
 * callbacks do nothing.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.view.View
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 包名：com.jalnoren.plugin.parentcenter.dialog
 *
 * 描述：课程目标弹窗
 */
class LearningGoalsAchieveDialog : BaseNewDialog<BaseView, BasePresenter<BaseView>>, BaseView {

    var currentPage: Int
    var pageCount: Int
    var courseName: String

    constructor(context: Context, courseName: String, index: Int, pageNum: Int) : super(context) {
        this.courseName = courseName
        this.currentPage = index
        this.pageCount = pageNum
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_learning_goals_achieve
    }

    override fun createPresenter(): Nothing? {
        return null
    }

    override fun initView() {
        val tvGoals = findViewById<AutoTextView>(R.id.tv_goals)
        // The name is wrapped in 【】 brackets, so an empty name still shows the brackets.
        tvGoals.text = "【" + courseName + "】"

        val lay = findViewById<AutoRelativeLayout>(R.id.lay)
        lay.setOnClickListener {
            dismiss()
        }

        // A page count of one, zero or less hides the label. With pageCount 3 and currentPage 2 it
        // reads "2/3", and currentPage is shown exactly as passed in.
        if (pageCount <= 1) {
            findViewById<AutoTextView>(R.id.tv_page_num).visibility = View.GONE
        } else {
            findViewById<AutoTextView>(R.id.tv_page_num).text = "" + currentPage + "/" + pageCount
            findViewById<AutoTextView>(R.id.tv_page_num).visibility = View.VISIBLE
        }

        //设置定时隐藏
        findViewById<AutoRelativeLayout>(R.id.lay).postDelayed({
            // Runs on the UI thread 3000 ms after initView, through the layout's postDelayed.
            dismiss()
        }, 3000L)
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {
    }

}

/*
 * Shows usage log entries in a dialog: initView flattens the given records into one list of rows
 * and hands it to UseLogAdapter on a vertical RecyclerView. Each record yields a date row followed
 * by its content rows, and blank entries are dropped. When no row survives the filter, a no-data
 * panel with a placeholder message is made visible. No presenter is created, and the BaseView
 * callbacks do nothing.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.UseLogAdapter
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.bean.UseLogItemBean
import com.jalnoren.plugin.parentcenter.bean.UseLogRecordBean
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Describe:使用日志弹窗
 */
class UseLogDialog(context: Context, var useLog: List<UseLogRecordBean>?) : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {

    val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA) // 日期格式
    val timeFormat = SimpleDateFormat("HH:mm", Locale.CHINA) // 时间格式

    override fun initView() {
        val newList: MutableList<UseLogItemBean> = mutableListOf()
        // A null useLog or a null record list adds nothing. For two records, one with a date and
        // two complete entries and one with an empty date and a single entry that lacks a time,
        // newList ends with three rows: the first record's date followed by its two entries.
        useLog?.forEach { record ->
            if (!TextUtils.isEmpty(record.date)){
                newList.add(UseLogItemBean().addTiem(record.date))
            }
            record.list?.forEachIndexed { index, content ->
                if (content != null && !TextUtils.isEmpty(content.time) && !TextUtils.isEmpty(content.content)) {
                    newList.add(UseLogItemBean().addContent(content.time, content.content))
                }
            }
        }
        if (newList.isEmpty()){
            findViewById<AutoRelativeLayout>(R.id.lin_no_data).visibility = View.VISIBLE
            findViewById<AutoTextView>(R.id.tv_tag).text = "您暂时还没有使用日志喔~"
        }
        findViewById<RecyclerView>(R.id.recy_use_log).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recy_use_log).adapter = UseLogAdapter(context, newList)

        findViewById<AutoTextView>(R.id.tv_know).setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_use_log
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}

}

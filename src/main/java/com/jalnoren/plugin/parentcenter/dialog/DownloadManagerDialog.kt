/*
 * Asks the user to confirm deleting the selected content, showing the item count and total size
 * passed in. initView builds the message from packNum and packSize. Each button dismisses the
 * dialog, then calls the listener the caller assigned, if any. No presenter is used, and the
 * LogoutView methods are left empty.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.view.View

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.ui.view.LogoutView
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 描述：下载管理删除确认Dialog
 */
class DownloadManagerDialog(context: Context?, packNum: String, packSize: String)
    : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context!!), LogoutView {

    //包数量
    var packNum: String = ""
        set(value) {
            field = value
        }

    //包大小
    var packSize: String = ""
        set(value) {
            field = value
        }

    //取消监听
    var cancelListener: View.OnClickListener? = null

    //确定监听
    var confirmListener: View.OnClickListener? = null

    /**
     * The constructor parameters share the property names, so this. is needed to store them in the
     * properties.
     */
    init {
        this.packNum = packNum
        this.packSize = packSize
    }

    override fun getCurrentContext(): Context {
        return context
    }

    /**
     * For example, packNum "3" and packSize "12MB" give a message that 3 items totalling 12MB are
     * selected. The listeners are read only at click time, so they may be assigned after the
     * dialog is built.
     */
    override fun initView() {
        //信息
        findViewById<AutoTextView>(R.id.tv_title).text = "您一共选中了${packNum}个内容，总计" + packSize + ", 确定要删除选中内容吗？"
        //取消
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismissing first means the listener runs with the dialog already closing.
                dismiss()
                cancelListener?.onClick(v)
            }
        })
        //确定
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                // A null confirmListener makes confirm just close the dialog, without deleting
                // anything.
                confirmListener?.onClick(v)
            }
        })
    }

    override fun showLoading(msg: String) {
    }

    override fun logoutSuccess() {
    }

    override fun logoutFail(msg: String) {
    }

    override fun createPresenter(): BasePresenter<BaseView>? = null

    override fun getLayoutId(): Int = R.layout.dialog_download_manager
}

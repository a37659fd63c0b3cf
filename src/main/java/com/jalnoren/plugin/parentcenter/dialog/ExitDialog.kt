/*
 * Asks whether to leave the parent center and passes the answer to the NetTipInterface given at
 * construction. initView sizes the container, text and buttons through LayoutUtil, sets the
 * question text in code and wires cancel and confirm to the matching interface method, each
 * followed by dismiss. No presenter backs it, and its LogoutView methods are empty.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.ui.view.LogoutView
import com.jalnoren.utils.LayoutUtil

/**
 * Description：退出家长中心提示框
 */
class ExitDialog(context: Context?, private val netTipInterface: NetTipInterface) :
    BaseNewDialog<BaseView, BasePresenter<BaseView>>(context!!), LogoutView {

    /**
     * Hands the dialog's own context to the view contract.
     */
    override fun getCurrentContext(): Context {
        return context
    }

    /**
     * The container is sized to 845 by 500 with 60 padding on every side, and the question text
     * set below replaces whatever text the layout gives tv_tipInfo.
     */
    override fun initView() {
        LayoutUtil.initRelWH(findViewById(
                R.id.lay_logout), 845f, 500f
        )
        LayoutUtil.initPadding(findViewById(R.id.lay_logout), 60f, 60f, 60f, 60f)
        LayoutUtil.initTs(findViewById(R.id.tv_tipInfo), 46)
        LayoutUtil.initRelMargins(findViewById(R.id.tv_tipInfo), 0f, 100f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById(R.id.tv_cancel), 310f, 106f)
        LayoutUtil.initLinView(findViewById(R.id.tv_confirm), 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_cancel), 50)
        LayoutUtil.initTs(findViewById(R.id.tv_confirm), 50)
        findViewById<TextView>(R.id.tv_tipInfo)?.text = "确定退出家长中心吗?"
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                // The interface is called before dismiss, so the callback runs while the dialog is
                // still showing.
                netTipInterface?.cancel()
                dismiss()
            }
        })
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirm follows the same order as cancel: the caller's handler first, then
                // dismiss.
                netTipInterface?.confirm()
                dismiss()
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.dialog_exit_parent_center

    /**
     * With no presenter created, nothing calls the LogoutView methods below except the base class,
     * and they do nothing.
     */
    override fun createPresenter(): BasePresenter<BaseView>? = null

    override fun showLoading(msg: String) {
    }

    override fun logoutSuccess() {
    }

    override fun logoutFail(msg: String) {
    }

}

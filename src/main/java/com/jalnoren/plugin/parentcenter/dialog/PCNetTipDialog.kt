/*
 * Asks the user to confirm or cancel a network notice and passes the choice to an optional
 * NetTipInterface listener. The constructor stores the listener. initView sizes the panel, the
 * button row and both buttons through LayoutUtil, then wires each button to call its listener
 * method and dismiss. With no listener, either button just closes the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.utils.LayoutUtil

/**
 * 网络提示窗
 */
class PCNetTipDialog : BaseNewDialog<BaseView, BasePresenter<BaseView>>, BaseView {

    /**
     * Set once in the constructor and read only by the two click handlers, both through safe
     * calls.
     */
    private val netTipListener: NetTipInterface?

    constructor(context: Context?, net: NetTipInterface?) : super(context!!) {
        netTipListener = net
    }
    /**
     * Unlike in the help and login dialogs, no background tap is wired in this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_net_tip
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initView() {
        LayoutUtil.initRelWH(findViewById(R.id.lay_net_tip), 845f, 0f)
        LayoutUtil.initPadding(findViewById(R.id.lay_net_tip), 60f, 60f, 60f, 60f)

        LayoutUtil.initTs(findViewById(R.id.tv_tipInfo), 46, 34)

        LayoutUtil.initRelMargins(findViewById(R.id.lin_btn), 0f, 60f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById(R.id.tv_cancel), 310f, 106f)
        LayoutUtil.initLinView(findViewById(R.id.tv_confirm), 310f, 106f, 50f, 0f, 0f, 0f)

        LayoutUtil.initTs(findViewById(R.id.tv_cancel), 50)
        LayoutUtil.initTs(findViewById(R.id.tv_confirm), 50)

        //点击取消
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            // The listener is called before dismiss(), so its callback runs while the dialog is
            // still showing.
            netTipListener?.cancel()
            dismiss()
        }

        //点击确定
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            netTipListener?.confirm()
            dismiss()
        }

    }

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {

    }
}

/*
 * Lets the user pay for one selected goods item in a dialog shown over PayMethodActivity. initView
 * shows the price and the Alipay and WeChat Pay rows. A row appears only if the platform offers
 * that method and its payment bridge reports itself present, and the first such method is
 * preselected. pay() starts the purchase through the bridge for the chosen method and shows a
 * loading dialog until dismissLoading is called. Closing the dialog or finding no usable method
 * reports a result code through LyPayGameCallback.callPay. Every dismiss also finishes
 * rootActivity.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View

import com.jalnoren.app.App
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.plugin.account.manager.LyManager
import com.jalnoren.plugin.account.manager.callback.LyPayGameCallback
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.activity.PayMethodActivity
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugins.pao.AlipayForLYPao
import com.jalnoren.plugins.pao.WeixinPayForLYPao
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPlatformInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyUserInfoBean
import com.ralbetec.jalnoren.account.core.manager.MamaleAccountManager

import kotlinx.android.synthetic.main.dialog_pay_method.*

import java.util.ArrayList

/**
 * 支付弹窗
 */
class PayMethodDialog
/**
 * 构造函数
 */
(context: Context,
 /**
  * 当前选中的商品
  */
 val data: LyGoodsListDataBean,
 /**
  * 获取当前页面的 Activity
  */
 val rootActivity: PayMethodActivity) : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context) {
    /**
     * 支付方式
     */
    private var payType: String = ""
    // Non-null while a purchase is being started; pay() uses it to ignore repeat taps.
    private var loadingDialog: LoadingDialog? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_pay_method
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initView() {
        // The original price is shown only when dis is "0" and original_price is non-empty; for
        // example, dis "0", original_price "30" and price "25" show 30, and any other dis shows
        // price.
        if (TextUtils.equals("0", data.dis) && !TextUtils.isEmpty(data.original_price)) {
            tv_money.text = data.original_price
        } else {
            tv_money.text = data.price
        }
        iv_close_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Closing by hand reports code "2" for this goods identifier before dismissing,
                // which also finishes the activity.
                LyPayGameCallback.callPay("2", "", data.good_ident)
                dismiss()
            }
        })
        // Underlines the agreement link and turns on anti-aliasing for its text.
        tv_privacy_agreement.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        tv_privacy_agreement.paint.setAntiAlias(true)
        tv_privacy_agreement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val app: App = App.get()
                // Opens the payment agreement on the current activity for the account platform id.
                WebAgreementManager.showPayAgreement(app.curAct, MamaleAccountManager.get().getPlatformId())
            }
        })

        //获取是否支持支付宝支付和微信支付
        val lyPlatformInfoDataBean: LyPlatformInfoDataBean? = LyManager.getPlatformInfo()
        // Null when there is no platform info or it lists no payment field.
        var methods: List<String>? = lyPlatformInfoDataBean?.payment
        // Drops methods whose payment bridge is not available, so the list can become empty here.
        methods = filterPayMethods(methods)
        // 管理支付方式
        if (methods == null || methods.isEmpty()) {
            // 不支持任何支付方式
            LyPayGameCallback.callPay("0", "", data.good_ident)
            dismiss()
        } else {
            // 初始化样式
            val len: Int = methods.size
            // Each listed method reveals its row, and the first becomes the default; for example,
            // ["weixinpay","alipay"] shows both rows and selects WeChat Pay.
            var index: Int = 0
            var method: String
            while (index <= len - 1) {
                method = methods.get(index)
                if (TextUtils.equals("alipay", method)) {
                    ll_ali.visibility = View.VISIBLE
                } else if (TextUtils.equals("weixinpay", method)) {
                    ll_wechet.visibility = View.VISIBLE
                }
                if (index == 0) {
                    updatePayTypeSelection(method)
                }
                if (index == len - 1) {
                    break
                }
                index += 1
            }
        }
        tv_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                pay()
            }
        })
        ll_ali.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                updatePayTypeSelection(alipayType)
            }
        })
        ll_wechet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                updatePayTypeSelection(weixinPayType)
            }
        })
    }

    /**
     * 筛选出当前可用的支付宝/微信支付方式
     */
    private fun filterPayMethods(methods: List<String>?): List<String>? {
        // Null input stays null; otherwise only the two known names whose bridge reports available
        // are kept, in their original order and with duplicates kept.
        if (methods == null) {
            return null
        }
        val checkList: MutableList<String> = ArrayList()
        for (sub in methods) {
            if (TextUtils.equals(sub, weixinPayType) && WeixinPayForLYPao.exit()) {
                checkList.add(sub)
            } else if (TextUtils.equals(sub, alipayType) && AlipayForLYPao.exit()) {
                checkList.add(sub)
            }
        }
        return checkList
    }

    /**
     * 更新页面的样式
     */
    private fun updatePayTypeSelection(type: String) {
        // At most one row is marked selected; a type matching neither constant clears both rows.
        ll_wechet.isSelected = weixinPayType == type
        ll_ali.isSelected = alipayType == type
        this.payType = type
    }

    /**
     * 支付
     */
    private fun pay() {
        // Blocks a second purchase while the loading dialog from an earlier tap is still showing.
        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            return
        }
        // The network is checked before the loading dialog appears, so an offline tap leaves no
        // spinner behind.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort("当前网络不可用")
            return
        }
        loadingDialog = LoadingDialog.Builder().create(context)
        loadingDialog?.show()

        // The phone number falls back to an empty string when there is no user or no phone.
        val user: LyUserInfoBean? = LyManager.getUserInfo()
        var phone: String = ""
        if (user != null) {
            phone = user.phone ?: ""
        }
        when (payType) {
            // Both bridges receive the goods id, identifier, phone, chosen type and the dis flag.
            alipayType -> AlipayForLYPao.purchase(data.id, data.good_ident, phone, payType, data.dis)
            weixinPayType -> WeixinPayForLYPao.purchase(data.id, data.good_ident, phone, payType, data.dis)
        }
    }


    // Clears the reference after hiding it, so the next pay() is not blocked.
    fun dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
        loadingDialog = null
    }

    // The base dialog closes first, then the spinner, then the hosting activity.
    override fun dismiss() {
        super.dismiss()
        dismissLoading()
        rootActivity?.finish()
    }

    // These values must match the method names in the platform's payment list, since filtering and
    // selection compare against them.
    companion object {
        /**
         * 微信
         */
        const val weixinPayType = "weixinpay"
        /**
         * 支付宝支付方式
         */
        const val alipayType = "alipay"
    }
}

/*
 * Runs one in-app purchase for the game from start to finish. toPay stores the item and its ident
 * in shared fields, then sends the user to login or to parental verification on the UI thread.
 * Both success paths check the account's stored in-app orders: an item already owned gets a toast
 * and a success callback, otherwise payMerchandise runs. For a zero-price item, payMerchandise
 * uploads the order and reports success; for any other item it starts the payment screen and maps
 * the result to the game's success or fail callback. The fields hold only the latest request, so a
 * second toPay before verification finishes changes the item that gets paid.
 */
package com.jalnoren.plugin.account.manager

import android.text.TextUtils

import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.bean.PurchaseDataBean
import com.jalnoren.plugin.account.api.AccountManage
import com.jalnoren.plugin.account.bean.InAppOrderBean
import com.jalnoren.plugin.account.bean.PostSysInAppOrderBean
import com.jalnoren.plugin.account.dialog.CommonSucceedPayDialog
import com.jalnoren.plugins.pao.PayPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 描述：商品购买
 */
object MerchandisePurchaseManager {

    /**
     * 购买的商品及其标识
     */
    private var mPurchaseDataBean: PurchaseDataBean? = null
    /**
     * The default from toPay is an empty string, which makes isNeedPayMerchandise skip the
     * ownership check.
     */
    private var mIdent: String? = null
    const val TAG = "MerchandisePurchaseManager_TAG"

    /**
     * 购买商品
     *
     * @param purchaseDataBean
     * @param ident 商品ident
     */
    fun toPay(purchaseDataBean: PurchaseDataBean, ident: String = "") {

        // When offline it returns quietly, without a toast or a game callback, and the stored
        // fields stay unchanged.
        if (!NetUtil.isNetActive()) {
            return
        }

        // 保存购买的商品和标识
        mPurchaseDataBean = purchaseDataBean
        // These are set before the task is posted, so the posted task and every later listener
        // read this request.
        mIdent = ident

        UIUtil.postTaskSafely {
            if (LoginManager.isLogin()) {
                showParentVerify()
            } else {
                showLogin()
            }
        }
    }

    /**
     * 显示登录页面
     */
    internal fun showLogin() {
        val app = App.get()
        // Only success does anything. On cancel the game gets no callback at all.
        LoginManager.login(app.curAct, 8, object : ILoginListener {
            override fun success() {
                if (isNeedPayMerchandise(mIdent)) {
                    payMerchandise()
                } else {
                    showAlreadyPayToast()
                    callbackPaySucceed()
                }
            }

            override fun cancel() {

            }

            override fun onEnd() {
            }

            override fun onStart() {
            }
        })
    }

    /**
     * 显示家长认证
     */
    internal fun showParentVerify() {
        // verifyFailure is empty, so a failed or locked verification sends no fail callback to the
        // game.
        VerifyPao.showVerify(1, 10013, "内购", object : VerifyListener {
            override fun verifySuccessful() {
                if (isNeedPayMerchandise(mIdent)) {
                    payMerchandise()
                } else {
                    showAlreadyPayToast()
                    callbackPaySucceed()
                }
            }

            override fun verifyFailure(isLock: Boolean) {
            }
        })
    }

    /**
     * 判断是否需要购买商品
     *当 ident 这个标识对应的商品已经在库中存过，表示已经购买过，
     * @param ident 标识
     * @return
     */
    internal fun isNeedPayMerchandise(ident: String?): Boolean {
        // A null or empty ident means the item is always treated as not yet bought.
        if (TextUtils.isEmpty(ident)) {
            return true
        }

        val inAppOrders = JalnorenAccountManager.get().inAppOrders
        if (CollectionUtil.isEmpty(inAppOrders)) {
            return true
        }

        if (inAppOrders != null) {
            for (orderBean in inAppOrders) {
                // Ownership is matched by sku. For example, ident "vip" and a stored order with
                // sku "vip" return false, meaning no payment is needed.
                if (TextUtils.equals(orderBean?.sku, ident)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 支付
     */
    internal fun payMerchandise() {
        // The network is checked again because this can run well after toPay, once login or
        // verification has finished.
        if (!NetUtil.isNetActive()) {
            UIUtil.postTaskSafely { ToastUtil.toastShort("当前无网络，请检查网络设置。") }
            return
        }

        // 支付
        val purchaseDataBean = mPurchaseDataBean
        if (purchaseDataBean != null) {
            // The price is compared as an exact string, so "0.00" or "0.0" still goes to the
            // payment path.
            if (TextUtils.equals(purchaseDataBean.price, "0")) {
                // 购买的商品是 0 元，无需弹出支付对话框
                BBLogUtil.d(TAG, "商品价格为0元")
                val ident = mIdent
                // A null ident means neither the upload nor the success callback happens.
                if (ident != null) {
                    syncInAppOrder(arrayListOf(ident))
                    // Success is reported at once, without waiting for the upload in
                    // syncInAppOrder to finish.
                    callbackPaySucceed()
                }
            } else {
                val mainActivity = App.get().mainActivity
                PayPao.toPay(mainActivity, purchaseDataBean) { requestCode, resultCode, data ->
                    BBLogUtil.d(TAG, "requestCode: " + requestCode + " resultCode:" + resultCode + " ")
                    // Only results for this request code are handled. Any resultCode other than 1
                    // or 2 sends neither callback.
                    if (requestCode == 8888) {

                        when (resultCode) {
                            1 -> {
                                BBLogUtil.d(TAG, "支付成功")
                                val dialog = CommonSucceedPayDialog(mainActivity)
                                dialog.setHeadTitle("支付成功")
                                dialog.setHint("您已成功购买" + purchaseDataBean.productName)
                                // The game hears of success only when the dialog is dismissed, not
                                // when the payment result comes back.
                                dialog.setOnDismissListener {
                                    callbackPaySucceed()
                                }
                                dialog.show()
                                // 支付成功，更新用户信息
                                JalnorenAccountManager.get().updateUser()
                            }
                            2 -> {
                                BBLogUtil.d(TAG, "支付失败")

                                callbackPayFail()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 回调：支付失败
     */
    internal fun callbackPayFail() {
        // Both callbacks send the event name with the key "RESULT" and an empty value.
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_PAY_FAIL", "RESULT", "")
    }

    /**
     * 回调：支付成功
     */
    internal fun callbackPaySucceed() {
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", "")

    }

    /**
     * 显示toast：已经支付过
     */
    internal fun showAlreadyPayToast() {
        // The toast is queued on the UI thread after a 1 ms delay.
        UIUtil.postTaskDelay({
            ToastUtil.toastShort("您已购买过该内容")
        }, 1)
    }

    /**
     * 上传已购商品
     *
     * @param goodIdent 已购的商品标识
     */
    private fun syncInAppOrder(goodIdent: ArrayList<String>) {
        // Without user info, nothing is uploaded and nothing is reported.
        val userInfo = JalnorenAccountManager.get().userInfo
        if (userInfo != null) {

            val appName = ApkUtil.getAppName()
            val phone = userInfo.phone ?: ""
            val channel = App.get().channel
            val body = NetUtil.createRequestBody(PostSysInAppOrderBean(goodIdent, appName, phone, "2", channel))
            // The upload runs on the io scheduler. The result and any error are ignored, so a
            // failed upload is never retried or shown.
            AccountManage.get().sysInAppOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseRespBean<List<InAppOrderBean>>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(t: BaseRespBean<List<InAppOrderBean>>) {
                    }
                })

        }
    }
}

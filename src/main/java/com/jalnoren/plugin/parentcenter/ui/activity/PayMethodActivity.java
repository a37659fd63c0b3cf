/*
 * Shows a payment-method dialog for one product and reports the outcome through LyPayGameCallback
 * with a status code: "0" for a missing id, "2" when no product details are found and "1" on a
 * successful payment. toActivity passes the id and the "dis" text as extras. onCreate reads them
 * back, looks up the product, registers this activity as the view for both the WeChat and Alipay
 * presenters, and queues the dialog through FifoDialogManager. The Alipay and WeChat callbacks
 * hide the dialog's loading indicator and toast failures. The activity finishes after a successful
 * payment, leaving it open after a failure so the user can retry.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.account.manager.LyManager;
import com.jalnoren.plugin.account.manager.callback.LyPayGameCallback;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.dialog.PayMethodDialog;
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager;
import com.jalnoren.plugins.interfaces.pay.IAliPayView;
import com.jalnoren.plugins.interfaces.pay.IWeixinPayView;
import com.jalnoren.plugins.pao.AlipayForLYPao;
import com.jalnoren.plugins.pao.WeixinPayForLYPao;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean;

/**
 * 描述：支付方式Activity
 */
public class PayMethodActivity extends BaseActivity implements IAliPayView, IWeixinPayView {

    private PayMethodDialog payDialog;
    private String mProductId;
    private String mDis;



    /**
     * The extras go under the keys "id" and "dis", which onCreate reads back. The fade-in
     * transition replaces the default start animation.
     */
    public static void toActivity(Activity activity, String id, String dis) {
        Intent intent = new Intent(activity, PayMethodActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("dis", dis);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
    }

    @Override
    public View initContentView() {
        // The content is an empty layout because everything visible comes from the payment dialog.
        return new RelativeLayout(this);
    }

    /**
     * The empty body swallows the back press, so back does not finish the activity.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        if (getIntent() != null) {
            mProductId = getIntent().getStringExtra("id");
            mDis = getIntent().getStringExtra("dis");

        }
        // A null or empty id reports status "0" and finishes before any presenter or dialog is set
        // up, so payDialog stays null.
        if (TextUtils.isEmpty(mProductId)) {
            LyPayGameCallback.INSTANCE.callPay("0", "id is empty", mProductId);
            finish();
            return;
        }

        LyGoodsListDataBean bean = LyManager.getProductDetail(mProductId);
        if (bean != null) {
            // The dis value is stored on the bean before the dialog is built from it.
            bean.setDis(mDis);
            // 微信支付
            WeixinPayForLYPao.INSTANCE.initPresenter(this);
            // 阿里支付
            AlipayForLYPao.INSTANCE.initPresenter(this);
            // The dialog is built on the activity that App reports as current, with this activity
            // passed as its third argument.
            payDialog = new PayMethodDialog(App.get().getCurAct(), bean, this);
            FifoDialogManager.INSTANCE.showDialog(payDialog, null);
        } else {
            // An id with no product details reports status "2" and closes the activity.
            LyPayGameCallback.INSTANCE.callPay("2", "", mProductId);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The loading indicator and the dialog are dismissed before the activity is torn down, so
        // they do not outlive it.
        if (payDialog != null) {
            payDialog.dismissLoading();
            payDialog.dismiss();
        }
        super.onDestroy();
    }

    //=============================== Alipay =========================================
    //支付结束
    @Override
    public void paySuccess() {
        LyPayGameCallback.INSTANCE.callPay("1", "", mProductId);
        finish();
    }

    @Override
    public void loadOrderFailure(String msg) {
        hideLoadingView();
        ToastUtil.toastShort(msg);
    }

    @Override
    public void loadOrderSuccess(String orderInfo) {
        hideLoadingView();
        // The order info returned by the order request is handed straight to the Alipay payV2
        // call, with this activity as context.
        AlipayForLYPao.INSTANCE.payV2(PayMethodActivity.this, orderInfo);
    }

    @Override
    public void payError(String code, String errorMsg) {
        // A null or empty error message falls back to the default failure text before toasting.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "支付失败";
        }
        ToastUtil.toastShort(errorMsg);
    }


    //=============================== Weixin =========================================

    @Override
    public void loadWeixinOrderInfoSuccess() {
        hideLoadingView();
    }

    @Override
    public void loadWeixinOrderInfoFailure(String msg) {
        hideLoadingView();
        ToastUtil.toastShort(msg);
    }

    @Override
    public void payWeixinSuccess() {
        hideLoadingView();
        LyPayGameCallback.INSTANCE.callPay("1", "", mProductId);
        finish();
    }

    @Override
    public void payWeixinError(String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastShort(errorMsg);
    }

    @Override
    public void payWeixinCancle() {
        // A cancelled WeChat payment shows the same failure toast but keeps the activity open.
        hideLoadingView();
        ToastUtil.toastShort("支付失败");
    }

    private void hideLoadingView() {
        // The null check covers early exits from onCreate, where the dialog was never created.
        if (payDialog != null) {
            payDialog.dismissLoading();
        }
    }
}

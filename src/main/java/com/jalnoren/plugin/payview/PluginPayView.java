/*
 * Registers as the PayView module and serves as its own IPay implementation. It initialises the
 * pay SDK at application start. For a purchase it starts PayMethodActivity while remembering the
 * purchase and listener, and it receives that activity's result through onPayResult, which
 * forwards it with REQUEST_CODE_PAY. The remembered purchase lets retryToPay start the same
 * payment again from the current activity.
 */
package com.jalnoren.plugin.payview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.PurchaseDataBean;
import com.jalnoren.plugin.payview.activity.MemberCenterActivity;
import com.jalnoren.plugin.payview.activity.PayMethodActivity;
import com.jalnoren.plugin.payview.activity.SubscribeDetailForCNActivity;
import com.jalnoren.plugin.payview.manager.JalnorenPayManager;
import com.jalnoren.plugins.interfaces.IPay;

/**
 * The pay-view plugin: starts the pay SDK with the app and pays for products on PayMethodActivity
 * (channel list, order, confirm, QR code); opens the member center (MemberCenterActivity).
 */
public class PluginPayView extends AppModule<IPay> implements IPay {
    /**
     * Overwritten by each toPay call, so only the latest request and its listener are kept.
     */
    private PurchaseDataBean lastPurchase;
    private OnPayResultListener listener;

    public PluginPayView(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.PayView;
    }

    @Override
    public IPay getModuleImpl() {
        return this;
    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        // SDK setup happens together with the application, not on the first payment.
        JalnorenPayManager.getInstance().initPay();
    }

    @Override
    public void toPay(Activity activity, PurchaseDataBean purchaseDataBean, OnPayResultListener listener) {
        // Stored before the activity starts, so the result it sends back finds this listener.
        lastPurchase = purchaseDataBean;
        this.listener = listener;
        // The price goes as text in yuan; PayMethodActivity converts it to fen.
        PayMethodActivity.start(activity, purchaseDataBean.getProductName(), purchaseDataBean.getProductId(), purchaseDataBean.getPrice());
    }

    @Override
    public void retryToPay() {
        // Before the first toPay call there is nothing to retry, and the call does nothing.
        if (lastPurchase != null) {
            toPay(App.get().getCurAct(), lastPurchase, listener);
        }
    }

    /** PayMethodActivity's result, handed to the caller of toPay. */
    public void onPayResult(int resultCode, Intent data) {
        if (listener != null) {
            // Always reports REQUEST_CODE_PAY; data is null when PayMethodActivity sends the
            // result.
            listener.onActivityResult(REQUEST_CODE_PAY, resultCode, data);
        }
    }

    @Override
    public void gotoSubscribeDetail(Activity activity, String entry, String extra) {
        // With no activity it falls back to the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK and gets no result back.
        Intent intent = new Intent(activity != null ? activity : App.get(), SubscribeDetailForCNActivity.class);
        intent.putExtra(SubscribeDetailForCNActivity.FROM_KEY, entry);
        intent.putExtra(SubscribeDetailForCNActivity.FROM_ID_KEY, extra);
        if (activity != null) {
            activity.startActivityForResult(intent, SubscribeDetailForCNActivity.REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }

    /** Opens the member center; entry is where it was opened from (its "FROM" extra). */
    @Override
    public void showPayActivity(String entry) {
        // Same fallback as gotoSubscribeDetail, but started without waiting for a result.
        Activity activity = App.get().getCurAct();
        Context context = activity != null ? activity : App.get();
        Intent intent = new Intent(context, MemberCenterActivity.class);
        intent.putExtra("FROM", entry);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Presenter that passes each pay step to the JalnorenPayManager singleton and turns its
 * IPayCallback events into calls on the view.
 */
package com.jalnoren.plugin.wechatpay.presenter;

import com.jalnoren.app.App;
import com.jalnoren.plugin.payview.manager.JalnorenPayManager;
import com.jalnoren.plugins.interfaces.pay.IWeChatPayView;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.internal.ApkUtil;

/**
 * WeChat pay for PluginWeChatPay's view, through the pay server flow of JalnorenPayManager (order,
 * WeChat, confirm). A purchase counts as done only when the server confirms it.
 */
public class WeChatPayPresenter {
    private final IWeChatPayView view;

    public WeChatPayPresenter(IWeChatPayView view) {
        this.view = view;
    }

    /** WeChat can pay when its app is installed. */
    public void checkWeChatPay() {
        // The result goes straight to the view; nothing is cached here.
        view.onCheckWeChatPay(ApkUtil.isInstalled(App.get(), "com.tencent.mm"));
    }

    /** payLoad is the caller's JSON handed to the pay server with the order; the price is the server's. */
    public void purchase(final String productID, String productName, String payLoad) {
        // The account id is read when purchase is called, not when the presenter is created.
        JalnorenPayManager.getInstance().pay(payLoad, AccountManager.get().getAccountId(), PayType.WECHAT,
                productID, productName, productName, 0, "", new IPayCallback() {
                    // Does nothing, so a success on the client side leaves the view waiting for
                    // onServerSuccess or onServerFail.
                    public void onSuccess() {
                    }

                    public void onFail(int code, String message) {
                        view.onPurchaseFail(message);
                    }

                    public void onCancel() {
                        view.onPurchaseCancel();
                    }

                    public void onServerSuccess() {
                        // productID is final so that this inner callback can hand the purchased id
                        // to the view.
                        view.onPurchaseSuccess(productID);
                    }

                    public void onServerFail(String errorJson) {
                        // The server's raw error JSON is passed to the view as the failure
                        // message.
                        view.onPurchaseFail(errorJson);
                    }

                    // QR-code events are ignored.
                    public void onQrcode(PayType payType, String qrcodeUrl) {
                    }
                });
    }

    /** Leaves the pay flow; an unfinished order stays unpaid. */
    public void cancelPurchase() {
        // Nothing reaches the view from here; only the pay manager is told to exit.
        JalnorenPayManager.getInstance().exitForPay("");
    }
}

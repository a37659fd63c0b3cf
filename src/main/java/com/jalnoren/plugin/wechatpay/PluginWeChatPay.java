/*
 * Exposes payment checking, purchase and cancellation as a plugin by forwarding each call to a
 * presenter built from the view given to initPresenter. initPresenter must run first; until then,
 * every other call returns silently without doing anything.
 */
package com.jalnoren.plugin.wechatpay;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.wechatpay.presenter.WeChatPayPresenter;
import com.jalnoren.plugins.interfaces.IWeChatPay;
import com.jalnoren.plugins.interfaces.pay.IWeChatPayView;

/**
 * 描述：微信支付插件
 */
public class PluginWeChatPay extends BasePlugin implements IWeChatPay {
 
    /**
     * Stays null until initPresenter is called, and each later call replaces it with a new
     * presenter bound to the newly given view.
     */
    private WeChatPayPresenter presenter;


    /**
     * 初始化 Presenter
     */
    @Override
    public void initPresenter(IWeChatPayView iWeChatPayView) {
        presenter = new WeChatPayPresenter(iWeChatPayView);
    }

    /**
     * 检查微信支付
     */
    @Override
    public void checkWeChatPay() {
        if (presenter == null){
            return;
        }

        presenter.checkWeChatPay();
    }

    /**
     * 购买
     */
    @Override
    public void purchase(String productID, String productName, String payLoad) {
        if (presenter == null){
            return;
        }

        presenter.purchase(productID,productName,payLoad);
    }

    /**
     * 取消支付
     */
    @Override
    public void cancelPurchase() {
        if (presenter == null){
            return;
        }

        presenter.cancelPurchase();
    }
}

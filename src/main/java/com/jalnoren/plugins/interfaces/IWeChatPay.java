/*
 * Purchase results go to the IWeChatPayView given to initPresenter, because checkWeChatPay,
 * purchase and cancelPurchase all return nothing.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.plugins.interfaces.pay.IWeChatPayView;

/**
 * The legacy WeChat pay plugin (PluginWeChatPay): a view first binds itself, then checks WeChat,
 * buys a product or cancels.
 */
public interface IWeChatPay {
    void initPresenter(IWeChatPayView iWeChatPayView);

    void checkWeChatPay();

    void purchase(String productID, String productName, String payLoad);

    void cancelPurchase();
}

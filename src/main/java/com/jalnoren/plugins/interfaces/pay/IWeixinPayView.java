/*
 * Order and payment results come as separate success and failure callbacks, and a cancel gets its
 * own callback with no message.
 */
package com.jalnoren.plugins.interfaces.pay;

/**
 * The screen that pays with the LY WeChat pay plugin: told how the order and the payment ended.
 */
public interface IWeixinPayView {
    void loadWeixinOrderInfoSuccess();

    void loadWeixinOrderInfoFailure(String msg);

    void payWeixinSuccess();

    void payWeixinError(String errorMsg);

    void payWeixinCancle();
}

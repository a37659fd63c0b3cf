/*
 * loadOrderSuccess carries the order info string, and payError carries a code beside its message,
 * so a failed payment can be told apart from a failed order.
 */
package com.jalnoren.plugins.interfaces.pay;

/**
 * The screen that pays with the LY Alipay plugin: told how the order and the payment ended.
 */
public interface IAliPayView {
    void paySuccess();

    void loadOrderFailure(String msg);

    void loadOrderSuccess(String orderInfo);

    void payError(String code, String errorMsg);
}

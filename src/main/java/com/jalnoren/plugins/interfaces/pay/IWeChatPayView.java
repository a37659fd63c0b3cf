/*
 * Only onPurchaseSuccess names the product; a failure carries a message and a cancel carries
 * nothing.
 */
package com.jalnoren.plugins.interfaces.pay;

/**
 * The screen that pays with the WeChat pay plugin: told whether WeChat can pay and how a purchase
 * ended.
 */
public interface IWeChatPayView {
    void onCheckWeChatPay(boolean available);

    void onPurchaseSuccess(String productID);

    void onPurchaseFail(String message);

    void onPurchaseCancel();
}

/*
 * The outcome of a buy: the purchase data string, already owned, an error code, or a cancel.
 */
package com.ralbetec.jalnoren.pay;

public interface IHuaweiBuyResultCallback {
    void onSuccess(String inAppPurchaseDataStr);

    void onProductOwned();

    void onFail(int errorCode);

    void onCancel();
}

/*
 * Two-outcome callback for restoring purchases: a String result, or a failure message.
 */
package com.ralbetec.jalnoren.pay.http;

public interface IRestorePurchaseCallback {
    void onSuccess(String result);

    void onFail(String message);
}

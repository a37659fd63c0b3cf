/*
 * Subclasses must implement onFail; an override of onSuccess that skips super never reaches
 * onResult.
 */
package com.ralbetec.jalnoren.pay.http.huawei;

/**
 * Result of one request to the pay server. onSuccess hands the value to onResult unless
 * overridden.
 */
public abstract class PayCallback<T> {
    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }

    public abstract void onFail(String message);
}

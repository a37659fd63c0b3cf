/*
 * Two-outcome callback: a typed value on success, the Exception on failure.
 */
package com.ralbetec.jalnoren.pay.internal;

public interface ISuccessCallback<T> {
    void onSuccess(T t);

    void onFail(Exception ex);
}

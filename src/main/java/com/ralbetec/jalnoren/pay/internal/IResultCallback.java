/*
 * Single-method generic callback that receives one result of type T.
 */
package com.ralbetec.jalnoren.pay.internal;

public interface IResultCallback<T> {
    void onResult(T result);
}

/*
 * The result arrives typed as Object, so receivers cast it to PayResult.
 */
package com.ralbetec.jalnoren.pay;

/**
 * Receives the converted pay result (a {@link com.ralbetec.jalnoren.pay.internal.PayResult}).
 */
public interface IOnPaymentListener {
    void onResult(Object result);
}

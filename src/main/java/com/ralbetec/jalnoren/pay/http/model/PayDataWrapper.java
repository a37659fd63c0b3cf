/*
 * Generic envelope whose single public field pay_data holds a channel's typed payload.
 */
package com.ralbetec.jalnoren.pay.http.model;

public class PayDataWrapper<T> {
    public T pay_data;
}

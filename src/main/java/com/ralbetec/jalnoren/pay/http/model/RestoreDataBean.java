/*
 * Restore reply: paymentChannelId is a String here, and list holds untyped entries that callers
 * must cast.
 */
package com.ralbetec.jalnoren.pay.http.model;

import java.util.List;

public class RestoreDataBean {
    private String paymentChannelId;
    private List<Object> list;

    public String getPaymentChannelId() {
        return paymentChannelId;
    }

    public List<Object> getList() {
        return list;
    }
}

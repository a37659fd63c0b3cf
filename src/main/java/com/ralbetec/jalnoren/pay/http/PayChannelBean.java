/*
 * Pairs a channel name with its PayType as a mutable bean. Both fields start null and change only
 * through the setters.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PayType;


public class PayChannelBean {
    private String channelName;
    private PayType payType;

    public String getChannelName() {
        return channelName;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }
}

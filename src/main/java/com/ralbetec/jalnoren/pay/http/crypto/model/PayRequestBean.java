/*
 * Write-only pay request with setters and no getters. type is a String here, unlike the int type
 * of the other request beans, and paymentChannelId is an int like PayChannelResponseBean's.
 */
package com.ralbetec.jalnoren.pay.http.crypto.model;

public class PayRequestBean {
    private String goodsId;
    private String id;
    private String paymentAppId;
    private int paymentChannelId;
    private String type;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentAppId(String paymentAppId) {
        this.paymentAppId = paymentAppId;
    }

    public void setPaymentChannelId(int paymentChannelId) {
        this.paymentChannelId = paymentChannelId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

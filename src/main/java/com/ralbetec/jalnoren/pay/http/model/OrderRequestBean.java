/*
 * All fifteen fields are set once through the single constructor, with no getters or setters, so
 * they are read only by reflection-based serialization.
 */
package com.ralbetec.jalnoren.pay.http.model;

/**
 * Order request of the co-operation ("lianyun") channels.
 */
public class OrderRequestBean {
    private String ident;
    private int paymentChannelId;
    private String accountId;
    private String orderNo;
    private String productName;
    private String productDesc;
    private int count;
    private int amount;
    private String scene;
    private int appId;
    private String appName;
    private String version;
    private String channel;
    private String phone;
    private String ext;

    /**
     * Several neighbouring parameters share a type (productName and productDesc are Strings, count
     * and amount are ints), so swapped arguments still compile; keep the order when adding a
     * field.
     */
    public OrderRequestBean(String ident, int paymentChannelId, String accountId, String orderNo, String productName,
                            String productDesc, int count, int amount, String scene, int appId, String appName,
                            String version, String channel, String phone, String ext) {
        this.ident = ident;
        this.paymentChannelId = paymentChannelId;
        this.accountId = accountId;
        this.orderNo = orderNo;
        this.productName = productName;
        this.productDesc = productDesc;
        this.count = count;
        this.amount = amount;
        this.scene = scene;
        this.appId = appId;
        this.appName = appName;
        this.version = version;
        this.channel = channel;
        this.phone = phone;
        this.ext = ext;
    }
}

/*
 * Holds the single text field of the exchange_vip reply.
 */
package com.jalnoren.plugin.account.bean;

/**
 * The reply to a redeemed exchange code: the text shown in the success dialog.
 */
public class ExchangeVipBean {
    private String info;

    public String getInfo() {
        return info;
    }
}

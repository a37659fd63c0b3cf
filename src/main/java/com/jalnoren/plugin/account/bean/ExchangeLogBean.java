/*
 * Holds one exchange-record entry as two read-only strings taken from the exchange_log reply.
 */
package com.jalnoren.plugin.account.bean;

/**
 * One line of the exchange-code record: what was redeemed and when.
 */
public class ExchangeLogBean {
    private String info;
    private String date;

    public String getInfo() {
        return info;
    }

    public String getDate() {
        return date;
    }
}

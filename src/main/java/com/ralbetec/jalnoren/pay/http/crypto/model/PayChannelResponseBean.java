/*
 * Holds a payment channel's type code, provider code and numeric channel id, offering getters only
 * and no setters.
 */
package com.ralbetec.jalnoren.pay.http.crypto.model;

public class PayChannelResponseBean {
    private String typeCode;
    private String providerCode;
    /**
     * Being a primitive int, this reads 0 when never assigned, while the two String fields read
     * null.
     */
    private int paymentChannelId;

    public String getTypeCode() {
        return typeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public int getPaymentChannelId() {
        return paymentChannelId;
    }
}

/*
 * Order reply of the character pay server; payData holds provider-specific string pairs.
 * getPayData returns the map itself, which is null when the reply had none.
 */
package com.ralbetec.jalnoren.pay.http.crypto.model;

import java.util.Map;

public class PayOrderResponseBean {
    private String id;
    private String typeCode;
    private String providerCode;
    private Map<String, String> payData;

    public String getId() {
        return id;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public Map<String, String> getPayData() {
        return payData;
    }

    @Override
    public String toString() {
        return "PayOrderResponseBean{id='" + id + "', typeCode='" + typeCode + "', providerCode='" + providerCode
                + "', payData=" + payData + "}";
    }
}

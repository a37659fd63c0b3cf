/*
 * Models a list of payment channels returned as status, info and data. Each channel carries type
 * and provider codes, a gateway URL, a numeric ID and a name, which Gson fills from the annotated
 * keys. Neither class defines toString, so logging an instance prints only the default
 * class-and-hash form.
 */
package com.ralbetec.jalnoren.pay.http.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PaymentChannelListBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("status")
    private String status;
    @SerializedName("info")
    private String info;
    /**
     * Null when the data key is missing, while an empty array gives an empty list.
     */
    @SerializedName("data")
    private List<PaymentChannelBean> data;

    public List<PaymentChannelBean> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<PaymentChannelBean> data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class PaymentChannelBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("type_code")
        private String typeCode;
        @SerializedName("gateway_url")
        private String gatewayUrl;
        @SerializedName("provider_code")
        private String providerCode;
        /**
         * This int stays 0 when payment_channel_id is absent, so 0 cannot be told apart from a
         * missing ID; a non-integer value makes Gson's parse fail.
         */
        @SerializedName("payment_channel_id")
        private int paymentChannelId;
        @SerializedName("payment_channel_name")
        private String paymentChannelName;
        /**
         * It has no annotation, so under Gson's default policy it reads the key umName; if the
         * JSON lacks that key, it stays null until setUmName is called.
         */
        private String umName;

        public String getGatewayUrl() {
            return gatewayUrl;
        }

        public int getPaymentChannelId() {
            return paymentChannelId;
        }

        public String getPaymentChannelName() {
            return paymentChannelName;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getUmName() {
            return umName;
        }

        public void setGatewayUrl(String gatewayUrl) {
            this.gatewayUrl = gatewayUrl;
        }

        public void setPaymentChannelId(int paymentChannelId) {
            this.paymentChannelId = paymentChannelId;
        }

        public void setPaymentChannelName(String paymentChannelName) {
            this.paymentChannelName = paymentChannelName;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public void setUmName(String umName) {
            this.umName = umName;
        }
    }
}

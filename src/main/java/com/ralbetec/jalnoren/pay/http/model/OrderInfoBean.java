/*
 * Models a response made of status, info and a list of orders. Each order carries type and
 * provider codes, a string-to-string pay_data map, a pay_sign string and a nested VIP time window.
 * Gson fills the nested classes from the data array by the annotated keys. The getters return the
 * stored references themselves, so changing a returned list or map changes this object.
 */
package com.ralbetec.jalnoren.pay.http.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class OrderInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as a string, so a numeric status from the server arrives as its text, e.g. 1 becomes
     * "1".
     */
    @SerializedName("status")
    private String status;
    @SerializedName("info")
    private String info;
    /**
     * Null when the JSON has no data key, while an empty array gives an empty list; check for both
     * before reading the first order.
     */
    @SerializedName("data")
    private List<OrderDataBean> data;

    public List<OrderDataBean> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<OrderDataBean> data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()",
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // data prints through List's toString, which calls each OrderDataBean's toString, so one
        // line shows every order.
        return "OrderInfoBean{" +
                "status='" + status + '\'' +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so Gson can create it without an OrderInfoBean instance.
     */
    public static class OrderDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("order_no")
        private String orderNo;
        @SerializedName("type_code")
        private String typeCode;
        @SerializedName("provider_code")
        private String providerCode;
        /**
         * Both keys and values are strings: numbers are read as their text, and Gson's parse fails
         * if a pay_data value is an object or an array.
         */
        @SerializedName("pay_data")
        private Map<String, String> payData;
        @SerializedName("order")
        private String order;
        /**
         * Null when vip_time is absent; check it before reading the times.
         */
        @SerializedName("vip_time")
        private VipTimeBean vipTime;
        @SerializedName("pay_sign")
        private String paySign;

        public String getOrder() {
            return order;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public Map<String, String> getPayData() {
            return payData;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public VipTimeBean getVipTime() {
            return vipTime;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayData(Map<String, String> payData) {
            this.payData = payData;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public void setVipTime(VipTimeBean vipTime) {
            this.vipTime = vipTime;
        }

        @Override
        public String toString() {
            // Robust hot-patch hook
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()",
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The output starts with DataBean{. VipTimeBean defines no toString, so vipTime shows
            // Object's default class name and hash code, or null.
            return "DataBean{" +
                    "orderNo='" + orderNo + '\'' +
                    ", typeCode='" + typeCode + '\'' +
                    ", providerCode='" + providerCode + '\'' +
                    ", payData=" + payData +
                    ", order='" + order + '\'' +
                    ", vipTime=" + vipTime +
                    ", paySign='" + paySign + '\'' +
                    '}';
        }

        public static class VipTimeBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Both times are ints that stay 0 when their key is missing, so 0 can mean either an
             * absent value or a real zero; a number outside the int range makes Gson's parse fail.
             */
            @SerializedName("vip_end_time")
            private int vipEndTime;
            @SerializedName("vip_start_time")
            private int vipStartTime;

            public int getVipEndTime() {
                return vipEndTime;
            }

            public int getVipStartTime() {
                return vipStartTime;
            }

            public void setVipEndTime(int vipEndTime) {
                this.vipEndTime = vipEndTime;
            }

            public void setVipStartTime(int vipStartTime) {
                this.vipStartTime = vipStartTime;
            }
        }
    }
}

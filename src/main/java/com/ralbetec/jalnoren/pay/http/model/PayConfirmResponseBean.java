/*
 * Models a confirmation response with an int status, an info message and an array of per-order
 * results, each holding only an int order status. Gson fills it by the annotated keys. Unless a
 * Robust patch supplies the string, toString prints the whole tree.
 */
package com.ralbetec.jalnoren.pay.http.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class PayConfirmResponseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("status")
    private int status;
    @SerializedName("info")
    private String info;
    /**
     * This is an array, not a list; it is null when data is absent, and Arrays.toString then
     * prints null.
     */
    @SerializedName("data")
    private PayConfirmOrderBean[] data;

    public PayConfirmOrderBean[] getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public void setData(PayConfirmOrderBean[] data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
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
        // Arrays.toString prints each element through PayConfirmOrderBean.toString; status 0 with
        // one waiting order gives data=[PayConfirmOrderBean{orderStatus=0}].
        return "PayConfirmResponseBean{" +
                "status=" + status +
                ", info='" + info + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }

    public static class PayConfirmOrderBean {
        /**
         * These are the two named order_status values; any other number is stored as it is,
         * because neither the setter nor Gson checks the range.
         */
        public static final int ORDER_STATUS_WAITING = 0;
        public static final int ORDER_STATUS_SUCCESS = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * An absent order_status leaves the int at 0, which equals ORDER_STATUS_WAITING, so a
         * missing value reads as waiting.
         */
        @SerializedName("order_status")
        private int orderStatus;

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        @Override
        public String toString() {
            // Robust hot-patch hook
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()",
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "PayConfirmOrderBean{" +
                    "orderStatus=" + orderStatus +
                    '}';
        }
    }
}

/*
 * Gson envelope of the checkOrder reply: data is a list of OrderStatusInfo, each with order_status
 * as a String. info has no getter, and data is null when absent.
 */
package com.ralbetec.jalnoren.pay.http.model;

import java.util.List;

public class OrderStatusResponse {
    private String status;
    private String info;
    private List<OrderStatusInfo> data;

    public String getStatus() {
        return status;
    }

    public List<OrderStatusInfo> getData() {
        return data;
    }

    public static class OrderStatusInfo {
        private String order_status;

        public String getOrder_status() {
            return order_status;
        }
    }
}

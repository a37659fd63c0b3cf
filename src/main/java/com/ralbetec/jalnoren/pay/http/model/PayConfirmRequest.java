/*
 * Request body holding only the order number; it has a setter and no getter.
 */
package com.ralbetec.jalnoren.pay.http.model;

public class PayConfirmRequest {
    private String orderNum;

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}

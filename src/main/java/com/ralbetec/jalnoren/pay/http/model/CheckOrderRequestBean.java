/*
 * Carries an account ID, an order number and an order string, set through the setters and printed
 * by toString for display or logging.
 */
package com.ralbetec.jalnoren.pay.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CheckOrderRequestBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accountID;
    private String orderNO;
    private String order;

    public String getAccountID() {
        return accountID;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    @Override
    public String toString() {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()",
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null fields print as the word null inside the quotes: accountID "7", orderNO null and
        // order "x" give CheckOrderRequestBean{accountID='7', orderNO='null', order='x'}.
        return "CheckOrderRequestBean{" +
                "accountID='" + accountID + '\'' +
                ", orderNO='" + orderNO + '\'' +
                ", order='" + order + '\'' +
                '}';
    }
}

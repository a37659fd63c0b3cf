/*
 * Holds two strings, notify_status and status, with plain getters and setters; they have no
 * annotations, so under Gson's default policy the field names are the JSON keys.
 */
package com.ralbetec.jalnoren.pay.http.model;

import com.meituan.robust.ChangeQuickRedirect;

public class NotifyStatusBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String notify_status;
    private String status;

    public String getNotify_status() {
        return notify_status;
    }

    public String getStatus() {
        return status;
    }

    public void setNotify_status(String notify_status) {
        this.notify_status = notify_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}

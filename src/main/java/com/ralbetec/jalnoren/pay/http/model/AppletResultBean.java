/*
 * Filled by deserialization and read-only. status is text, so the "1" check is a string
 * comparison; toString is for logs.
 */
package com.ralbetec.jalnoren.pay.http.model;

/**
 * Result the WeChat mini program hands back (extraData): status "1" means paid.
 */
public class AppletResultBean {
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "AppletResultBean{status='" + status + "', info='" + info + "'}";
    }
}

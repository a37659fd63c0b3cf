/*
 * Holds the IP lookup reply as a text status and a list of strings, with setters so the bean can
 * also be filled by hand.
 */
package com.jalnoren.plugin.admanager.bean;

import java.util.List;

/**
 * The IP lookup reply (IpHelper): status 1 = ok; data = [country, province, city, ...].
 */
public class IpBean {
    private String status;
    private List<String> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

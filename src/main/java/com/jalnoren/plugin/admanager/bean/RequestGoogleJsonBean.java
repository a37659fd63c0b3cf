/*
 * Pairs the text status with the shared GoogleDataBean payload. Setters let the bean be filled by
 * hand as well as parsed.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.GoogleDataBean;

/**
 * The own-media ad list reply (MediaHelper, international): status 1 = ok, 0 = served without ads.
 */
public class RequestGoogleJsonBean {
    private String status;
    private GoogleDataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GoogleDataBean getData() {
        return data;
    }

    public void setData(GoogleDataBean data) {
        this.data = data;
    }
}

/*
 * Pairs the text status with the shared DomesticDataBean payload. Setters let the bean be filled
 * by hand as well as parsed.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.DomesticDataBean;

/**
 * The own-media ad list reply (MediaHelper, domestic): status 1 = ok, 0 = served without ads.
 */
public class RequestJsonBean {
    private String status;
    private DomesticDataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DomesticDataBean getData() {
        return data;
    }

    public void setData(DomesticDataBean data) {
        this.data = data;
    }
}

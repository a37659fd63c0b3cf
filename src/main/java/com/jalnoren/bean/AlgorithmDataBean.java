/*
 * Plain bean holding a status string and a list of AdDetailBean. getData returns the stored list
 * itself and setData keeps the caller's list, so order and edits are shared; status stays text.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * The algorithm (recommend order) data reply: status 1 = ok; data = the ads in the order to show.
 */
public class AlgorithmDataBean {
    private String status;
    private List<AdDetailBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AdDetailBean> getData() {
        return data;
    }

    public void setData(List<AdDetailBean> data) {
        this.data = data;
    }
}

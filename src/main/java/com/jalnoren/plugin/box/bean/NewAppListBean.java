/*
 * Holds the new-app reply. Callers compare getStatus() with "1" before trusting getData(); info
 * cannot be read.
 */
package com.jalnoren.plugin.box.bean;

import java.util.List;

/**
 * Reply of "v4/get_new_app": status "1" when the list in data is good.
 */
public class NewAppListBean {
    private String status;
    private String info;
    private List<NewAppBean> data;

    public String getStatus() {
        return status;
    }

    public List<NewAppBean> getData() {
        return data;
    }
}

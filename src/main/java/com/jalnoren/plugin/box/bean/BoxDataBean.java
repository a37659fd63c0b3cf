/*
 * Holds the payload of one box reply, a key string and the list of channel apps. Only the list has
 * a setter, so it is the one field code here can replace after the reply is read.
 */
package com.jalnoren.plugin.box.bean;

import java.util.List;

/**
 * The data of "v4/get_bus_box": the key for the app urls and the app list; also the JSON the
 * channel widget list is handed out as.
 */
public class BoxDataBean {
    private String secret_key;
    private List<ChannelAppBean> applist;

    public String getSecret_key() {
        return secret_key;
    }

    public List<ChannelAppBean> getApplist() {
        return applist;
    }

    public void setApplist(List<ChannelAppBean> applist) {
        this.applist = applist;
    }
}

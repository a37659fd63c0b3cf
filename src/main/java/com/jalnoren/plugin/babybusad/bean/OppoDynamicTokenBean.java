/*
 * Has getters but no setters, so its values come only from parsing the reply. data may be null or
 * empty, and each entry carries just a token string.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * The OPPO market token reply: status 1 = ok, info = the server's message.
 */
public class OppoDynamicTokenBean {
    private int status;
    private String info;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}

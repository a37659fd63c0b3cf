/*
 * Status-and-message reply model. Both fields stay null unless the parsed reply sets them.
 */
package com.jalnoren.plugin.payview.bean;

/**
 * 描述：reply of the PayService call that returns it (status and message; nothing reads more).
 */
public class RecordBean {
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}

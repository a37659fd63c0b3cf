/*
 * Parsed pay-verify reply: Gson fills the fields by name, so a getter returns null for any key the
 * reply leaves out.
 */
package com.jalnoren.plugin.verify.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the pay-verify title request: status "1" on success.
 */
public class RequestTitleBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson reads the object under either key, so both spellings of the field end up here.
         */
        @SerializedName(value = "pay_deblocking", alternate = {"payDeblocking"})
        private PayDeblockingBean payDeblocking;

        public PayDeblockingBean getPayDeblocking() {
            return payDeblocking;
        }
    }
}

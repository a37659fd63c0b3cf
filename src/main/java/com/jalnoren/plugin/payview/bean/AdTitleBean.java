/*
 * Reply model for the renewal title: a status string, then a list whose entries each hold a
 * buy_renew object with its title text.
 */
package com.jalnoren.plugin.payview.bean;

import java.util.List;

/**
 * 描述：广告文本 (pay-verify title reply: status "1" and a list whose first entry carries the
 * renewal title).
 */
public class AdTitleBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    /**
     * The field has no initializer, so this is null when the reply carries no data list. Check it
     * before taking an entry.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private TitleBean buy_renew;

        public TitleBean getBuy_renew() {
            return buy_renew;
        }
    }

    public static class TitleBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}

/*
 * Exposes the icon-library reply through getters only; nothing in this class fills its fields.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * The app icon library reply: status "1" = ok; data[0].iconBeen = the icons.
 */
public class IconLibBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One data entry with its icon list and a logozip string, both null unless filled.
     */
    public static class DataBean {
        private List<IconBean> iconBeen;
        private String logozip;

        public String getLogozip() {
            return logozip;
        }

        public List<IconBean> getIconBeen() {
            return iconBeen;
        }
    }
}

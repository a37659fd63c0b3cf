/*
 * Holds the parsed bus_icon response: an int status, an info message and a list of icon entries.
 * Each entry carries an id, an ident, an image URL, a local path, and start, end and update times
 * kept as ints. BusIconManager fills in the local path and stores single entries as JSON.
 */
package com.jalnoren.plugin.magicview.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * @ Description: "接口bus_icon"
 */
public class BusIconDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int status;
    private String info;
    private List<DataBean> data;

    /**
     * 请求结果是否成功
     */
    public boolean isSuccess() {
        // Only a status of 1 counts as success; any other value, including the default 0 when Gson
        // finds no status field, is treated as a failure.
        return status == 1;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int id;
        private String ident;
        private String image;
        private String localPath;/*本地路径*/
        /**
         * BusIconManager turns the start and end times into decimal strings for
         * BusinessAdUtil.inTime, and compares updatetime to decide whether to rewrite the saved
         * entry.
         */
        private int starttime;
        private int endtime;
        private int updatetime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdent() {
            return ident;
        }

        public void setIdent(String ident) {
            this.ident = ident;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getStarttime() {
            return starttime;
        }

        public void setStarttime(int starttime) {
            this.starttime = starttime;
        }

        public int getEndtime() {
            return endtime;
        }

        public void setEndtime(int endtime) {
            this.endtime = endtime;
        }

        public int getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(int updatetime) {
            this.updatetime = updatetime;
        }

        public String getLocalPath() {
            // Callers get an empty string instead of null when no path was ever set, so a path
            // check on it simply fails.
            if (localPath == null) {
                return "";
            }
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }
}

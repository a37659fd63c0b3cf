/*
 * Holds one day's entries; date and list stay null until set.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/** One day of the use log (CacheFile "DATA_USELOG"): its date and what was done when. */
public class UseLogRecordBean {
    public String date;
    public List<Item> list;

    public static class Item {
        public String time;
        public String content;
    }
}

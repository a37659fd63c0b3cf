/*
 * Each builder sets the type and its own fields and returns this for chaining; fields of the other
 * kind are left as they were.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** A row of the use-log list: a date header (type 0) or a time and its text (type 1). */
public class UseLogItemBean {
    public int type;
    public String time;
    public String contentTime;
    public String content;

    public UseLogItemBean addTiem(String date) {
        type = 0;
        time = date;
        return this;
    }

    public UseLogItemBean addContent(String time, String content) {
        type = 1;
        contentTime = time;
        this.content = content;
        return this;
    }
}

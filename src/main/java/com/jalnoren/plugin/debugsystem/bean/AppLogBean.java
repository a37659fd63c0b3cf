/*
 * Plain holder for one app log entry, filled from sendAppLog's level, tag and content together
 * with the caller's stack and a time. Nothing is validated.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 一条应用日志；type 为 android.util.Log 的级别
 */
public class AppLogBean {
    private long time;
    private int type;
    private String tag;
    private String msg;
    private StackTraceElement[] stackTraceElements;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public StackTraceElement[] getStackTraceElements() { return stackTraceElements; }
    public void setStackTraceElements(StackTraceElement[] stackTraceElements) { this.stackTraceElements = stackTraceElements; }
}

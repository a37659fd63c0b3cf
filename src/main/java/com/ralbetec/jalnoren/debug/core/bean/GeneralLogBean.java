/*
 * Mutable holder for one general log entry, filled through setters and read by getters. It checks
 * nothing, so any field may stay null or zero.
 */
package com.ralbetec.jalnoren.debug.core.bean;

/**
 * 一条常规日志：类型、内容、标签、时间和记录处的调用栈
 */
public class GeneralLogBean {
    private int type;
    private String log;
    /**
     * Stored as the array passed in; it may be empty when no tags were given.
     */
    private String[] tags;
    private long time;
    private StackTraceElement[] stackTraceElements;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public StackTraceElement[] getStackTraceElements() {
        return stackTraceElements;
    }

    public void setStackTraceElements(StackTraceElement[] stackTraceElements) {
        this.stackTraceElements = stackTraceElements;
    }
}

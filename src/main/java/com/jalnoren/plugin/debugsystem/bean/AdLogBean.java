/*
 * Plain holder for one ad log entry: its time, type, text, key values and the caller's stack.
 * Nothing is checked, so any field may stay null or zero.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 一条广告日志（LogAdManager.addAdLog 记录）
 */
public class AdLogBean {
    private long time;
    private String type;
    private String log;
    /**
     * An array, matching the varargs keys of sendAdLog; sendBBAdLog supplies exactly one.
     */
    private String[] tag;
    private StackTraceElement[] stackTraceElements;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getLog() { return log; }
    public void setLog(String log) { this.log = log; }
    public String[] getTag() { return tag; }
    public void setTag(String[] tag) { this.tag = tag; }
    public StackTraceElement[] getStackTraceElements() { return stackTraceElements; }
    public void setStackTraceElements(StackTraceElement[] stackTraceElements) { this.stackTraceElements = stackTraceElements; }
}

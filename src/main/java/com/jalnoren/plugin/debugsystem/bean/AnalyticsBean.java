/*
 * Plain holder for one analytics call shown in the console: when it happened, its string parts, a
 * JSON text and the stack at the call.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 一条统计日志：type 为 "友盟" / "经分"，msg 第一个为调用的方法名，其后为参数
 */
public class AnalyticsBean {
    private long time;
    private String type;
    private String[] msg;
    /**
     * Set separately from msg; nothing here keeps the two in step.
     */
    private String msgJson;
    private StackTraceElement[] stackTraceElements;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String[] getMsg() { return msg; }
    public void setMsg(String[] msg) { this.msg = msg; }
    public String getMsgJson() { return msgJson; }
    public void setMsgJson(String msgJson) { this.msgJson = msgJson; }
    public StackTraceElement[] getStackTraceElements() { return stackTraceElements; }
    public void setStackTraceElements(StackTraceElement[] stackTraceElements) { this.stackTraceElements = stackTraceElements; }
}

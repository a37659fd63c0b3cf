/*
 * Holds one self-media data record as four mutable properties (a time, a key and two result
 * strings), each read and written through its own getter and setter, with no checks on the values.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 一条自媒体数据记录
 */
public class WeMediaBean {
    /**
     * Until their setters run, the time reads 0 and the three strings read null.
     */
    private long time;
    private String key;
    private String adDataResult;
    private String insertPushResult;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getAdDataResult() { return adDataResult; }
    public void setAdDataResult(String adDataResult) { this.adDataResult = adDataResult; }
    public String getInsertPushResult() { return insertPushResult; }
    public void setInsertPushResult(String insertPushResult) { this.insertPushResult = insertPushResult; }
}

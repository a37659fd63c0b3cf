/*
 * The constructor fills all three fields at once; they stay public, so callers may still change
 * them.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** One learning-log entry (LogFile): its type (start, end, record), time in ms and message. */
public class LogBean {
    public int type;
    public long time;
    public String logMessage;

    public LogBean(int type, long time, String logMessage) {
        this.type = type;
        this.time = time;
        this.logMessage = logMessage;
    }
}

/*
 * Public fields, zero or null until the caller fills them.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Play time of an app that belongs to no course (OtherScoreFile). */
public class OtherScoreBean {
    public long updateTime;
    public String packName;
    public long time;
}

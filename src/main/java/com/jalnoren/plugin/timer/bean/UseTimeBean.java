/*
 * Public fields with no logic. date and phone identify the account and day that useTime belongs
 * to.
 */
package com.jalnoren.plugin.timer.bean;

/**
 * Today's use time of an account, kept as JSON until it is uploaded.
 */
public class UseTimeBean {
    public String date;
    public String phone;
    /** Seconds. */
    public long useTime;
}

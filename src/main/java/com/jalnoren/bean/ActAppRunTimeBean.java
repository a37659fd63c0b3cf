/*
 * Counts elapsed time for one activity as two long totals, one for this run and one for the day;
 * cumulativeRunTime grows both by the same amount. setSingleRunTime changes only the run total,
 * and there is no setter for the day total.
 */
package com.jalnoren.bean;

/**
 * Run time of the game activity in progress (seconds): this run and the whole day, with the day
 * they belong to (yyyy-MM-dd). Saved as JSON by AppRunTimeManager.
 */
public class ActAppRunTimeBean {
    private String actSign;
    private String saveDate;
    private long singleRunTime;
    private long singleDayRunTime;

    /** Adds time to this run and to the day. */
    public void cumulativeRunTime(long time) {
        // Both grow together, e.g. 30 then 45 leaves each at 75; neither total has an upper limit.
        singleRunTime += time;
        singleDayRunTime += time;
    }

    /** Starts the counts over (new day or another activity). */
    public void clearSingleRunTime() {
        singleRunTime = 0;
        singleDayRunTime = 0;
    }

    public String getActSign() {
        return actSign;
    }

    public void setActSign(String actSign) {
        this.actSign = actSign;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public long getSingleRunTime() {
        return singleRunTime;
    }

    /**
     * Leaves singleDayRunTime as it is, so with both at 75, setSingleRunTime(0) gives run 0 and
     * day 75.
     */
    public void setSingleRunTime(long singleRunTime) {
        this.singleRunTime = singleRunTime;
    }

    public long getSingleDayRunTime() {
        return singleDayRunTime;
    }
}

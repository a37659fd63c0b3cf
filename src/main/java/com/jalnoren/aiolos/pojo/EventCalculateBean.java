/*
 * Adds a count and a merge key to a plain event.
 */
package com.jalnoren.aiolos.pojo;

/** A counted event; repeated ones merge into one with a count. */
public class EventCalculateBean extends EventBean {
    /**
     * Starts at 0, and only the setter changes it.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The identity of a counted event: id and args, hashed into the merge key. */
    public String getMd5Arg() {
        // Joins id, arg1, arg2 and session id with underscores. A null part prints as "null", so
        // e1, a, null and s give e1_a_null_s.
        return getEventid() + "_" + getEventArg1() + "_" + getEventArg2() + "_" + getEventSessionid();
    }
}

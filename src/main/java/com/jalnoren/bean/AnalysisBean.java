/*
 * Five public string fields with no accessors, written and read directly.
 */
package com.jalnoren.bean;

/**
 * One analytics step of an app opening / download flow: at step {@link #status} the event
 * {@link #str1} is sent with {@link #str2} (and {@link #str3}) as its values; apiTag names the
 * analytics API ("1" event, "3" event with the app key ...).
 */
public class AnalysisBean implements Cloneable {
    public String status;
    public String apiTag;
    public String str1;
    public String str2;
    public String str3;

    /**
     * Copies field by field; strings are immutable, so changing a field on the copy never affects
     * the source.
     */
    @Override
    public AnalysisBean clone() throws CloneNotSupportedException {
        return (AnalysisBean) super.clone();
    }
}

/*
 * Holds a key with either a fixed value or a Callback that supplies one when asked. Each
 * constructor fills only one of the two and leaves the other null.
 */
package com.jalnoren.debug.command;

import com.meituan.robust.ChangeQuickRedirect;

public class PairCommand extends BaseCommand {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;
    private String value;
    private Callback callback;

    /**
     * callback stays null here.
     */
    public PairCommand(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Callback getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * value stays null here.
     */
    public PairCommand(String key, Callback callback) {
        this.key = key;
        this.callback = callback;
    }

    /**
     * Lets the value be produced when asked instead of being fixed at construction.
     */
    public interface Callback {
        String getValue();
    }

}

/*
 * Key and value row for the debug panel. The value is fixed at construction; an optional Callback
 * set later supplies a live value instead.
 */
package com.ralbetec.jalnoren.debug.base.widget;

/**
 * 键值对行；有回调时值从回调读取
 */
public class WidgetPair extends BaseWidget {
    public interface Callback {
        String getValue();
    }

    private String key;
    private String value;
    private Callback callback;

    public WidgetPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}

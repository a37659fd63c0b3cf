/*
 * Switch row data: a label, an optional description and the SwitchCallback that supplies the state
 * and receives changes. Only the callback can be replaced after construction.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;

/**
 * 开关行；状态读自回调，切换时回调 changeSwitch
 */
public class WidgetSwitch extends BaseWidget {
    private String name;
    private String describe;
    private SwitchCallback callback;

    /**
     * Short form with an empty description.
     */
    public WidgetSwitch(String name, SwitchCallback callback) {
        this(name, "", callback);
    }

    public WidgetSwitch(String name, String describe, SwitchCallback callback) {
        this.name = name;
        this.describe = describe;
        this.callback = callback;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public SwitchCallback getCallback() {
        return callback;
    }

    /**
     * Replacing the callback changes both where the state is read and who is told of toggles.
     */
    public void setCallback(SwitchCallback callback) {
        this.callback = callback;
    }
}

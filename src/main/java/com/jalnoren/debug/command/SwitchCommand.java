/*
 * Describes an on/off switch by name and description and routes its state through a Callback.
 * getValue reports the current state and changeSwitch receives the new one, so the command itself
 * stores no switch state.
 */
package com.jalnoren.debug.command;

import com.meituan.robust.ChangeQuickRedirect;

public class SwitchCommand extends BaseCommand {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;
    private String describe;
    private Callback callback;

    /**
     * Uses an empty description.
     */
    public SwitchCommand(String name, Callback callback) {
        this(name, "", callback);
    }

    public Callback getCallback() {
        return callback;
    }

    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * describe and callback are stored as given, with no null check.
     */
    public SwitchCommand(String name, String describe, Callback callback) {
        this.name = name;
        this.describe = describe;
        this.callback = callback;
    }

    public interface Callback {

        void changeSwitch(boolean isOpen);

        boolean getValue();

    }

}

/*
 * Carries a button's name, description, finish flag and click listener as plain values for
 * whatever code displays the command.
 */
package com.jalnoren.debug.command;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class ButtonCommand extends BaseCommand {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;
    /**
     * Empty string, not null, when the two-argument constructor is used.
     */
    private String describe;
    private boolean finish;
    private View.OnClickListener onClickListener;

    /**
     * Uses an empty description, leaves finish at false and delegates to the three-argument
     * constructor.
     */
    public ButtonCommand(String name, View.OnClickListener onClickListener) {
        this(name, "", onClickListener);
    }

    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFinish(boolean finish) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * finish keeps its default of false.
     */
    public ButtonCommand(String name, String describe, View.OnClickListener onClickListener) {
        this.name = name;
        this.describe = describe;
        this.onClickListener = onClickListener;
    }

    /**
     * The only constructor that sets finish; what the flag means is left to the code that reads
     * isFinish.
     */
    public ButtonCommand(String name, String describe, boolean finish, View.OnClickListener onClickListener) {
        this.name = name;
        this.describe = describe;
        this.finish = finish;
        this.onClickListener = onClickListener;
    }

}

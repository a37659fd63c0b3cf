/*
 * Data for one button row in the debug panel: label, description, close-on-click flag and click
 * listener. All four are fixed at construction and only read back through getters.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import android.view.View;

/**
 * 按键行；isFinish 为 true 时点击后关闭所在界面
 */
public class WidgetButton extends BaseWidget {
    private String name;
    private String describe;
    private boolean isFinish;
    private View.OnClickListener onClickListener;

    /**
     * Short form: empty description and isFinish false, so the row never asks to close its screen.
     */
    public WidgetButton(String name, View.OnClickListener onClickListener) {
        this(name, "", false, onClickListener);
    }

    public WidgetButton(String name, String describe, boolean isFinish, View.OnClickListener onClickListener) {
        this.name = name;
        this.describe = describe;
        this.isFinish = isFinish;
        this.onClickListener = onClickListener;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}

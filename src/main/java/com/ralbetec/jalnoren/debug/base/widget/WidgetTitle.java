/*
 * Title row for the debug panel holding one fixed heading.
 */
package com.ralbetec.jalnoren.debug.base.widget;

/**
 * 标题行
 */
public class WidgetTitle extends BaseWidget {
    private String title;

    public WidgetTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

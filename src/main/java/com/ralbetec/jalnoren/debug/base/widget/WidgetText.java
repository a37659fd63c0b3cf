/*
 * Plain text row for the debug panel holding one fixed label.
 */
package com.ralbetec.jalnoren.debug.base.widget;

/**
 * 文本行
 */
public class WidgetText extends BaseWidget {
    private String name;

    public WidgetText(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

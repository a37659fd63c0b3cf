package com.ralbetec.jalnoren.debug.base.widget;

/**
 * 空行
 */
public class WidgetBlank extends BaseWidget {
}

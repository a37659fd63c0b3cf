package com.ralbetec.jalnoren.debug.base.widget;

/**
 * 调试面板控件的基类；WidgetAdapter 按子类类型选择行布局
 */
public abstract class BaseWidget {
}

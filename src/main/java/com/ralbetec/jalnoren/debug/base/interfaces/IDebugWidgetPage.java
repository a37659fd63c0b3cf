/*
 * Chained widget page handle; each createDebugWidgetGroup starts the group that later addWidget
 * calls fill.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;

/**
 * 控件页：addWidget 加入最近创建的控件组
 */
public interface IDebugWidgetPage {
    IDebugWidgetPage createDebugWidgetGroup(String name);

    IDebugWidgetPage createDebugWidgetGroup(String name, int width);

    IDebugWidgetPage addWidget(BaseWidget widget);
}

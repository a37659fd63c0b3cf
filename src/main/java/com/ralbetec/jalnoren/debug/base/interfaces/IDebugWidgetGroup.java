/*
 * Widget group handle; addWidget returns the same group for chaining.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;

public interface IDebugWidgetGroup {
    IDebugWidgetGroup addWidget(BaseWidget widget);
}

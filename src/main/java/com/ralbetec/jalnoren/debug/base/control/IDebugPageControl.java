/*
 * Registers named pages in the debug panel: widget groups with optional width, a Fragment page, an
 * input-and-buttons page and a multi-group widget page. Each create call returns a handle for
 * filling that page.
 */
package com.ralbetec.jalnoren.debug.base.control;

import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage;

/**
 * 调试页面控制：注册控件组、控件页、Fragment页和输入按键页
 */
public interface IDebugPageControl {
    IDebugWidgetGroup createDebugWidgetGroup(String name);

    IDebugWidgetGroup createDebugWidgetGroup(String name, int width);

    void createDebugFragmentPage(String name, Fragment fragment);

    IEditAndButtonPage createDebugEditAndButtonPage(String name);

    IDebugWidgetPage createDebugWidgetPage(String name);
}

/*
 * Receives an input-and-buttons page's events: button clicks with every input's text, single input
 * changes, and page display with a log handle.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

import android.util.Pair;

import java.util.List;

/**
 * 输入按键页的回调
 */
public interface IDebugEditAndButtonPageListener {
    /**
     * @param values 每个输入框的 (hint, 当前内容)，按输入框顺序
     */
    void onButtonClick(int position, String buttonName, List<Pair<String, String>> values);

    void onEditTextChange(int position, String hint, String content);

    void onShowPage(IEditAndButtonPageLogContorl logControl);
}

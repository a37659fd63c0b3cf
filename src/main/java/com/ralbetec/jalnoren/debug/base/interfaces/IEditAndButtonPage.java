/*
 * Chained setup for an input-and-buttons page: inputs by hint, buttons by name, optional log area,
 * listener and log lines.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

public interface IEditAndButtonPage {
    IEditAndButtonPage setEditTexts(String... hints);

    IEditAndButtonPage setButtons(String... names);

    IEditAndButtonPage setEnableLog(boolean enableLog);

    IEditAndButtonPage setListener(IDebugEditAndButtonPageListener listener);

    IEditAndButtonPage addLog(String log);
}

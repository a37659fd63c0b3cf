/*
 * Write handle for the log area of an input-and-buttons page.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

public interface IEditAndButtonPageLogContorl {
    void addLog(String log);
}

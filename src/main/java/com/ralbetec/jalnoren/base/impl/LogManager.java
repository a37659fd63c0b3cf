/*
 * Exposes one shared LogManager as a short logging API. v, d, i, w and e forward to
 * BaseLogManager.log with a fixed level, no default-tag list and no border. The json and xml
 * shortcuts default to level 3 and a null tag, which the base class replaces from the call stack.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.interfaces.ISimpleLog;

public class LogManager extends BaseLogManager implements ISimpleLog {

    private static LogManager instance = new LogManager();

    /**
     * 获取实例
     *
     * @return 单例
     */
    public static LogManager get() {
        return instance;
    }

    @Override
    public void v(Object msg) {
        // Levels 2 to 6 equal the values of android.util.Log's VERBOSE to ERROR. The null def
        // means only interceptors without tags can intercept these calls.
        log(2, null, null, msg);
    }

    @Override
    public void v(String tag, Object... msg) {
        log(2, tag, null, msg);
    }

    @Override
    public void d(Object msg) {
        log(3, null, null, msg);
    }

    @Override
    public void d(String tag, Object... msg) {
        log(3, tag, null, msg);
    }

    @Override
    public void i(Object msg) {
        log(4, null, null, msg);
    }

    @Override
    public void i(String tag, Object... msg) {
        log(4, tag, null, msg);
    }

    @Override
    public void w(Object msg) {
        log(5, null, null, msg);
    }

    @Override
    public void w(String tag, Object... msg) {
        log(5, tag, null, msg);
    }

    @Override
    public void e(Object msg) {
        log(6, null, null, msg);
    }

    @Override
    public void e(String tag, Object... msg) {
        log(6, tag, null, msg);
    }

    public void json(Object jsonMg) {
        // A null literal can't match the int overload, so this calls json(String, Object) and ends
        // at level 3.
        json(null, jsonMg);
    }

    public void json(int level, Object jsonMg) {
        json(level, null, jsonMg);
    }

    public void json(String tag, Object jsonMg) {
        json(3, tag, null, jsonMg);
    }

    public void json(int level, String tag, Object jsonMg) {
        json(level, tag, null, jsonMg);
    }

    public void xml(String xmlMsg) {
        xml(3, null, null, xmlMsg);
    }

    public void xml(String tag, String xmlMsg) {
        xml(3, tag, null, xmlMsg);
    }

    /**
     * Returns the object from PrintBorderLog.get(), not this manager, so chained calls leave
     * LogManager.
     */
    public ISimpleLog printBorder() {
        return PrintBorderLog.get();
    }
}

/*
 * Each ISimpleLog call goes to the inherited log with printBorder true, a fixed numeric level and
 * no sub tags, and the one-argument forms pass a null tag. The levels rise from 2 for v through 6
 * for e.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.interfaces.ISimpleLog;

/**
 * The same logs as {@link LogManager}, each printed inside a border.
 */
public class PrintBorderLog extends BaseLogManager implements ISimpleLog {

    /**
     * One instance, created eagerly and reached through get().
     */
    private static PrintBorderLog instance = new PrintBorderLog();

    public static PrintBorderLog get() {
        return instance;
    }

    @Override
    public void v(Object msg) {
        // A lone msg of static type Object is wrapped as a one-element varargs array.
        log(true, 2, null, null, msg);
    }

    @Override
    public void v(String tag, Object... msg) {
        log(true, 2, tag, null, msg);
    }

    @Override
    public void d(Object msg) {
        log(true, 3, null, null, msg);
    }

    @Override
    public void d(String tag, Object... msg) {
        log(true, 3, tag, null, msg);
    }

    @Override
    public void i(Object msg) {
        log(true, 4, null, null, msg);
    }

    @Override
    public void i(String tag, Object... msg) {
        log(true, 4, tag, null, msg);
    }

    @Override
    public void w(Object msg) {
        log(true, 5, null, null, msg);
    }

    @Override
    public void w(String tag, Object... msg) {
        log(true, 5, tag, null, msg);
    }

    @Override
    public void e(Object msg) {
        log(true, 6, null, null, msg);
    }

    @Override
    public void e(String tag, Object... msg) {
        log(true, 6, tag, null, msg);
    }
}

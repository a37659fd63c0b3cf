/*
 * A no-op IAnalysis: getInstance returns one shared, eagerly created object, and each recordEvent
 * overload ignores its arguments and does nothing.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

public class DefaultAnalysis implements IAnalysis {

    private static DefaultAnalysis instance = new DefaultAnalysis();

    public static DefaultAnalysis getInstance() {
        return instance;
    }

    @Override
    public void recordEvent(String id) {
    }

    @Override
    public void recordEvent(String id, String label) {}

    @Override
    public void recordEvent(String id, String label, String attrName) {

    }
}

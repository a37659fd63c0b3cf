/*
 * The three-level event contract that the backend interfaces and the analysis manager extend.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * An analytics backend that records events with up to two values.
 */
public interface IAnalysis {
    void recordEvent(String id);

    void recordEvent(String id, String label);

    void recordEvent(String id, String label, String attrName);
}

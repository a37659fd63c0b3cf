package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;


/**
 * An analytics platform module, as its proxy (analysis.proxy) forwards to it.
 */
public interface IFirebaseAnalysis extends IAnalysis {
    void recordEvent(String eventName);
    void recordEvent(String eventName, String target);
    void recordEvent(String eventName, String target, String extend);
}

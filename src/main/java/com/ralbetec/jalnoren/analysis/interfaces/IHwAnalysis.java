package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;


/**
 * An analytics platform module, as its proxy (analysis.proxy) forwards to it.
 */
public interface IHwAnalysis extends IAnalysis {
    void recordEvent(String eventId);
    void recordEvent(String pageName, String eventId);
    void recordEvent(String pageName, String eventId, String value);
}

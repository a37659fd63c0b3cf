/*
 * Combines event recording with access to three named backends. saveEvent, saveEventTag and
 * saveEventMsg mirror the recordEvent overloads in their parameters, and the recordEvent overloads
 * share IAnalysis's signatures.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;
import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

/**
 * The "SDK_AnalysisManager" module: records an event to every backend, or to one of them.
 */
public interface IAnalysisManager extends IAnalysis {
    IBaseAiolosAnalysis aiolos();

    IAnalysis umeng();

    IAnalysis firebase();

    void saveEvent(String eventName, String eventKey, String eventValue);

    void saveEventTag(String eventName, String eventValue);

    void saveEventMsg(String eventName, String eventValue);

    void recordEvent(String eventName);

    void recordEvent(String eventName, String eventValue);

    void recordEvent(String eventName, String eventKey, String eventValue);
}

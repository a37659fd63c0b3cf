/*
 * Redeclares IAnalysis's three recordEvent signatures with page-name and value parameter names, so
 * one body serves both interfaces.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

/** The Huawei analytics backend (module "hwAnalysis"; not registered in this app). */
public interface IHwAnalysis extends IAnalysis {
    void recordEvent(String eventId);
    void recordEvent(String pageName, String eventId);
    void recordEvent(String pageName, String eventId, String value);
}

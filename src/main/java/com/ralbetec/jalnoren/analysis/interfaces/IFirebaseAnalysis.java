/*
 * Three recordEvent overloads take an event name plus an optional target and extend string;
 * FirebaseAnalysisImpl only logs them.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

/** The Firebase backend (module "firebaseAnalysis"; not registered in this app). */
public interface IFirebaseAnalysis extends IAnalysis {
    void recordEvent(String eventName);
    void recordEvent(String eventName, String target);
    void recordEvent(String eventName, String target, String extend);
}

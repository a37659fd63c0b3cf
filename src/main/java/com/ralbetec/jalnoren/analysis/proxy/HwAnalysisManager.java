/*
 * Forwards each of the three recordEvent overloads to the shared RecordEventImpl singleton,
 * putting the constant 4 before the caller's arguments and passing the rest unchanged. The class
 * keeps no state of its own, and the static instance created when the class loads is what
 * getInstance returns.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;
import com.ralbetec.jalnoren.analysis.interfaces.IHwAnalysis;

/**
 +---------------------------------------------------------------------
 * 华为事件记录代理类
 +---------------------------------------------------------------------
 */
@SuppressWarnings("deprecation")
public class HwAnalysisManager implements IHwAnalysis {
    static HwAnalysisManager instance = new HwAnalysisManager();

    public static HwAnalysisManager getInstance() {
        return instance;
    }

    public HwAnalysisManager() {

    }

    /**
     * The instance string in this annotation names the static accessor above, so renaming
     * getInstance means changing every one of these strings with it.
     */
    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String eventId) {
        RecordEventImpl.getInstance().recordEvent(
                4, eventId);
    }


    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String pageName, String eventId) {
        RecordEventImpl.getInstance().recordEvent(
                4, pageName, eventId);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String pageName, String eventId, String value) {
        RecordEventImpl.getInstance().recordEvent(
                4, pageName, eventId, value);
    }
}

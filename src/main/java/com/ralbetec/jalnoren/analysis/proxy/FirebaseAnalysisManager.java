/*
 * Sends Firebase recordEvent calls to the shared RecordEventImpl instance with 3 as the first
 * argument, where the Aiolos proxy passes 1. One eagerly built instance is exposed through
 * getInstance, which each method's IPCAnnotation names.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;

/**
 * Desc Firebase代理
 */
public class FirebaseAnalysisManager implements IFirebaseAnalysis {

    public FirebaseAnalysisManager() {

    }

    /**
     * Package-private, so code in this package can reach it directly as well as through
     * getInstance.
     */
    static FirebaseAnalysisManager instance = new FirebaseAnalysisManager();

    public static FirebaseAnalysisManager getInstance() {
        return instance;
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String eventName) {
        // No implementation lookup or null check happens here.
        RecordEventImpl.getInstance().recordEvent(3,eventName);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String eventName, String target) {
        RecordEventImpl.getInstance().recordEvent(3,eventName,target);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String eventName, String target, String extend) {
        RecordEventImpl.getInstance().recordEvent(3,eventName,target,extend);
    }
}

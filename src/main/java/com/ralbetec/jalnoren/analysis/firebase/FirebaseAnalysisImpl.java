/*
 * An eagerly created singleton: each overload writes one info log under the tag Firebase, joining
 * name, target and extend with spaces. String concatenation prints null as "null", so
 * recordEvent("a", null) logs "recordEvent a null".
 */
package com.ralbetec.jalnoren.analysis.firebase;

import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * The Firebase backend. The Firebase SDK is not part of this build and FirebaseModule is never
 * registered, so the events are only logged.
 */
public class FirebaseAnalysisImpl implements IFirebaseAnalysis {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final FirebaseAnalysisImpl instance = new FirebaseAnalysisImpl();

    public static FirebaseAnalysisImpl getInstance() {
        return instance;
    }

    @Override
    public void recordEvent(String eventName) {
        LogUtil.i("Firebase", "recordEvent " + eventName);
    }

    @Override
    public void recordEvent(String eventName, String target) {
        LogUtil.i("Firebase", "recordEvent " + eventName + " " + target);
    }

    @Override
    public void recordEvent(String eventName, String target, String extend) {
        LogUtil.i("Firebase", "recordEvent " + eventName + " " + target + " " + extend);
    }
}

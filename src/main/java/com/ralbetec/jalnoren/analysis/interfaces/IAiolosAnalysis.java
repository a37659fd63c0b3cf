/*
 * Aiolos-backed analytics covering device identifier getters and setters, user tagging, request
 * headers and timestamps, A/B tests, page lifecycle events and counted events.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;
import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

import java.util.Map;

/** The Aiolos backend of the analysis manager (module "aiolosAnalysis"). */
public interface IAiolosAnalysis extends IBaseAiolosAnalysis, IAnalysis {
    interface OnExitListener {
        void onExit();
    }

    void initDevice();
    void setGoogleAppInstanceId(String appInstanceId);
    void setHuaweiPromoteInfo(String clickId, String goal, String rsrc);
    void setTofKey(String tof4key, String tof4value);
    String getAaid();
    String getVaid();
    String getOpenID();
    String getSerial();
    void setMsaData(String oaIds, String aaId, String vaId);
    void loginAction(String accountID);
    void setTag(String key, String value);
    String getAndroidid();
    String getOaid();
    void setOaid(String oaId);
    String getMac();
    String getImei();
    String getDeviceid();
    String getDeviceInitInfo();
    String getAppUserType();
    String getDeviceUserType();
    Map<String, String> getAiolosHeader();
    long getTimeStamp();
    /**
     * Two parallel A/B sets are keyed by the current and real view: requestABTest pairs with
     * getABTestResult, and the New trio also answers whether a report is needed.
     */
    void requestABTest(String currentView, String realView);
    String getABTestResult(String currentView, String realView);
    void requestABTestNew(String currentView, String realView);
    String getABTestResultNew(String currentView, String realView);
    boolean isABTestNeedReportNew(String currentView, String realView);
    /**
     * Each lifecycle hook takes the current view name.
     */
    void onCreate(String currentView);
    void onResume(String currentView);
    void onStop(String currentView);
    void onPause(String currentView);
    void onStart(String currentView);
    /**
     * The OnExitListener declared above is handed over here.
     */
    void onExit(OnExitListener exitListener);
    /**
     * calculateEvent takes an event id plus up to two further strings.
     */
    void calculateEvent(String eventId);
    void calculateEvent(String eventId, String key);
    void calculateEvent(String eventId, String key, String arg);
}

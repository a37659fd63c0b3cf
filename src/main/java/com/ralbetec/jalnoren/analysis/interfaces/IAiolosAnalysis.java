package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

import java.util.Map;

/**
 * An analytics platform module, as its proxy (analysis.proxy) forwards to it.
 */
public interface IAiolosAnalysis extends IBaseAiolosAnalysis {
    void startEvent(String eventName);
    void startEvent(String eventName, String eventInfo);
    void startEvent(String eventName, String eventInfo, String eventInfoJsonData);
    void endEvent(String eventName);
    void startTrack(String clickId, String eventinfo);
    void startTrack(String clickId, String eventinfo, String evettinfojson);
    void startTrack(String clickId, Map<String, String> map);
    void startTrack(String clickId, String operator, Map<String, String> map);
    void setCS(String key, String value);
    void enterModule(String roductId);
    void exitModule(String roductId);
    void viewActivating(String activityName);
    void viewActivating(String activityName, String originName);
    void initDevice();
    void setGoogleAppInstanceId(String idStr);
    void setHuaweiPromoteInfo(String stype, String stypeName, String adChn);
    void setTofKey(String key, String productId);
    void setMsaData(String oaid, String aaid, String vaid);
    void loginAction(String loginInfo);
    void setTag(String tag, String info);
    String getAndroidid();
    String getOaid();
    void setOaid(String oaid);
    String getAaid();
    String getVaid();
    String getOpenID();
    String getSerial();
    String getMac();
    String getImei();
    String getDeviceid();
    String getDeviceInitInfo();
    String getAppUserType();
    String getDeviceUserType();
    Map<String, String> getAiolosHeader();
    long getTimeStamp();
    void requestABTest(String proId, String channel);
    String getABTestResult(String type, String cid);
    void requestABTestNew(String productID, String channelID);
    String getABTestResultNew(String config, String platformName);
    boolean isABTestNeedReportNew(String config, String platformName);
    void onCreate(String productID);
    void onResume(String productID);
    void onStop(String productID);
    void onPause(String productID);
    void onStart(String productID);
    void onExit(OnExitListener listener);
    void calculateEvent(String eventName);
    void calculateEvent(String eventName, String eventInfo);
    void calculateEvent(String eventName, String eventInfo, String eventInfoJsondata);
    void recordEvent(String eventName);
    void recordEvent(String eventName, String target);
    void recordEvent(String eventName, String target, String extend);

    interface OnExitListener {
        void onExit();
    }
}

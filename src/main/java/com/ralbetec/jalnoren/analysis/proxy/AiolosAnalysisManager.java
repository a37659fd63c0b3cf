/*
 * Forwards most analytics calls on the Aiolos interface to whatever implementation AnalysisHelper
 * currently supplies, and gives back a neutral result when none is available. Each forwarder asks
 * getImpl for the implementation and returns early if it is null. Otherwise it passes its
 * arguments through unchanged and returns the implementation's answer. The three recordEvent
 * overloads are the exception: they skip getImpl and go straight to the shared RecordEventImpl
 * instance. A single eagerly built instance is exposed through getInstance, the name that the
 * IPCAnnotation markers on most methods refer to.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;

import java.util.Map;

/**
 * Desc Aiolos代理
 */
public class AiolosAnalysisManager implements IAiolosAnalysis {


  /**
   * The constructor is public and does nothing, so other instances can exist besides the shared
   * one; they all behave the same because none holds state and each call looks up the
   * implementation anew.
   */
  public AiolosAnalysisManager() {
  }

  /**
   * Built when the class is initialised, so getInstance never returns null and needs no locking.
   */
  private static AiolosAnalysisManager instance = new AiolosAnalysisManager();

  public static AiolosAnalysisManager getInstance() {
      return instance;
  }

  /**
   * The annotation names getInstance as the way to obtain the instance; it appears on most methods
   * but not on setMsaData, getAaid, getVaid, getOpenID, getSerial, onExit or the calculateEvent
   * overloads.
   */
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void startEvent(String eventName) {
      // With no implementation the call is silently dropped, so events sent before one exists are
      // lost here rather than queued; every void forwarder below follows the same pattern.
      if(getImpl() == null) return;
      getImpl().startEvent(eventName);
  }

  @IPCAnnotation(instance = "getInstance")
  @Override
  public void startEvent(String eventName, String eventInfo) {
      if(getImpl() == null) return;
      getImpl().startEvent(eventName,eventInfo);
  }

  @IPCAnnotation(instance = "getInstance")
  @Override
  public void startEvent(String eventName, String eventInfo, String eventInfoJsonData) {
      if(getImpl() == null) return;
      getImpl().startEvent(eventName,eventInfo,eventInfoJsonData);
  }

  @IPCAnnotation(instance = "getInstance")
  @Override
  public void endEvent(String eventName) {
      if(getImpl() == null) return;
      getImpl().endEvent(eventName);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void startTrack(String clickId, String eventinfo) {
    // The four startTrack overloads differ only in argument shape, either info strings or a map,
    // and pass them through in the same order.
    if(getImpl() == null) return;
    getImpl().startTrack(clickId,eventinfo);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void startTrack(String clickId, String eventinfo, String evettinfojson) {
    if(getImpl() == null) return;
    getImpl().startTrack(clickId,eventinfo,evettinfojson);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void startTrack(String clickId, Map<String, String> map) {
    if(getImpl() == null) return;
    getImpl().startTrack(clickId,map);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void startTrack(String clickId, String operator, Map<String, String> map) {
    if(getImpl() == null) return;
        getImpl().startTrack(clickId,operator,map);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void setCS(String key, String value) {
    if(getImpl() == null) return;
    getImpl().setCS(key,value);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void enterModule(String roductId) {
    if(getImpl() == null) return;
    getImpl().enterModule(roductId);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void exitModule(String roductId) {
    if(getImpl() == null) return;
    getImpl().exitModule(roductId);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void viewActivating(String activityName) {
    if(getImpl() == null) return;
    getImpl().viewActivating(activityName);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void viewActivating(String activityName, String originName) {
    if(getImpl() == null) return;
    getImpl().viewActivating(activityName,originName);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void initDevice() {
    if(getImpl() == null) return;
    getImpl().initDevice();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void setGoogleAppInstanceId(String idStr) {
    if(getImpl() == null) return;
    getImpl().setGoogleAppInstanceId(idStr);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void setHuaweiPromoteInfo(String stype, String stypeName, String adChn) {
    if(getImpl() == null) return;
    getImpl().setHuaweiPromoteInfo(stype,stypeName,adChn);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void setTofKey(String key, String productId) {
    if(getImpl() == null) return;
    getImpl().setTofKey(key,productId);
  }
  @Override
  public void setMsaData(String oaid, String aaid, String vaid) {
    if(getImpl() == null) return;
    getImpl().setMsaData(oaid,aaid,vaid);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void loginAction(String loginInfo) {
    if(getImpl() == null) return;
    getImpl().loginAction(loginInfo);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void setTag(String tag, String info) {
    if(getImpl() == null) return;
    getImpl().setTag(tag,info);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getAndroidid() {
    // Identifier getters fall back to an empty string rather than null, so callers can use the
    // result without a null check even before an implementation exists.
    if(getImpl() == null) return "";
    return getImpl().getAndroidid();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getOaid() {
    if(getImpl() == null) return "";
    return getImpl().getOaid();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void setOaid(String oaid) {
    if(getImpl() == null) return;
    getImpl().setOaid(oaid);
  }
  @Override
  public String getAaid() {
    if(getImpl() == null) return "";
    return getImpl().getAaid();
  }
  @Override
  public String getVaid() {
    if(getImpl() == null) return "";
    return getImpl().getVaid();
  }
  @Override
  public String getOpenID() {
    if(getImpl() == null) return "";
    return getImpl().getOpenID();
  }
  @Override
  public String getSerial() {
    if(getImpl() == null) return "";
    return getImpl().getSerial();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getMac() {
    if(getImpl() == null) return "";
    return getImpl().getMac();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getImei() {
    if(getImpl() == null) return "";
    return getImpl().getImei();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getDeviceid() {
    if(getImpl() == null) return "";
    return getImpl().getDeviceid();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getDeviceInitInfo() {
    // Unlike the identifier getters above, this one and the user-type, header and AB-test getters
    // below return null when there is no implementation, so their callers must handle null.
    if(getImpl() == null) return null;
    return getImpl().getDeviceInitInfo();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getAppUserType() {
    if(getImpl() == null) return null;
    return getImpl().getAppUserType();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getDeviceUserType() {
    if(getImpl() == null) return null;
    return getImpl().getDeviceUserType();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public Map<String, String> getAiolosHeader() {
    // A missing implementation yields null, not an empty map.
    if(getImpl() == null) return null;
    return getImpl().getAiolosHeader();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public long getTimeStamp() {
    // Zero is returned when there is no implementation, which a caller cannot tell apart from a
    // real timestamp of zero.
    if(getImpl() == null) return 0;
    return getImpl().getTimeStamp();
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void requestABTest(String proId, String channel) {
    if(getImpl() == null) return;
    getImpl().requestABTest(proId,channel);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getABTestResult(String type, String cid) {
    if(getImpl() == null) return null;
    return getImpl().getABTestResult(type,cid);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void requestABTestNew(String productID, String channelID) {
    if(getImpl() == null) return;
    getImpl().requestABTestNew(productID,channelID);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public String getABTestResultNew(String config, String platformName) {
    if(getImpl() == null) return null;
    return getImpl().getABTestResultNew(config,platformName);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public boolean isABTestNeedReportNew(String config, String platformName) {
    // Without an implementation this reports false, so the caller is told no report is needed.
    if(getImpl() == null) return false;
    return getImpl().isABTestNeedReportNew(config,platformName);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void onCreate(String productID) {
    if(getImpl() == null) return;
    getImpl().onCreate(productID);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void onResume(String productID) {
    if(getImpl() == null) return;
    getImpl().onResume(productID);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void onStop(String productID) {
    if(getImpl() == null) return;
    getImpl().onStop(productID);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void onPause(String productID) {
    if(getImpl() == null) return;
    getImpl().onPause(productID);
  }
  @IPCAnnotation(instance = "getInstance")
  @Override
  public void onStart(String productID) {
    if(getImpl() == null) return;
    getImpl().onStart(productID);
  }
  @Override
  public void onExit(OnExitListener listener) {
    // When there is no implementation the listener is still called at once, so a caller waiting on
    // onExit is not left waiting; a null listener is simply skipped.
    if(getImpl() == null) {
      if (listener != null) listener.onExit();
      return;
    }
    // Otherwise calling the listener is left to the implementation.
    getImpl().onExit(listener);
  }
  @Override
  public void calculateEvent(String eventName) {
    if(getImpl() == null) return;
    getImpl().calculateEvent(eventName);
  }
  @Override
  public void calculateEvent(String eventName, String eventInfo) {
    if(getImpl() == null) return;
    getImpl().calculateEvent(eventName,eventInfo);
  }
  @Override
  public void calculateEvent(String eventName, String eventInfo, String eventInfoJsondata) {
    if(getImpl() == null) return;
    getImpl().calculateEvent(eventName,eventInfo,eventInfoJsondata);
  }

  @IPCAnnotation(instance = "getInstance")
  @Override
  public void recordEvent(String eventName) {
    // recordEvent does not consult getImpl and so works even when AnalysisHelper has no
    // implementation; it passes 1 to RecordEventImpl as the first argument, where the Firebase
    // proxy passes 3 for the same calls.
    RecordEventImpl.getInstance().recordEvent(1,eventName);
  }

  @IPCAnnotation(instance = "getInstance")
  @Override
  public void recordEvent(String eventName, String target) {
    // Same route with the target added; the leading constant stays 1 for every overload.
    RecordEventImpl.getInstance().recordEvent(1,eventName,target);
  }

  @IPCAnnotation(instance = "getInstance")
  @Override
  public void recordEvent(String eventName, String target, String extend) {
    RecordEventImpl.getInstance().recordEvent(1,eventName,target,extend);
  }

  /**
   * Fetched fresh on every call instead of being kept in a field, so the proxy always uses
   * whatever AnalysisHelper returns at that moment; each forwarder calls it twice, once for the
   * null check and once for the call.
   */
  private IAiolosAnalysis getImpl(){
    return AnalysisHelper.getAiolosAnalysis();
  }
}

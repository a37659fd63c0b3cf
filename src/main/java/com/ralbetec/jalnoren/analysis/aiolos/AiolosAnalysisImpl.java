/*
 * Forwards each call of the IAiolosAnalysis interface to the Aiolos library singleton, so the rest
 * of the app talks to analytics only through this class. Most methods first ask
 * AiolosHelper.enable() and return early when it is false; requestABTest and requestABTestNew
 * forward without asking. When the check fails, void methods do nothing and getters return a fixed
 * fallback instead of touching the library. Several methods also write a bordered line to
 * LogUtil.aiolos() after forwarding. The login method is the only one that keeps state of its own,
 * by saving a parsed account id to shared preferences.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;

import java.util.Map;

/**
 * Aiolos埋点 -- Impl
 */
public class AiolosAnalysisImpl implements IAiolosAnalysis {


    /**
     * Tag passed to every LogUtil.aiolos() line written here, so filtering on it collects all
     * logged forwards from this class.
     */
    public static final String TAG = "Aiolos";

    /**
     * Created eagerly when the class loads; the field and the constructor are package-private, so
     * code outside this package can reach the object only through getInstance.
     */
    static AiolosAnalysisImpl instance = new AiolosAnalysisImpl();

    AiolosAnalysisImpl() {

    }

    /**
     * Returns the shared instance; the class keeps no fields besides this one, so every caller
     * ends up on the same library singleton.
     */
    public static AiolosAnalysisImpl getInstance() {
        return instance;
    }

    @Override
    public void startEvent(String eventId) {
        // Gate used by almost every method: when disabled, the method returns before the library
        // is called or anything is logged.
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().startEvent(eventId);
        // Logging comes after the forward call, so if the library call throws, no log line is
        // written for it.
        LogUtil.aiolos().printBorder().log(TAG, "startEvent", eventId);
    }

    @Override
    public void startEvent(String eventId, String valueId) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().startEvent(eventId, valueId);
        LogUtil.aiolos().printBorder().log(TAG, "startEvent", eventId, valueId);
    }

    @Override
    public void startEvent(String eventId, String valueId, String value) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().startEvent(eventId, valueId, value);
        LogUtil.aiolos().printBorder().log(TAG, "startEvent", eventId, valueId, value);
    }

    @Override
    public void endEvent(String eventId) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().endEvent(eventId);
        LogUtil.aiolos().printBorder().log(TAG, "endEvent", eventId);
    }

    @Override
    public void startTrack(String trackID, String viewID) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().startTrack(trackID, viewID);
        LogUtil.aiolos().printBorder().log(TAG, "startTrack", trackID, viewID);
    }

    @Override
    public void startTrack(String trackID, String viewID, String iPkg) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().startTrack(trackID, viewID, iPkg);
        LogUtil.aiolos().printBorder().log(TAG, "startTrack", trackID, viewID, iPkg);
    }

    @Override
    public void startTrack(String trackID, Map<String, String> paramsMap) {
        if (!AiolosHelper.enable()) {
            return;
        }
        // The parameter map is handed to the library and to the logger as the same reference.
        Aiolos.getInstance().startTrack(trackID, paramsMap);
        LogUtil.aiolos().printBorder().log(TAG, "startTrack", trackID, paramsMap);
    }

    @Override
    public void startTrack(String trackID, String viewID, Map<String, String> paramsMap) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().startTrack(trackID, viewID, paramsMap);
        LogUtil.aiolos().printBorder().log(TAG, "startTrack", trackID, viewID, paramsMap);
    }

    @Override
    public void setCS(String key, String value) {
        if (!AiolosHelper.enable()) {
            return;
        }
        // A null or empty key is dropped before the library sees it; the value is not checked and
        // may be null or empty.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Aiolos.getInstance().setCS(key, value);
        LogUtil.aiolos().printBorder().log(TAG, "setCS", key, value);
    }

    @Override
    public void enterModule(String moduleName) {
        if (!AiolosHelper.enable()) {
            return;
        }
        // A null or empty module name returns silently, with no library call and no log line;
        // exitModule below applies the same rule.
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        Aiolos.getInstance().enterModule(moduleName);
        LogUtil.aiolos().printBorder().log(TAG, "enterModule", moduleName);
    }

    @Override
    public void exitModule(String moduleName) {
        if (!AiolosHelper.enable()) {
            return;
        }
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        Aiolos.getInstance().exitModule(moduleName);
        LogUtil.aiolos().printBorder().log(TAG, "exitModule", moduleName);
    }

    @Override
    public void viewActivating(String moduleName) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().viewActivating(moduleName);
        LogUtil.aiolos().printBorder().log(TAG, "viewActivating", moduleName);
    }

    @Override
    public void viewActivating(String moduleName, String contentId) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().viewActivating(moduleName, contentId);
        LogUtil.aiolos().printBorder().log(TAG, "viewActivating", moduleName, contentId);
    }

    @Override
    public void initDevice() {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().initDevice();
        LogUtil.aiolos().printBorder().log(TAG, "initDevice");
    }

    @Override
    public void setGoogleAppInstanceId(String appInstanceId) {
        if (!AiolosHelper.enable()) {
            return;
        }
        // A null or empty id is ignored, so an earlier value set through this method is not
        // replaced by an empty one.
        if (TextUtils.isEmpty(appInstanceId)) {
            return;
        }
        Aiolos.getInstance().setGoogleAppInstanceId(appInstanceId);
        LogUtil.aiolos().printBorder().log(TAG, "setGoogleAppInstanceId", appInstanceId);
    }

    @Override
    public void setHuaweiPromoteInfo(String clickId, String goal, String rsrc) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().setHuaweiPromoteInfo(clickId, goal, rsrc);
        LogUtil.aiolos().printBorder().log(TAG, "setHuaweiPromoteInfo", clickId, goal, rsrc);
    }

    @Override
    public void setTofKey(String tof4key, String tof4value) {
        if (!AiolosHelper.enable()) {
            return;
        }
        // Forwarded with no empty check and no log line, unlike setCS.
        Aiolos.getInstance().setTofKey(tof4key, tof4value);
    }

    @Override
    public String getAaid() {
        if (!AiolosHelper.enable()) {
            // Identifier getters fall back to an empty string when disabled, but
            // getDeviceInitInfo, getAppUserType, getAiolosHeader and both A/B result getters fall
            // back to null, so callers of those must handle null.
            return "";
        }
        return Aiolos.getInstance().getAaid();
    }

    @Override
    public String getVaid() {
        if (!AiolosHelper.enable()) {
            return "";
        }
        return Aiolos.getInstance().getVaid();
    }

    @Override
    public String getOpenID() {
        if (!AiolosHelper.enable()) {
            return "";
        }
        return Aiolos.getInstance().getOpenID();
    }

    @Override
    public String getSerial() {
        if (!AiolosHelper.enable()) {
            return "";
        }
        // This getter and the Android id, MAC, IMEI and device id getters below pass the
        // application context from BBHelper to the library.
        return Aiolos.getInstance().getSerial(BBHelper.getAppContext());
    }

    @Override
    public void setMsaData(String oaIds, String aaId, String vaId) {
        if (!AiolosHelper.enable()) {
            return;
        }
        // All three ids are forwarded as given, with no empty check and no log line.
        Aiolos.getInstance().setMsaData(oaIds, aaId, vaId);
    }

    @Override
    public void loginAction(String accountID) {
        if (!AiolosHelper.enable()) {
            return;
        }
        // The account id defaults to 0, so a null or empty string reaches the library and the
        // preference as 0.
        long accountL = 0;
        try {
            if (!TextUtils.isEmpty(accountID)) {
                accountL = Long.parseLong(accountID);
            }
        } catch (Exception e) {
            // A non-numeric string such as "abc", or one beyond the long range such as
            // "9223372036854775808", throws NumberFormatException; it is printed and accountL
            // stays 0, so 0 is still sent and saved.
            e.printStackTrace();
        }
        Aiolos.getInstance().loginAction(accountL);
        // Written on every enabled login, including the 0 fallback, so it overwrites any id saved
        // before.
        CommonSpUtil.get().putLong("aiolos_analytics_accountid", accountL);
    }

    @Override
    public void setTag(String key, String value) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().setTag(key, value);
    }

    @Override
    public String getAndroidid() {
        if (!AiolosHelper.enable()) {
            return "";
        }
        return Aiolos.getInstance().getAndroidid(BBHelper.getAppContext());
    }

    @Override
    public String getOaid() {
        if (!AiolosHelper.enable()) {
            return "";
        }
        return Aiolos.getInstance().getOaid();
    }

    @Override
    public void setOaid(String oaId) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().setOaid(oaId);
    }

    @Override
    public String getMac() {
        if (!AiolosHelper.enable()) {
            return "";
        }
        return Aiolos.getInstance().getMac(BBHelper.getAppContext());
    }

    @Override
    public String getImei() {
        if (!AiolosHelper.enable()) {
            return "";
        }
        return Aiolos.getInstance().getImei(BBHelper.getAppContext());
    }

    @Override
    public String getDeviceid() {
        if (!AiolosHelper.enable()) {
            return "";
        }
        return Aiolos.getInstance().getDeviceid(BBHelper.getAppContext());
    }

    @Override
    public String getDeviceInitInfo() {
        if (!AiolosHelper.enable()) {
            // Null, not an empty string, is the fallback here and in getAppUserType.
            return null;
        }
        return Aiolos.getInstance().getDeviceInitInfo();
    }

    @Override
    public String getAppUserType() {
        if (!AiolosHelper.enable()) {
            return null;
        }
        return Aiolos.getInstance().getAppUserType();
    }

    @Override
    public String getDeviceUserType() {
        if (!AiolosHelper.enable()) {
            return "";
        }
        return Aiolos.getInstance().getDeviceUserType();
    }

    @Override
    public Map<String, String> getAiolosHeader() {
        if (!AiolosHelper.enable()) {
            return null;
        }
        return Aiolos.getInstance().getAiolosHeader();
    }

    @Override
    public long getTimeStamp() {
        if (!AiolosHelper.enable()) {
            // Callers get 0 when disabled, which they cannot tell apart from a real zero
            // timestamp.
            return 0;
        }
        return Aiolos.getInstance().getTimeStamp();
    }

    @Override
    public void requestABTest(String currentView, String realView) {
        Aiolos.getInstance().requestABTest(currentView, realView);
    }

    @Override
    public String getABTestResult(String currentView, String realView) {
        if (!AiolosHelper.enable()) {
            return null;
        }
        return Aiolos.getInstance().getABTestResult(currentView, realView);
    }

    @Override
    public void requestABTestNew(String currentView, String realView) {
        Aiolos.getInstance().requestABTestNew(currentView, realView);
    }

    @Override
    public String getABTestResultNew(String currentView, String realView) {
        if (!AiolosHelper.enable()) {
            return null;
        }
        return Aiolos.getInstance().getABTestResultNew(currentView, realView);
    }

    @Override
    public boolean isABTestNeedReportNew(String currentView, String realView) {
        if (!AiolosHelper.enable()) {
            // When disabled, no report is asked for.
            return false;
        }
        return Aiolos.getInstance().isABTestNeedReportNew(currentView, realView);
    }

    @Override
    public void onCreate(String currentView) {
        if (!AiolosHelper.enable()) {
            return;
        }
        // currentView is not passed on by onCreate, onResume or onPause; only onStop and onStart
        // hand it to the library.
        Aiolos.getInstance().onCreate();
    }

    @Override
    public void onResume(String currentView) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().onResume();
    }

    @Override
    public void onStop(String currentView) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().onStop(currentView);
    }

    @Override
    public void onPause(String currentView) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().onPause();
    }

    @Override
    public void onStart(String currentView) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().onStart(currentView);
    }

    @Override
    public void onExit(final OnExitListener exitListener) {
        if (!AiolosHelper.enable()) {
            // When disabled, the listener runs at once on the caller's thread, so an exit flow
            // waiting on it still goes on.
            if (exitListener != null) {
                exitListener.onExit();
            }
            return;
        }
        // When enabled, the caller's listener runs only when the library invokes this wrapper; the
        // null check is repeated inside because a null listener is allowed.
        Aiolos.getInstance().onExit(new IOnExitListener() {
            @Override
            public void onExit() {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }
        });
    }

    @Override
    public void calculateEvent(String eventId) {
        if (!AiolosHelper.enable()) {
            return;
        }
        // The calculateEvent overloads forward without a log line, unlike the recordEvent
        // overloads below.
        Aiolos.getInstance().calculateEvent(eventId);
    }

    @Override
    public void calculateEvent(String eventId, String key) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().calculateEvent(eventId, key);
    }

    @Override
    public void calculateEvent(String eventId, String key, String arg) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().calculateEvent(eventId, key, arg);
    }

    @Override
    public void recordEvent(String eventId) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().recordEvent(eventId);
        // Logs the event id after forwarding, as the other recordEvent overloads do with their
        // extra arguments.
        LogUtil.aiolos().printBorder().log(TAG, "recordEvent", eventId);
    }

    @Override
    public void recordEvent(String eventId, String key) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().recordEvent(eventId, key);
        LogUtil.aiolos().printBorder().log(TAG, "recordEvent", eventId, key);
    }

    @Override
    public void recordEvent(String eventId, String key, String arg) {
        if (!AiolosHelper.enable()) {
            return;
        }
        Aiolos.getInstance().recordEvent(eventId, key, arg);
        LogUtil.aiolos().printBorder().log(TAG, "recordEvent", eventId, key, arg);
    }

}

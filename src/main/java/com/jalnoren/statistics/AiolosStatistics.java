/*
 * Singleton wrapper around the Aiolos analytics SDK singleton. Most methods first drop calls whose
 * required strings are null or empty, then call Aiolos.getInstance(). When the debug config's
 * Aiolos switch is on, they also copy the call into the debug system through
 * DebugSystemPao.sendAiolosLog, as the method name followed by its arguments. Overloads that take
 * an optional trailing argument hand off to the shorter overload when that argument is empty.
 * Every payment-tracking path also passes the product id through setOppoZmt before calling the
 * SDK.
 */
package com.jalnoren.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Aiolos相关统计
 */
class AiolosStatistics {

    private String mGlobalABTestResult = "A";
    private final static String GLOBAL_ABTEST_KEY = "YOUR_GLOBAL_ABTEST_KEY";
    private final static String ADMANAGER_ABTEST = "YOUR_ADMANAGER_ABTEST_KEY";
    private final static String GLOBAL_ABTEST_VARIABLE = "global_abresult";

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a reference to an object that is only partly built.
     */
    private volatile static AiolosStatistics instance = null;

    private AiolosStatistics() {
    }

    /**
     * The outer check avoids taking the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static AiolosStatistics getInstance() {
        if (instance == null) {
            synchronized (AiolosStatistics.class) {
                if (instance == null) {
                    instance = new AiolosStatistics();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the raw string under "OPPO_ZMT" only when the app channel equals "A016" and the
     * upper-cased string contains "ZMT". The match ignores case: "p_zmt_01" becomes "P_ZMT_01" and
     * matches. Each match overwrites the previously stored value. TextUtils.equals also handles a
     * null channel without throwing.
     */
    private void setOppoZmt(String json) {
        //A016 渠道下记录包含 ZMT 的编号
        if (TextUtils.equals("A016", App.get().channel)
                && !TextUtils.isEmpty(json) && json.toUpperCase().contains("ZMT"))
            AppGlobal.setString("OPPO_ZMT", json);
    }

    /**
     * No empty check here, so a null or empty error string still reaches the SDK and the debug
     * log.
     */
    public void caughtLuaError(String e) {
        Aiolos.getInstance().caughtLuaError(e);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("caughtLuaError", e);
        }
    }

    public void caughtU3dError(String dump) {
        Aiolos.getInstance().caughtU3dError(dump);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("caughtU3dError", dump);
        }
    }

    /**
     * Delegates with an empty info string, so the debug log shows an empty second argument.
     */
    public void cppCrashPath(String eventName) {
        cppCrashPath(eventName, "");
    }

    /**
     * Stop tracking one event.
     *
     * @param eventId one required parameter. The event id.
     */
    public void endEvent(String eventId) {
        // A null or empty id is dropped silently: neither the SDK nor the debug log sees the call.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        Aiolos.getInstance().endEvent(eventId);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("endEvent", eventId);
        }
    }

    public void enterModule(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }

        Aiolos.getInstance().enterModule(moduleName);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("enterModule", moduleName);
        }
    }

    public void exitModule(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }

        Aiolos.getInstance().exitModule(moduleName);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("exitModule", moduleName);
        }
    }

    /**
     * These getters pass straight through to the SDK. They do no empty checks and write nothing to
     * the debug log.
     */
    public String getABTestResult(String aBTestKey, String tagName) {
        return Aiolos.getInstance().getABTestResult(aBTestKey, tagName);
    }

    public String getAndroidId(Context context) {
        return Aiolos.getInstance().getAndroidid(context);
    }

    public String getAppUserType() {
        return Aiolos.getInstance().getAppUserType();
    }

    public String getDeviceUserType() {
        return Aiolos.getInstance().getDeviceUserType();
    }

    public String getDeviceid(Context context) {
        return Aiolos.getInstance().getDeviceid(context);
    }

    public long getTimeStamp() {
        return Aiolos.getInstance().getTimeStamp();
    }

    /**
     * 初始化
     */
    public void init() {
        // The debug flag and, for international builds only, the platform value "3" are set before
        // startup is called.
        Aiolos.getInstance().setDebug(App.get().debug);
        if (ApkUtil.isInternationalApp()) {
            Aiolos.getInstance().setPlatform("3");
        }
        // The channel is logged at error level and then passed to startup, together with the app
        // key read from the app metadata entry "and_aiolos_appkey".
        String channel = ChannelUtil.getModificationChannel();
        LogUtil.e("AiolosAnalytics", "startup(channel:" + channel + ")");
        Aiolos.getInstance().startup(App.get(), App.get().METADATA.getString("and_aiolos_appkey"), channel);

    }

    /**
     * The process only exits if the SDK calls the listener back; System.exit(0) then ends the JVM
     * with status 0.
     */
    public void onExit() {
        Aiolos.getInstance().onExit(new IOnExitListener() {
            public void onExit() {
                System.exit(0);
            }
        });
    }

    /**
     * These lifecycle forwards take no arguments, so their debug-log entry holds only the method
     * name.
     */
    public void onPause() {
        Aiolos.getInstance().onPause();

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("onPause");
        }
    }

    public void onResume() {
        Aiolos.getInstance().onResume();

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("onResume");
        }
    }

    public void onStart() {
        Aiolos.getInstance().onStart();

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("onStart");
        }
    }

    public void onStop() {
        Aiolos.getInstance().onStop();

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("onStop");
        }
    }

    /**
     * 统计一次事件。
     *
     * @param eventName one required parameter. Event name. 事件名称
     */
    public void recordEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        Aiolos.getInstance().recordEvent(eventName);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("recordEvent", eventName);
        }
    }

    /**
     * 向服务器请求ABTest参数
     *
     * @param tagName ABTest参数的名称
     */
    public void requestABTest(String aBTestKey, String tagName) {
        // No empty check, so both arguments are forwarded and logged as given.
        Aiolos.getInstance().requestABTest(aBTestKey, tagName);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("requestABTest", aBTestKey, tagName);
        }
    }

    /**
     * Only the key is required. A null or empty value is still forwarded to the SDK.
     */
    public void setCS(String key, String val) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Aiolos.getInstance().setCS(key, val);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("setCS", key, val);
        }
    }

    public void setGoogleAppInstanceId(String googleAppInstanceId) {
        if (TextUtils.isEmpty(googleAppInstanceId)) {
            return;
        }

        Aiolos.getInstance().setGoogleAppInstanceId(googleAppInstanceId);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("setGoogleAppInstanceId", googleAppInstanceId);
        }
    }

    /**
     * Forwards without an empty check and writes no debug-log entry.
     */
    public void setOaid(String oaid) {
        Aiolos.getInstance().setOaid(oaid);

    }


    /**
     * Key and tag are forwarded without any empty check.
     */
    public void setTag(String key ,String tag) {
        Aiolos.getInstance().setTag(key,tag);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("setTag", key,tag);
        }
    }

    public void setTofKey(String key, String tof) {
        Aiolos.getInstance().setTofKey(key, tof);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("setTofKey", key, tof);
        }

    }

    /**
     * Start tracking one event.
     *
     * @param eventId one required parameter. The event id.
     */
    public void startEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        Aiolos.getInstance().startEvent(eventId);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startEvent", eventId);
        }
    }

    /**
     * 充值
     */
    public void startTrack(String productId, String amount) {
        // Both strings must be non-empty. For example, ("p1", "") returns before setOppoZmt or the
        // SDK runs.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(amount)) {
            return;
        }

        setOppoZmt(productId);//收集OPPO Aiolos的ZMT编号
        Aiolos.getInstance().startTrack(productId, amount);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startTrack", productId, amount);
        }
    }

    /**
     * 充值
     */
    public void startTrackMap(String productId, String amount, String json) {
        // All three strings must be non-empty before any JSON parsing happens.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(amount)
                || TextUtils.isEmpty(json)) {
            return;
        }

        setOppoZmt(productId);//收集OPPO Aiolos的ZMT编号
        // The anonymous TypeToken subclass captures the generic type Map<String, String> so Gson
        // builds a string map. For example, {"ch":"x"} becomes a map with ch=x. Malformed JSON
        // makes Gson throw before the SDK is called.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> values = new Gson().fromJson(json, type);

        Aiolos.getInstance().startTrack(productId, amount, values);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            // Flattens the call into one array: the method name, product id and amount, then each
            // key followed by its value, in the map's iteration order. For example, ("p1", "6",
            // {"ch":"x"}) gives ["startTrack", "p1", "6", "ch", "x"].
            List<String> logs = new ArrayList<>();
            logs.add("startTrack");
            logs.add(productId);
            logs.add(amount);
            // Gson returns null for the JSON literal null, so this check keeps the loop from
            // failing on that input.
            if (null != values && values.size() != 0) {
                for (String key : values.keySet()) {
                    logs.add(key);
                    logs.add(values.get(key));
                }
            }

            // sendAiolosLog takes varargs, so the list is copied into a String[] of exactly its
            // size.
            String[] logContent = new String[logs.size()];
            logs.toArray(logContent);
            DebugSystemPao.sendAiolosLog(logContent);
        }
    }

    /**
     * 标记视图活动。
     *
     * @param viewName The name of the view. 视图名称
     */
    public void viewActivating(String viewName) {

        // No empty check; the view name is forwarded as given.
        Aiolos.getInstance().viewActivating(viewName);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("viewActivating", viewName);
        }
    }

    /**
     * @param eventName one required parameter. Event name. 事件名称
     * @param jsonValue one required parameter. Event info. 事件值
     */
    public void cppCrashPath(String eventName, String jsonValue) {

        // Neither argument is checked, so empty strings reach the SDK and the debug log.
        Aiolos.getInstance().cppCrashPath(eventName, jsonValue);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("cppCrashPath", eventName, jsonValue);
        }
    }

    /**
     * 标记视图活动。
     *
     * @param viewName The name of the view.
     * @param value    one required parameter. Event info is given a value.
     */
    public void viewActivating(String viewName, String value) {
        Aiolos.getInstance().viewActivating(viewName, value);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("viewActivating", viewName, value);
        }
    }

    /**
     * 统计一次带分类（key）的事件。
     */
    public void recordEvent(String eventName, String key) {
        // Both the event name and the key must be non-empty.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key)) {
            return;
        }

        Aiolos.getInstance().recordEvent(eventName, key);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("recordEvent", eventName, key);
        }
    }

    /**
     * Start tracking one event.
     *
     * @param eventName one required parameter. Event name.
     * @param value     one required parameter. Event info is given a value.
     */
    public void startEvent(String eventName, String value) {
        // Both the name and the value must be non-empty, unlike the one-argument overload, which
        // needs only the id.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(value)) {
            return;
        }

        Aiolos.getInstance().startEvent(eventName, value);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startEvent", eventName, value);
        }
    }

    /**
     * 付费信息，userServer 为空时按 startTrack(productId, amount) 处理
     *
     * @param productId
     * @param amount
     * @param userServer
     */
    public void startTrack(String productId, String amount, String userServer) {
        // When userServer is empty, the two-argument overload applies its own checks. For example,
        // ("p1", "6", "") ends up as startTrack("p1", "6").
        if (TextUtils.isEmpty(userServer)) {
            startTrack(productId, amount);
            return;
        }

        // This check only runs once userServer is known to be non-empty.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(amount)) {
            return;
        }

        setOppoZmt(productId);//收集OPPO Aiolos的ZMT编号
        Aiolos.getInstance().startTrack(productId, amount, userServer);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startTrack", productId, amount, userServer);
        }
    }

    /**
     * 开始记录事件
     *
     * @param eventId
     * @param label
     * @param jsonValue
     */
    public void startEvent(String eventId, String label, String jsonValue) {
        // All three arguments are required; the call is not reduced to a shorter overload.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(label) ||
                TextUtils.isEmpty(jsonValue)) {
            return;
        }

        Aiolos.getInstance().startEvent(eventId, label, jsonValue);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startEvent", eventId, label, jsonValue);
        }
    }

    /**
     * 记录事件，jsonValue 为空时按 recordEvent(eventId, label) 处理
     *
     * @param eventId
     * @param label
     * @param jsonValue
     */
    public void recordEvent(String eventId, String label, String jsonValue) {
        // When jsonValue is empty, the two-argument overload handles the call, and it still
        // requires eventId and label. For example, ("e", "l", null) becomes recordEvent("e", "l").
        if (TextUtils.isEmpty(jsonValue)) {
            recordEvent(eventId, label);
            return;
        }

        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(label)) {
            return;
        }

        Aiolos.getInstance().recordEvent(eventId, label, jsonValue);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("recordEvent", eventId, label, jsonValue);
        }
    }

    /**
     * 付费信息
     *
     * @param productId 付费点信息
     * @param vals      扩展字段
     */
    public void startTrack(String productId, Map<String, String> vals) {
        // A null or empty map drops the call, so the loop below can read vals without a null
        // check.
        if (TextUtils.isEmpty(productId) || vals == null || vals.isEmpty()) {
            return;
        }

        setOppoZmt(productId);//收集OPPO Aiolos的ZMT编号
        Aiolos.getInstance().startTrack(productId, vals);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            // This log has no amount slot. For example, ("p1", {a=1}) gives ["startTrack", "p1",
            // "a", "1"].
            List<String> logs = new ArrayList<>();
            logs.add("startTrack");
            logs.add(productId);
            for (String key : vals.keySet()) {
                logs.add(key);
                logs.add(vals.get(key));
            }

            String[] logContent = new String[logs.size()];
            logs.toArray(logContent);
            DebugSystemPao.sendAiolosLog(logContent);
        }
    }

    /**
     * 付费信息
     *
     * @param productId 付费点信息
     * @param amount    json格式的扩展字段
     */
    public void startTrackMap(String productId, String amount) {
        // The second string is parsed as a JSON map and sent as extension fields, not as an
        // amount. For example, ("p1", "{\"price\":\"6\"}") sends the map price=6.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(amount)) {
            return;
        }

        setOppoZmt(productId);//收集OPPO Aiolos的ZMT编号
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> map = new Gson().fromJson(amount, type);

        // If the JSON is the literal null, the map is null here; only the logging below guards
        // against that.
        Aiolos.getInstance().startTrack(productId, map);

        // The flattened log has no amount slot. With the example above it is ["startTrack", "p1",
        // "price", "6"].
        if (App.getDebugConfig().isOpenAiolosLog()) {
            List<String> logs = new ArrayList<>();
            logs.add("startTrack");
            logs.add(productId);
            if (null != map && map.size() != 0) {
                for (String key : map.keySet()) {
                    logs.add(key);
                    logs.add(map.get(key));
                }
            }
            String[] logContent = new String[logs.size()];
            logs.toArray(logContent);
            DebugSystemPao.sendAiolosLog(logContent);
        }
    }

    /**
     * 付费信息
     *
     * @param productId
     * @param amount
     * @param vals
     */
    public void startTrack(String productId, String amount,
                           Map<String, String> vals) {
        // When amount is empty, the map-only overload handles the call, and it still rejects a
        // null or empty map.
        if (TextUtils.isEmpty(amount)) {
            startTrack(productId, vals);
            return;
        }
        // Reached only with a non-empty amount; the map must still be non-null and non-empty.
        if (TextUtils.isEmpty(productId) || vals == null || vals.isEmpty()) {
            return;
        }

        setOppoZmt(productId);//收集OPPO Aiolos的ZMT编号
        Aiolos.getInstance().startTrack(productId, amount, vals);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            List<String> logs = new ArrayList<>();
            logs.add("startTrack");
            logs.add(productId);
            logs.add(amount);
            for (String key : vals.keySet()) {
                logs.add(key);
                logs.add(vals.get(key));
            }

            String[] logContent = new String[logs.size()];
            logs.toArray(logContent);
            DebugSystemPao.sendAiolosLog(logContent);
        }
    }

    //全局 ABTest 是否为 B 组，当前固定返回 false
    public boolean globalABTestIsB() {
        return false;
    }

}

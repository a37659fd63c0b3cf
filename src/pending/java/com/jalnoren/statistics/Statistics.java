/*
 * Singleton entry point that sends each statistics call to up to three back ends:
 * AiolosStatistics, UmentStatistics and FirebaseAnalytisPao. Which back ends receive a call
 * depends on the overload. The plain onEvent forms with one to three strings reach all three. Map,
 * duration, value and age variants go only to UmentStatistics. Payment tracking, modules, errors,
 * crash paths, view activation and onStart/onStop go only to AiolosStatistics. Page start and end
 * drive both AiolosStatistics and UmentStatistics. The only state it keeps is the singleton
 * instance.
 */
package com.jalnoren.statistics;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.FirebaseAnalytisPao;
import com.jalnoren.utils.LogUtil;

import java.util.Map;

/**
 * 描述：统计引擎
 */

public class Statistics {

    /**
     * volatile supports the double-checked locking in getInstance, so no thread sees an object
     * that is only partly built.
     */
    private volatile static Statistics instance = null;

    private Statistics() {
    }

    public static Statistics getInstance() {
        if (instance == null) {
            synchronized (Statistics.class) {
                if (instance == null) {
                    instance = new Statistics();
                }
            }
        }
        return instance;
    }

    /**
     * 针对单个事件的统计
     *
     * @param eventId 事件Id
     */
    public void onEvent(String eventId) {
        // AiolosStatistics drops an empty id on its own. The other two back ends are still called
        // whatever AiolosStatistics does with the id.
        AiolosStatistics.getInstance().recordEvent(eventId);
        UmentStatistics.getInstance().sendEvent(eventId);
        FirebaseAnalytisPao.sendEvent(eventId);
    }

    /**
     * Object-valued attributes go only to UmentStatistics.
     */
    public void onEventObject(String eventId, Map<String, Object> attributes) {
        UmentStatistics.getInstance().onEventObject(eventId, attributes);
    }

    public void onEventObject(String eventId, String value) {
        UmentStatistics.getInstance().onEventObject(eventId, value);
    }

    /**
     * 针对单个有标签的事件的统计
     *
     * @param eventId 事件Id
     * @param eventTag 事件标签
     */
    public void onEvent(String eventId, String eventTag) {
        AiolosStatistics.getInstance().recordEvent(eventId, eventTag);
        UmentStatistics.getInstance().sendEvent(eventId, eventTag);
        FirebaseAnalytisPao.sendEvent(eventId, eventTag);

    }

    public void onEvent(String eventId, Map<String, String> attributes) {
        // App.get() is passed as the context argument.
        UmentStatistics.getInstance().onEvent(App.get(), eventId, attributes);
    }

    public void onEventDuration(String eventId, String label, int duration) {
        UmentStatistics.getInstance().sendDuration(eventId, label, duration);
    }

    public void onEvent(String eventId, String eventTag,
                        String value) {
        // If value is empty, AiolosStatistics falls back to its two-argument recordEvent, while
        // the other two back ends still get all three strings.
        AiolosStatistics.getInstance().recordEvent(eventId, eventTag, value);
        UmentStatistics.getInstance().sendEventWithMap(eventId, eventTag, value);
        FirebaseAnalytisPao.sendEvent(eventId, eventTag, value);
    }

    /**
     * A null array returns at once. The first element always ends the Aiolos event.
     * UmentStatistics is told only when exactly three strings are given: ("e", "l", "v") reaches
     * both, while ("e") reaches only AiolosStatistics.
     */
    public void onEventEnd(String... params) {
        if (params == null) {
            return;
        }

        AiolosStatistics.getInstance().endEvent(params[0]);
        if (params.length == 3) {
            UmentStatistics.getInstance().onEventEnd(App.get(), params[0], params[1], params[2]);
        }
    }

    /**
     * 根据前后台设置的年龄进行事件统计
     */
    public void onEventWithAge(String eventId, String tag) {
        UmentStatistics.getInstance().sendEventWithAge(eventId,tag);
    }

    /**
     * 根据前后台设置的年龄进行事件统计
     */
    public void onEventValueWithAge(String eventId, String tag, int value) {
        UmentStatistics.getInstance().sendEventValueWithAge(eventId,tag, value);
    }

    /**
     * Dispatches on the argument count. One string starts a plain event, two add a value, and
     * three also start the UmentStatistics event. Zero or more than three strings hit the default
     * branch and do nothing.
     */
    public void onEventStart(String... params) {
        if (params == null) {
            return;
        }

        switch (params.length) {
            case 1:
                AiolosStatistics.getInstance().startEvent(params[0]);
                break;
            case 2:
                AiolosStatistics.getInstance().startEvent(params[0], params[1]);
                break;
            case 3:
                AiolosStatistics.getInstance().startEvent(params[0], params[1], params[2]);
                UmentStatistics.getInstance().onEventStart(params[0], params[1], params[2]);
                break;
            default:
                break;
        }
    }

    public void onEventValue(String eventId, Map<String, String> attributes,
                             int counter) {
        UmentStatistics.getInstance().onEventValue(App.get(), eventId, attributes, counter);
    }

    public void onEventValue(String eventId, int counter) {
        UmentStatistics.getInstance().sendEventValue(eventId, counter);
    }

    /**
     *  带标签和标签值的计数事件统计
     */
    public void onEventValueWithMap(String eventId, String eventTag, String tagValue, int counter) {
        UmentStatistics.getInstance().sendEventValueWithMap(eventId,eventTag,tagValue, counter);
    }

    /**
     * Pauses the Aiolos session and ends the named page in UmentStatistics. It is meant to pair
     * with onPageStart.
     */
    public void onPageEnd(String viewName) {
        AiolosStatistics.getInstance().onPause();
        UmentStatistics.getInstance().onPageEnd(viewName);

    }

    /**
     * Resumes the Aiolos session before starting the named page in UmentStatistics.
     */
    public void onPageStart(String viewName) {
        LogUtil.e("test");
        AiolosStatistics.getInstance().onResume();
        UmentStatistics.getInstance().onPageStart(viewName);
    }

    public void onStart() {
        AiolosStatistics.getInstance().onStart();
    }

    public void onStop() {

        AiolosStatistics.getInstance().onStop();
    }

    public void setCS(String params, String value) {
        AiolosStatistics.getInstance().setCS(params, value);
    }

    /**
     * 付费跟踪使用
     */
    public void startTrack(String productId, String eventsJson) {
        // The second string reaches the SDK unparsed, as the amount argument. Both strings must be
        // non-empty.
        AiolosStatistics.getInstance().startTrack(productId, eventsJson);
    }

    /**
     * 付费跟踪使用
     */
    public void startTrackMap(String productId, String eventsJson, String valueJson) {
        // The second string is sent as the amount, and the third is parsed as a JSON map of
        // extension fields.
        AiolosStatistics.getInstance().startTrackMap(productId, eventsJson, valueJson);
    }

    /**
     * 付费跟踪使用
     */
    public void startTrackMap(String productId, String valueJson) {
        // The second string is parsed as a JSON map; no amount is sent.
        AiolosStatistics.getInstance().startTrackMap(productId, valueJson);
    }

    /**
     * 设置视图焦点。
     */
    public void viewActiviting(String viewName) {
        AiolosStatistics.getInstance().viewActivating(viewName);
    }

    /**
     * Forwards with empty info, so the debug log shows an empty second argument.
     */
    public void cppCrashPath(String type) {
        AiolosStatistics.getInstance().cppCrashPath(type);
    }

    public void cppCrashPath(String type, String info) {
        AiolosStatistics.getInstance().cppCrashPath(type, info);
    }

    /**
     * 进入关卡统计
     */
    public void enterModule(String moduleId) {
        // A null or empty module id is dropped by AiolosStatistics.
        AiolosStatistics.getInstance().enterModule(moduleId);
    }

    /**
     * 退出关卡统计，与enterModule()成对调用
     */
    public void exitModule(String moduleId) {
        AiolosStatistics.getInstance().exitModule(moduleId);
    }

    /**
     * 自定义错误上报
     */
    public void caughtLuaError(String content) {
        AiolosStatistics.getInstance().caughtLuaError(content);
    }

    /**
     * 自定义错误上报
     */
    public void caughtU3dError(String content) {
        AiolosStatistics.getInstance().caughtU3dError(content);
    }

    public void viewActiviting(String viewName, String value) {
        AiolosStatistics.getInstance().viewActivating(viewName, value);
    }

    /**
     * If eventsJson is empty, AiolosStatistics falls back to the map-only overload, which needs a
     * non-empty map.
     */
    public void startTrack(String productId, String eventsJson, Map<String, String> valueJson) {
        AiolosStatistics.getInstance().startTrack(productId, eventsJson, valueJson);
    }

    /**
     * Dropped unless the product id and the map are both non-empty.
     */
    public void startTrack(String productId, Map<String, String> values) {
        AiolosStatistics.getInstance().startTrack(productId, values);
    }

}

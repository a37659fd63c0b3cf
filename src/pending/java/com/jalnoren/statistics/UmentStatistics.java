package com.jalnoren.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.UmPao;
import com.jalnoren.utils.UserUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计相关
 */

class UmentStatistics {

    /**
     * Double-checked lazy init; volatile keeps another thread from seeing a partly built instance
     * through the unsynchronized first check.
     */
    private volatile static UmentStatistics instance;

    private UmentStatistics() {
    }

    public static UmentStatistics getInstance() {
        if (instance == null) {
            synchronized (UmentStatistics.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from each creating an instance.
                if (instance == null) {
                    instance = new UmentStatistics();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        UmPao.init();
    }

    /**
     * 进程结束时调用
     *
     * @param context 上下文
     */
    public void onKillProcess(Context context) {
        UmPao.onKillProcess(context);
    }

    /**
     * 自定义事件：计数事件，统计某个业务事件的发生次数
     *
     * @param context 上下文
     * @param event   事件 ID
     */
    public void onEvent(Context context, String event) {
        UmPao.onEvent(context, event);
    }

    /**
     * 自定义事件：带标签的计数事件
     *
     * @param context 上下文
     * @param event   事件 ID
     * @param label   事件的动作命名
     */
    public void onEvent(Context context, String event, String label) {
        UmPao.onEvent(context, event, label);
    }

    /**
     * 自定义事件：带属性(key-value)的事件
     *
     * @param context 上下文
     * @param event   事件 ID
     * @param map     事件的附加属性，属性 value 为 string 类型
     */
    public void onEvent(Context context, String event, Map<String, String> map) {
        UmPao.onEvent(context, event, map);
    }

    /**
     * 事件开始统计耗时
     *
     * @param event   事件 ID
     * @param valueId 属性
     * @param value   属性值
     */
    public void onEventStart(String event, String valueId, String value) {
        UmPao.onEventBegin(event, valueId, value);
    }

    /**
     * 事件结束，统计耗时
     *
     * @param context 上下文
     * @param event   事件 ID
     * @param valueId 属性
     * @param value   属性值
     */
    public void onEventEnd(Context context, String event, String valueId, String value) {
        UmPao.onEventEnd(context, event, valueId, value);
    }

    /**
     * 自定义事件：带属性的事件，属性由 json 字符串解析得到
     *
     * @param event 事件 ID
     * @param json  事件的附加属性，属性 value 为 object 类型
     */
    public void onEventObject(String event, String json) {
        // The anonymous TypeToken subclass keeps the generic map type, so Gson builds a
        // HashMap<String, Object> and not a raw type.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson returns null for null or empty json, and number values become Double, so 3 arrives
        // as 3.0; malformed json throws here and nothing is sent.
        Map<String, Object> map = gson.fromJson(json, type);
        // Uses the application context from App.get(), since this overload takes no context from
        // the caller.
        UmPao.onEventObject(App.get(), event, map);
    }

    /**
     * 自定义事件：带属性的事件
     *
     * @param event 事件 ID
     * @param map   事件的附加属性，属性 value 为 object 类型
     */
    public void onEventObject(String event, Map<String, Object> map) {
        UmPao.onEventObject(App.get(), event, map);
    }

    /**
     * 手动页面统计：页面开始
     *
     * @param activityName 页面名称
     */
    public void onPageStart(String activityName) {
        UmPao.onPageStart(activityName);
    }

    /**
     * 手动页面统计：页面结束
     *
     * @param activityName 页面名称
     */
    public void onPageEnd(String activityName) {
        UmPao.onPageEnd(activityName);
    }

    /**
     * 自定义事件：带属性和数值的事件
     *
     * @param context 上下文
     * @param event   事件 ID
     * @param map     事件的附加属性
     * @param du      事件的数值
     */
    public void onEventValue(Context context, String event, Map<String, String> map, int du) {
        UmPao.onEventValue(context, event, map, du);
    }

    /**
     * @param event        ID号码
     * @param type         类型
     * @param durationTime 耗时
     */
    public void sendDuration(String event, String type, int durationTime) {
        UmPao.sendDuration(event, type, durationTime);
    }

    /**
     * 发送自定义事件
     *
     * @param event 自定义的事件 ID
     */
    public void sendEvent(String event) {
        UmPao.sendEvent(event);
    }

    /**
     * 发送带标签的自定义事件
     *
     * @param event 事件 ID
     * @param label 标签
     */
    public void sendEvent(String event, String label) {
        UmPao.sendEvent(event, label);
    }

    /**
     * 发送带属性的自定义事件
     *
     * @param event 事件 ID
     * @param map   事件的附加属性
     */
    public void sendEvent(String event, Map map) {
        UmPao.sendEvent(event, map);
    }

    /**
     * 发送不带属性的数值事件
     *
     * @param event 事件 ID
     * @param value 数值
     */
    public void sendEventValue(String event, int value) {
        // An empty event ID is dropped here instead of being sent on.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // A null attribute map means the event carries only the numeric value.
        onEventValue(App.get(), event, null, value);
    }

    /**
     * 语言统计
     *
     * @param event   事件 ID
     * @param curLang 当前语言
     */
    public void um4Lang(String event, String curLang) {
        UmPao.um4Lang(event, curLang);
    }

    /**
     * 发送以用户年龄为属性名的数值事件
     *
     * @param event     事件 ID
     * @param ageKey    属性值
     * @param playValue 数值
     */
    public void sendEventValueWithAge(String event, String ageKey, int playValue) {
        // Nothing is sent unless both the event ID and the attribute value are non-empty.
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(ageKey)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The user's age is the attribute name and ageKey its value, so events split by age; a
        // null age still goes in as a null key.
        map.put(UserUtil.getUserAge(), ageKey);
        onEventValue(App.get(), event, map, playValue);
    }


    /**
     * 发送带年龄的事件
     *
     * @param event  事件id
     * @param ageKey 属性值
     */
    public void sendEventWithAge(String event, String ageKey) {
        UmPao.sendEventWithAge(event, ageKey);
    }


    /**
     * 发送带map 的 value事件
     *
     * @param eventKey   当前的事件
     * @param attributes 属性
     * @param value      属性值
     * @param playValue  数值
     */
    public void sendEventValueWithMap(String eventKey, String attributes, String value, int playValue) {
        // All three strings must be non-empty, otherwise the event is dropped without sending.
        if (TextUtils.isEmpty(eventKey) || TextUtils.isEmpty(attributes) || TextUtils.isEmpty(value)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(attributes, value);
        onEventValue(App.get(), eventKey, map, playValue);
    }

    /**
     * 发送带属性的事件
     *
     * @param eventId    事件id
     * @param attributes 属性
     * @param value      属性值
     */
    public void sendEventWithMap(String eventId, String attributes, String value) {
        UmPao.sendEventWithMap(eventId, attributes, value);
    }
}

/*
 * Forwards the app's analytics calls to the Umeng MobclickAgent and UMGameAgent SDKs through one
 * singleton, and logs most calls through LogUtil. Every interface method first checks
 * UmengHelper.enable(), so nothing is sent until UmengHelper.initUmeng() has run, and then only in
 * the main process. The convenience entry points (sendEvent, sendDuration, beginPage, endPage,
 * recordEvent) check and trim their input, pass labels through checkParamLenght, and route to the
 * onEvent, onEventValue and onPage overloads. Page tracking keeps the name of the open page, and
 * timed events keep their start times in a nested map from onEventBegin until onEventEnd.
 */
package com.ralbetec.jalnoren.analysis.umeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.analysis.utils.PinyinUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 分析友盟实现
 * </pre>
 */
public class UmengAnalysisImpl implements IUmengAnalysis {

    private static final String TAG = "UmengAnalysis";
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static UmengAnalysisImpl instance = new UmengAnalysisImpl();

    /**
     * Name of the page last started through onPageStart and not yet ended, or null when none is
     * open; onPageStart uses it to close the previous page first.
     */
    private String umPageStartName;
    /**
     * Start times for onEventBegin and onEventEnd, keyed by eventId, then param1, then param2,
     * with the start held as epoch seconds in a decimal string. Empty inner maps are removed on
     * end, so an eventId stays present only while some timer under it is running.
     */
    private Map<String, Map<String, Map<String, String>>> mEventMaps = new HashMap<>();

    public static UmengAnalysisImpl getInstance() {
        return instance;
    }

    /**
     * 数据统计
     *
     * @param id     事件ID
     * @param labels 标签
     */
    @Override
    public void sendEvent(String id, Map<String, String> labels) {
        if (!UmengHelper.enable()) return;

        // An empty or null id is dropped without a call; the labels map is forwarded as given.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        onEvent(BBHelper.getAppContext(), id.trim(), labels);
    }

    /**
     * 数据统计(处理事件持续时间)
     *
     * @param id        事件id
     * @param label     标签
     * @param duration  事件持续时间
     */
    @Override
    public void sendDuration(String id, String label, int duration) {
        if (!UmengHelper.enable()) return;

        label = checkParamLenght(label);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // An empty label sends a plain count event; otherwise the label goes under the key
        // "value", and duration is sent as the event's numeric value through onEventValue.
        if ("".equals(label)) {
            onEvent(BBHelper.getAppContext(), id.trim());
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("value", label);
            onEventValue(BBHelper.getAppContext(), id.trim(), map, duration);
        }
    }

    /**
     * 页面开始
     *
     * @param pageName 页面名
     */
    @Override
    public void beginPage(String pageName) {
        if (!UmengHelper.enable()) return;

        // Null or empty names are ignored; otherwise onPageStart runs, which also closes any page
        // still open.
        if (pageName != null && !"".equals(pageName)) {
            onPageStart(pageName);
        }
    }

    /**
     * 页面结束
     *
     * @param pageName 页面名
     */
    @Override
    public void endPage(String pageName) {
        if (!UmengHelper.enable()) return;

        // Same guard as beginPage; the end itself is delegated to onPageEnd.
        if (pageName != null && !"".equals(pageName)) {
            onPageEnd(pageName);
        }
    }

    /**
     * 统计点击次数,每次event的发生
     *
     * @param context
     * @param s       事件ID
     */
    @Override
    public void onEvent(Context context, String s) {
        if (!UmengHelper.enable()) return;

        MobclickAgent.onEvent(context, s);
        LogUtil.umeng().printBorder().log(TAG, "onEvent", s);
    }

    /**
     * 计算事件发生的个数
     * @param context
     * @param s
     * @param s1
     */
    @Override
    public void onEvent(Context context, String s, String s1) {
        if (!UmengHelper.enable()) return;

        MobclickAgent.onEvent(context, s, s1);
        LogUtil.umeng().printBorder().log(TAG, "onEvent", s, s1);
    }

    /**
     * 自定义事件，数量统计
     * @param context
     * @param s         事件id
     * @param map
     */
    @Override
    public void onEvent(Context context, String s, Map<String, String> map) {
        if (!UmengHelper.enable()) return;

        MobclickAgent.onEvent(context, s, map);
        LogUtil.umeng().printBorder().log(TAG, "onEvent", s, map);
    }

    /**
     * 参数为Key、Value的自定义计算事件，多伴随服务端计算事件
     * @param context
     * @param s         事件ID
     * @param map
     * @param i         数值
     */
    @Override
    public void onEventValue(Context context, String s, Map<String, String> map, int i) {
        if (!UmengHelper.enable()) return;

        MobclickAgent.onEventValue(context, s, map, i);
        LogUtil.umeng().printBorder().log(TAG, "onEventValue", s, map, i);
    }

    /**
     * Unlike the other event overloads, this one sends without writing a log line.
     */
    @Override
    public void onEventObject(Context context, String s, Map<String, Object> map) {
        if (!UmengHelper.enable()) return;

        MobclickAgent.onEventObject(context, s, map);
    }

    @Override
    public void onPageStart(String pageName) {
        if (!UmengHelper.enable()) return;

        // Only one page is tracked as open: starting B while A is open first reports onPageEnd(A)
        // and then starts B.
        if (umPageStartName != null) {
            onPageEnd(umPageStartName);
        }
        umPageStartName = pageName;
        MobclickAgent.onPageStart(pageName);
        LogUtil.umeng().printBorder().log(TAG, "onPageStart", pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        if (!UmengHelper.enable()) return;

        // The tracked name is cleared only when the ended page is the one last started, but the
        // end is reported to the SDK for any name, matching or not.
        if (TextUtils.equals(umPageStartName, pageName)) {
            umPageStartName = null;
        }
        MobclickAgent.onPageEnd(pageName);
        LogUtil.umeng().printBorder().log(TAG, "onPageEnd", pageName);
    }

    @Override
    public void onEventBegin(String eventId, String param1, String param2) {
        if (!UmengHelper.enable()) return;

        // Both params are normalised here exactly as in onEventEnd, so the keys stored now match
        // the keys looked up later.
        param1 = checkParamLenght(param1);
        param2 = checkParamLenght(param2);
        // Seconds since the epoch; the integer division drops the milliseconds, so durations come
        // out in whole seconds.
        long start = System.currentTimeMillis() / 1000l;
        // Missing levels are created and written back; calling begin again with the same three
        // keys overwrites the earlier start and restarts the timer.
        Map<String, Map<String, String>> eventMap = mEventMaps.get(eventId);
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        Map<String, String> paramsMap = eventMap.get(param1);
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put(param2, Long.toString(start));
        eventMap.put(param1, paramsMap);
        mEventMaps.put(eventId, eventMap);
        LogUtil.umeng().printBorder().log(TAG, "onEventBegin", eventId, param1, param2);
    }

    @Override
    public void onEventEnd(Context context, String eventId, String param1, String param2) {
        if (!UmengHelper.enable()) return;

        param1 = checkParamLenght(param1);
        param2 = checkParamLenght(param2);
        // A missing level (no eventId, param1 or param2 entry) means begin was never called or the
        // timer already ended; it is logged and nothing is sent.
        Map<String, Map<String, String>> eventMap = mEventMaps.get(eventId);
        if (eventMap == null) {
            LogUtil.umeng().printBorder().log(TAG, "onEventEnd", eventId, param1, param2,"事件未开始");
            return;
        }
        Map<String, String> paramsMap = eventMap.get(param1);
        if (paramsMap == null) {
            LogUtil.umeng().printBorder().log(TAG, "onEventEnd", eventId, param1, param2,"事件未开始");
            return;
        }
        String start = paramsMap.get(param2);
        if (start == null) {
            LogUtil.umeng().printBorder().log(TAG, "onEventEnd", eventId, param1, param2,"事件未开始");
            return;
        }
        long end = System.currentTimeMillis() / 1000l;
        // Whole seconds between begin and end; for example, a start of "1700" and an end of 1712
        // give 12.
        int duration = (int) (end - Long.valueOf(start));

        // The event is reported with param1 as the key and param2 as the value, and the duration
        // as the counted number.
        Map<String, String> map = new HashMap<>();
        map.put(param1, param2);
        onEventValue(context, eventId, map, duration);
        // The finished timer is removed and empty parent maps are pruned, so a second end with the
        // same keys is logged as not started.
        paramsMap.remove(param2);
        if (paramsMap.isEmpty()) {
            eventMap.remove(param1);
        }
        if (eventMap.isEmpty()) {
            mEventMaps.remove(eventId);
        }
        LogUtil.umeng().printBorder().log(TAG, "onEventEnd", eventId, param1, param2);
    }

    /**
     * 结束程序的时候调用,保存数据
     * @param context
     */
    @Override
    public void onKillProcess(Context context) {
        if (!UmengHelper.enable()) return;

        MobclickAgent.onKillProcess(context);
    }

    @Override
    public void onResume(Activity context) {
        if (!UmengHelper.enable()) return;

        //统计时长
        MobclickAgent.onResume(context);
        LogUtil.umeng().printBorder().log(TAG, "onResume", context.toString());
    }

    @Override
    public void onPause(Activity context) {
        if (!UmengHelper.enable()) return;

        MobclickAgent.onPause(context);
        LogUtil.umeng().printBorder().log(TAG, "onPause", context.toString());
    }

    /**
     * 统计关卡开始
     * @param level
     */
    @Override
    public void ugStartLevel(String level) {
        // Game calls go to UMGameAgent, which initUmeng initialises only when the config's game
        // flag is on; enable() does not check that flag.
        if (!UmengHelper.enable()) return;

        UMGameAgent.startLevel(level);
        LogUtil.umeng().printBorder().log(TAG, "startLevel", level);
    }

    /**
     * 关卡完成
     * @param level
     */
    @Override
    public void ugFinishLevel(String level) {
        if (!UmengHelper.enable()) return;

        UMGameAgent.finishLevel(level);
        LogUtil.umeng().printBorder().log(TAG, "finishLevel", level);
    }

    /**
     * 失败关卡
     * @param level
     */
    @Override
    public void ugFailLevel(String level) {
        if (!UmengHelper.enable()) return;

        UMGameAgent.failLevel(level);
        LogUtil.umeng().printBorder().log(TAG, "failLevel", level);
    }

    /**
     * 购买物品个数
     * @param item
     * @param amount
     * @param price
     */
    @Override
    public void ugBuy(String item, int amount, float price) {
        if (!UmengHelper.enable()) return;

        UMGameAgent.buy(item, amount, price);
        LogUtil.umeng().printBorder().log(TAG, "buy", item, amount, price);
    }

    /**
     * 物品使用个数
     * @param item
     * @param amount
     * @param price
     */
    @Override
    public void ugUse(String item, int amount, float price) {
        if (!UmengHelper.enable()) return;

        UMGameAgent.use(item, amount, price);
        LogUtil.umeng().printBorder().log(TAG, "use", item, amount, price);
    }

    /**
     * 奖励个数
     * @param coin
     * @param source
     */
    @Override
    public void ugBonus(float coin, int source) {
        if (!UmengHelper.enable()) return;

        UMGameAgent.bonus(coin, source);
        LogUtil.umeng().printBorder().log(TAG, "bonus", coin, source);
    }

    /**
     * 奖励个数
     * @param item
     * @param amount
     * @param price
     * @param source
     */
    @Override
    public void ugBonus(String item, int amount, float price, int source) {
        if (!UmengHelper.enable()) return;

        UMGameAgent.bonus(item, amount, price, source);
        LogUtil.umeng().printBorder().log(TAG, "bonus", item ,amount,price,source);
    }

    /**
     * 支付的金额与赠送的金额
     * @param cash
     * @param coin
     * @param source
     */
    @Override
    public void ugPay(double cash, double coin, int source) {
        if (!UmengHelper.enable()) return;

        UMGameAgent.pay(cash, coin, source);
        LogUtil.umeng().printBorder().log(TAG, "pay", cash, coin, source);
    }

    /**
     * 玩家的ID
     * @param s
     */
    @Override
    public void ugOnProfileSignIn(String s) {
        if (!UmengHelper.enable()) return;

        UMGameAgent.onProfileSignIn(s);
        LogUtil.umeng().printBorder().log(TAG, "onProfileSignIn", s);
    }

    /**
     * 记录玩家的等级
     * @param i
     */
    @Override
    public void ugSetPlayerLevel(int i) {
        if (!UmengHelper.enable()) return;

        UMGameAgent.setPlayerLevel(i);
        LogUtil.umeng().printBorder().log(TAG, "setPlayerLevel", i);
    }

    /**
     * 数据统计
     *
     * @param id 事件ID
     */
    @Override
    public void recordEvent(String id) {
        // Unlike the other recordEvent overloads, this one neither trims the id nor checks it for
        // empty.
        if (!UmengHelper.enable()) return;

        onEvent(BBHelper.getAppContext(), id);
    }

    /**
     * 数据统计
     *
     * @param id    事件ID
     * @param label 标签
     */
    @Override
    public void recordEvent(String id, String label) {
        if (!UmengHelper.enable()) return;

        label = checkParamLenght(label);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // TextUtils.isEmpty treats a null result the same as an empty one, so either sends a plain
        // count; otherwise the label goes out as the event's single label string.
        if (TextUtils.isEmpty(label)) {
            onEvent(BBHelper.getAppContext(), id.trim());
        } else {
            onEvent(BBHelper.getAppContext(), id.trim(), label);
        }
    }

    /**
     * 数据统计
     *
     * @param id     事件id
     * @param key    标签
     * @param value  值
     */
    @Override
    public void recordEvent(String id, String key, String value) {
        if (!UmengHelper.enable()) return;

        // Key and value are both normalised. An empty value sends the key as a plain label;
        // otherwise a one-entry map of key to value is sent.
        key = checkParamLenght(key);
        value = checkParamLenght(value);

        if (TextUtils.isEmpty(value)) {
            onEvent(BBHelper.getAppContext(), id.trim(), key);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            onEvent(BBHelper.getAppContext(), id.trim(), map);
        }
    }

    /**
     * Runs param through PinyinUtil.getFullSpellWithVerifySymbol and caps the result at 200
     * characters, returning a null or empty result as is; for example, a 250-character result
     * comes back as its first 200 characters.
     */
    private String checkParamLenght(String param) {
        String fullSpellWithVerifySymbol = PinyinUtil.getFullSpellWithVerifySymbol(param);
        if (TextUtils.isEmpty(fullSpellWithVerifySymbol)) {
            return fullSpellWithVerifySymbol;
        }
        return fullSpellWithVerifySymbol.length() > 200 ? fullSpellWithVerifySymbol.substring(0, 200) : fullSpellWithVerifySymbol;
    }
}

/*
 * Wraps Umeng MobclickAgent and FeedbackAgent calls behind a singleton reached through get(),
 * passing App.get() as the context where a call takes one. init turns off automatic activity
 * duration tracking, so page timing comes only from beginPage and endPage. onResume and onPause
 * forward session lifecycle to Umeng. trackBeginUMeng and trackEndUMeng do nothing.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

public class BBUmengAnalytics {

    /** 开始方法 */
    public void trackBeginUMeng(String key) {
    }

    /** 结束方法 */
    public void trackEndUMeng(String key) {
    }

    /** 初始化 */
    public void init() {
        MobclickAgent.openActivityDurationTrack(false);  // 禁止默认的页面统计方式，这样将不会再自动统计Activity。
        MobclickAgent.setDebugMode(App.debug);
        // The check tests whether the channel is a suffix of "A005", not the reverse. For example,
        // channel "A005" or "05" turns device checking off, but "XA005" does not.
        if ("A005".endsWith(App.get().channel)) {
            // 取消设备验证
            MobclickAgent.setCheckDevice(false);
        }
        UmengUtil.sendStart();
    }

    public void onResume() {
        MobclickAgent.onResume(App.get());
    }

    public void onPause() {
        MobclickAgent.onPause(App.get());
    }

    /** 开启反馈 */
    public void openFeedBack() {
        FeedbackAgent agent = new FeedbackAgent(App.get());
        agent.startFeedbackActivity();
    }

    /** 发送事件 */
    public void sendEvent (String key) {
        MobclickAgent.onEvent(App.get(), key);
    }

    /** 发送事件 */
    public void sendEvent (String key, String data) {
        // An empty label sends a plain event with no label, while a null label takes the labelled
        // call.
        if ("".equals(data)) {
            MobclickAgent.onEvent(App.get(), key);
        } else {
            MobclickAgent.onEvent(App.get(), key, data);
        }
    }

    /** 发送事件 */
    public void sendEvent (String eventId, Map data) {
        MobclickAgent.onEvent(App.get(), eventId, data);
    }

    /** 发送时长 */
    public void sendDuration (String key, String itemName, int duration) {
        // An empty itemName sends a plain event and drops the duration. Otherwise the event
        // carries a map such as {"value": "song"} with the duration as its numeric value.
        if ("".equals(itemName)) {
            MobclickAgent.onEvent(App.get(), key);
        } else {
            Map<String, String> itemMap = new HashMap<>();
            itemMap.put("value", itemName);
            MobclickAgent.onEventValue(App.get(), key, itemMap, duration);
        }
    }

    /** 开始页面 */
    public void beginPage(String title) {
        // Null or empty titles are ignored. endPage must receive the same title for Umeng to pair
        // the two calls.
        if (title != null && !"".equals(title)) {
            MobclickAgent.onPageStart(title);
        }
    }

    /** 结束页面 */
    public void endPage(String title) {
        if (title != null && !"".equals(title)) {
            MobclickAgent.onPageEnd(title);
        }
    }

    /**
     * INSTANCE is created once, when the holder class is first loaded on the first get() call.
     */
    public static synchronized BBUmengAnalytics get() {
        return BBUmengAnalyticsHolder.INSTANCE;
    }

    private static class BBUmengAnalyticsHolder {
        private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();
    }


}

/*
 * Static helpers that forward an event id to analytics. sendUmengEvent sends only to
 * UmengAnalytics. The track methods record the same id under the same fixed key in both
 * AiolosAnalytics and UmengAnalytics. The three characters methods do nothing unless App's
 * packName equals the characters package name. The methods keep no state and can be called in any
 * order.
 */
package com.jalnoren.plugin.account.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.umeng.UmengAnalytics;

public class AccountAnalysis {

    public static void sendUmengEvent(String eventId) {
        UmengAnalytics.get().sendEvent("a2a21adf5a184962af29f966b01e046e", eventId);
    }

    public static void trackEvent(String eventId) {
        AiolosAnalytics.get().recordEvent("1007EBD5-A1AA-DA64-DAD7-B5897D368C68", eventId);
        UmengAnalytics.get().sendEvent("1007EBD5-A1AA-DA64-DAD7-B5897D368C68", eventId);
    }

    public static void trackCharactersEvent(String eventId) {
        // TextUtils.equals treats null versus a string as unequal, so a null packName skips both
        // events here.
        if (!TextUtils.equals(App.get().packName, "com.kid58.tiyong.characters")) {
            return;
        }
        AiolosAnalytics.get().recordEvent("mxhz00003", eventId);
        UmengAnalytics.get().sendEvent("mxhz00003", eventId);
    }

    public static void trackNewEvent(String eventId) {
        AiolosAnalytics.get().recordEvent("7DA526FF-018A-0D7E-28F5-768CB6F677FC", eventId);
        UmengAnalytics.get().sendEvent("7DA526FF-018A-0D7E-28F5-768CB6F677FC", eventId);
    }

    /**
     * 保存宝宝档案统计
     */
    public static void trackTryEvent(String eventId) {
        AiolosAnalytics.get().recordEvent("5CB6963B-A6D2-04AF-94BB-52BFC09EC104", eventId);
        UmengAnalytics.get().sendEvent("5CB6963B-A6D2-04AF-94BB-52BFC09EC104", eventId);
    }

    public static void sendCharactersEvent() {
        if (!TextUtils.equals(App.get().packName, "com.kid58.tiyong.characters")) {
            return;
        }
        // Unlike trackCharactersEvent, this method and trackCharactersEventAlt pass no event id,
        // only the fixed key.
        AiolosAnalytics.get().recordEvent("mxhz00002");
        UmengAnalytics.get().sendEvent("mxhz00002");
    }

    public static void trackCharactersEventAlt() {
        if (!TextUtils.equals(App.get().packName, "com.kid58.tiyong.characters")) {
            return;
        }
        AiolosAnalytics.get().recordEvent("mxhz00004");
        UmengAnalytics.get().sendEvent("mxhz00004");
    }
}

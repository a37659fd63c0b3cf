/*
 * Declares the full call set of one analytics backend beyond IAnalysis: events with parameter maps
 * or a numeric value, page and activity visits, timed events, a process-kill hook, and ug-prefixed
 * game calls for levels, items, bonuses, payments and the player profile. Page calls and
 * timed-event calls come in begin/end pairs that name the same id.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

import android.app.Activity;
import android.content.Context;
import java.util.Map;

/** The Umeng backend of the analysis manager (module "umengAnalysis"). */
public interface IUmengAnalysis extends IAnalysis {
    /**
     * These three recordEvent overloads have IAnalysis's exact signatures, so an implementation
     * writes one body that serves both interfaces.
     */
    void recordEvent(String eventId);
    void recordEvent(String pageName, String eventId);
    void recordEvent(String pageName, String eventId, String value);
    void sendEvent(String eventId, Map<String, String> params);
    void sendDuration(String pageId, String extraKey, int duration);
    void beginPage(String pageId);
    void endPage(String pageId);
    void onEvent(Context activity, String id);
    void onEvent(Context activity, String eventId, String label);
    void onEvent(Context activity, String eventId,
                        Map<String, String> map);
    void onEventValue(Context activity, String id,
                             Map<String, String> map, int value);
    void onEventObject(Context context, String eventId,
                              Map<String, Object> map);
    void onPageStart(String pageName);
    void onPageEnd(String pageName);
    void onEventBegin(String eventId, String id, String label);
    /**
     * Takes onEventBegin's values in a different order, with label before id, plus a Context.
     */
    void onEventEnd(Context context, String eventId, String label, String id);
    void onKillProcess(Context context);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void ugStartLevel(String level);
    void ugFinishLevel(String level);
    void ugFailLevel(String level);
    void ugBuy(String item, int amount, float price);
    void ugUse(String item, int amount, float price);
    void ugBonus(float coin, int trigger);
    void ugBonus(String item, int amount, float price, int trigger);
    void ugPay(double money, double coin, int source);
    void ugOnProfileSignIn(String userId);
    void ugSetPlayerLevel(int level);
}

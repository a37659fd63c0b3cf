/*
 * Sends analytics through one shared instance. Plain, labelled and keyed events, counted values,
 * JSON object events, and page and timed events go to UmengAnalysisManager. The Umeng forms drop
 * an event whose id is empty, and also one whose key or value is empty where that argument is
 * checked. The U-game methods take a JSON text from the route and read each field with a blank or
 * zero fallback before calling the matching ug method. Malformed text therefore still produces a
 * report, with empty or zero fields.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Umeng analytics: events, values, pages, timed events and the U-game reports, handed
 * to the analysis manager's Umeng backend (UmengAnalysisManager). The forms with a boolean also
 * record the event in Aiolos when it is true; sendEvent4Aiolos and startTrack go to Aiolos only.
 */
public class UmengAnalytics {
    /**
     * Created eagerly with the class, so get() needs no locking and always returns this one
     * object.
     */
    private static final UmengAnalytics instance = new UmengAnalytics();

    private UmengAnalytics() {
    }

    public static UmengAnalytics get() {
        return instance;
    }

    /**
     * Fetched on each call rather than kept in a field.
     */
    private static UmengAnalysisManager umeng() {
        return UmengAnalysisManager.getInstance();
    }

    /**
     * Returns a fresh mutable HashMap, so callers such as startTrack can add keys after it is
     * made.
     */
    private static Map<String, String> mapOf(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public void sendEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) return;
        umeng().recordEvent(eventId);
    }

    public void sendEvent(String eventId, String label) {
        if (TextUtils.isEmpty(eventId)) return;
        umeng().recordEvent(eventId, label);
    }

    public void sendEvent(String eventId, boolean toAiolos) {
        // The Aiolos copy is sent even when eventId is empty, because only the Umeng call checks
        // it.
        sendEvent(eventId);
        if (toAiolos) AiolosAnalytics.get().recordEvent(eventId);
    }

    public void sendEvent(String eventId, String label, boolean toAiolos) {
        sendEvent(eventId, label);
        if (toAiolos) AiolosAnalytics.get().recordEvent(eventId, label);
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key)) return;
        // The value is not checked, so an empty or null value is still sent under the key.
        umeng().sendEvent(eventId, mapOf(key, value));
    }

    public void sendEventWithMap(String eventId, String key, String value, boolean toAiolos) {
        sendEventWithMap(eventId, key, value);
        if (toAiolos) AiolosAnalytics.get().recordEvent(eventId, key, value);
    }

    public void sendEvent4Aiolos(String eventId, String key, String value) {
        // There are no emptiness checks here; every argument reaches Aiolos as given.
        AiolosAnalytics.get().recordEvent(eventId, key, value);
    }

    /** A track with {target: operate} (and "tcs" when given) for Aiolos. */
    public void startTrack(String trackId, String target, String operate, String tcs) {
        // target becomes the map key and operate its value. For example, target "btn", operate
        // "click" and tcs "a1" give {btn: click, tcs: a1}. A target of "tcs" is overwritten when
        // tcs is given.
        Map<String, String> map = mapOf(target, operate);
        if (!TextUtils.isEmpty(tcs)) map.put("tcs", tcs);
        AiolosAnalytics.get().startTrack(trackId, map);
    }

    public void sendEventValue(String eventId, int value) {
        if (TextUtils.isEmpty(eventId)) return;
        // The null attribute map means the value is reported with no attributes.
        umeng().onEventValue(BBHelper.getAppContext(), eventId, null, value);
    }

    public void sendEventValueWithMap(String eventId, String key, String value, int count) {
        // Unlike sendEventWithMap, an empty value drops the whole event.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        umeng().onEventValue(BBHelper.getAppContext(), eventId, mapOf(key, value), count);
    }

    /** A value event split by age: the value is filed under "age". */
    public void sendEventValueWithAge(String eventId, String value, int count) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(value)) return;
        umeng().onEventValue(BBHelper.getAppContext(), eventId, mapOf("age", value), count);
    }

    public void onEventObject(String eventId, String json) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(json)) return;
        // Gson reads JSON numbers in an Object map as Double, so {"n":3} arrives as 3.0. Malformed
        // text throws JsonSyntaxException, which is not caught here.
        Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        umeng().onEventObject(BBHelper.getAppContext(), eventId, map);
    }

    public void beginPage(String pageName) {
        // Pair each call with endPage under the same pageName; nothing here checks the pairing.
        umeng().beginPage(pageName);
    }

    public void endPage(String pageName) {
        umeng().endPage(pageName);
    }

    public void onEventBegin(String eventId, String key, String value) {
        umeng().onEventBegin(eventId, key, value);
    }

    public void onEventEnd(Context context, String eventId, String key, String value) {
        // Only this call takes the caller's Context; the value events use BBHelper.getAppContext()
        // and the other calls take none.
        umeng().onEventEnd(context, eventId, key, value);
    }

    /** The route's JSON text ({"level":"1","type":"finish"}); empty when it is not JSON. */
    private static JSONObject json(String text) {
        try {
            // Any text that does not parse as a JSON object gives an empty object, so every later
            // read falls back to its default.
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** A key of the route's JSON; "" when absent. */
    private static String param(JSONObject json, String name) {
        // optString turns a JSON number into its text, so {"amount":3} reads as "3".
        return json.optString(name, "");
    }

    private static int intParam(JSONObject json, String name) {
        try {
            // A missing key gives "", which fails parsing and yields 0; so does a decimal such as
            // "2.5".
            return Integer.parseInt(param(json, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float floatParam(JSONObject json, String name) {
        try {
            // Missing or non-numeric text yields 0f; {"price":1.5} reads as 1.5f.
            return Float.parseFloat(param(json, name));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** U-game level: {"level":..,"type":"start"|"finish"|"fail"} (the route's JSON). */
    public void uGameLevel(String text) {
        JSONObject json = json(text);
        String level = param(json, "level");
        String type = param(json, "type");
        // Any type other than finish or fail, a missing one included, counts as a level start. For
        // example, {"level":"3"} calls ugStartLevel("3").
        if ("finish".equals(type)) {
            umeng().ugFinishLevel(level);
        } else if ("fail".equals(type)) {
            umeng().ugFailLevel(level);
        } else {
            umeng().ugStartLevel(level);
        }
    }

    /** U-game buy: {"item":..,"amount":..,"price":..} */
    public void uGameBuy(String text) {
        JSONObject json = json(text);
        // A missing amount and price report 0 and 0f rather than dropping the event.
        umeng().ugBuy(param(json, "item"), intParam(json, "amount"), floatParam(json, "price"));
    }

    /** U-game use: {"item":..,"amount":..,"price":..} */
    public void uGameUse(String text) {
        JSONObject json = json(text);
        umeng().ugUse(param(json, "item"), intParam(json, "amount"), floatParam(json, "price"));
    }

    /** U-game bonus: {"coin":..,"trigger":..} or {"item":..,"amount":..,"price":..,"trigger":..} */
    public void uGameBonus(String text) {
        JSONObject json = json(text);
        String item = param(json, "item");
        // An empty or absent item picks the coin form. For example, {"coin":50,"trigger":2} calls
        // ugBonus(50f, 2), while a text with an item calls the four-argument form.
        if (TextUtils.isEmpty(item)) {
            umeng().ugBonus(floatParam(json, "coin"), intParam(json, "trigger"));
        } else {
            umeng().ugBonus(item, intParam(json, "amount"), floatParam(json, "price"), intParam(json, "trigger"));
        }
    }

    /** U-game pay: {"money":..,"coin":..,"source":..} */
    public void uGamePay(String text) {
        JSONObject json = json(text);
        // money and coin are read as floats and source as an int. For example,
        // {"money":6,"coin":60,"source":1} calls ugPay(6f, 60f, 1).
        umeng().ugPay(floatParam(json, "money"), floatParam(json, "coin"), intParam(json, "source"));
    }
}

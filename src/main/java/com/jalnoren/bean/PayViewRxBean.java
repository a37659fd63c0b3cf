/*
 * Carries a pay-view result as public fields, plus a private map of string values read by key with
 * a fallback.
 */
package com.jalnoren.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * A pay-view result sent over RxBus under {@link #TAG}: the combo paid for, an action code
 * (0 = paid) and a message, with named string values.
 */
public class PayViewRxBean {
    public static final String TAG = "PayViewRxBean";

    public int action;
    public String msg;
    public String payPlansId;
    private final Map<String, String> values = new HashMap<>();

    public int getAction() {
        return action;
    }

    /**
     * A missing key and a key mapped to null both give defValue, since the map can hold null
     * values.
     */
    public String getStringValue(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }

    @Override
    public String toString() {
        // The map of values is left out of the text.
        return "PayViewRxBean{action=" + action + ", msg=" + msg + ", payPlansId=" + payPlansId + "}";
    }
}

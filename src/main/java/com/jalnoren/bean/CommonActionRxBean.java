/*
 * Carries an action code, which reads 0 until setAction, together with a map of named string
 * values.
 */
package com.jalnoren.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen action sent over RxBus under {@link #TAG}: an action code with named string values.
 */
public class CommonActionRxBean {
    public static final String TAG = "CommonActionRxBean";

    private int action;
    /**
     * Final and created up front, so setStringValue never meets a null map; storing under a
     * repeated key overwrites the earlier value.
     */
    private final Map<String, String> values = new HashMap<>();

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setStringValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * A key stored with a null value also returns defValue, because get gives null both for a
     * missing key and for a null value.
     */
    public String getStringValue(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }
}

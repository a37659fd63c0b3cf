/*
 * Looks up one variable of one A/B test in the init data LocalDataStore keeps. It returns null
 * whenever the data, the test or the variable is missing or unreadable.
 */
package com.jalnoren.aiolos.business.abtest;

import android.text.TextUtils;

import com.jalnoren.aiolos.data.LocalDataStore;

import org.json.JSONObject;

/**
 * One A/B test. Its variables come with the device init data the server returns, a map of strings
 * (as UserTypeManager and DeviceRegister read it) whose "abtest" entry is the tests' JSON text:
 * {"abtest": "{\"<test key>\": {\"<variable>\": \"<value>\"}}", "globalRegister": "..."}.
 */
public class ABTest {
    private final String key;

    public ABTest(String key) {
        this.key = key;
    }

    /** The variable's value, or null when the init data has none. */
    public ABTestResult request(String param) {
        try {
            String data = LocalDataStore.getInstance().getInitData();
            if (TextUtils.isEmpty(data)) return null;
            // The "abtest" value is JSON stored as a string, hence the second parse. When the
            // entry is missing, optString gives "", the parse throws, and the result is null.
            JSONObject tests = new JSONObject(new JSONObject(data).optString("abtest"));
            JSONObject test = tests.optJSONObject(key);
            if (test == null || !test.has(param)) return null;
            // optString turns non-string values into text, so 3 becomes "3".
            return new ABTestResult(test.optString(param));
        } catch (Exception e) {
            return null;
        }
    }
}

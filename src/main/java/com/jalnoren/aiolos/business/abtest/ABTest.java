package com.jalnoren.aiolos.business.abtest;

import android.text.TextUtils;

import com.jalnoren.aiolos.data.LocalDataStore;

import org.json.JSONObject;

/**
 * One A/B test. Its variables come with the device init data the server returns:
 * {"abtest": {"<test key>": {"<variable>": "<value>"}}}.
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
            Object abtest = new JSONObject(data).opt("abtest");
            JSONObject tests = abtest instanceof JSONObject ? (JSONObject) abtest : new JSONObject(String.valueOf(abtest));
            JSONObject test = tests.optJSONObject(key);
            if (test == null || !test.has(param)) return null;
            return new ABTestResult(test.optString(param));
        } catch (Exception e) {
            return null;
        }
    }
}

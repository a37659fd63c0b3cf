/*
 * Fetches A/B test variants from Aiolos and turns them into analytics events. Each ABType names a
 * test key and request parameter. getABResult requests a variant once per parameter and caches it,
 * and the sendEvent overloads map that variant through an EventKey to the event id passed to
 * AiolosAnalytics. All state sits in the lazily created instance reached through getInstance.
 * preRequestData issues the same requests ahead of time but does not fill the cache.
 */
package com.jalnoren.managers;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.business.abtest.ABTest;
import com.jalnoren.aiolos.business.abtest.ABTestResult;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ABTestManager {
    private static ABTestManager instance = null;
    /**
     * Makes preRequestData issue its requests at most once per instance.
     */
    private boolean hasInit = false;
    /**
     * Variant per ABType.param; an empty string marks a test that gave no value, so it is not
     * requested again.
     */
    private Map<String, String> abTestResult = new HashMap<>();

    public static ABTestManager getInstance() {
        if (instance == null) {
            instance = new ABTestManager();
        }
        return instance;
    }


    /**
     * hasInit is set before the loop, so a request that throws is not retried by a later call;
     * NONE is skipped because it has no test key.
     */
    public void preRequestData() {
        if (hasInit) {
            return;
        }
        hasInit = true;
        for (ABType type : ABType.values()) {
            if (type != ABType.NONE) {
                try {
                    LogUtil.e("ABTestManager", "********* preRequestData **********");
                    Aiolos.getInstance().getABTest(type.key).request(type.param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns null only for null or NONE, otherwise the cached variant or "" when the test or its
     * result is missing. Example: the first MediaTest call requests foreign_self_media, caches say
     * "2", and later calls return "2" with no request.
     */
    public String getABResult(ABType type) {
        if (type == null || type == ABType.NONE) {
            return null;
        }

        String value = abTestResult.get(type.param);
        if (value == null) {
            ABTest test = Aiolos.getInstance().getABTest(type.key);
            if (test != null) {
                ABTestResult result = test.request(type.param);
                if (result != null) {
                    value = result.getValue();
                }
            }
            if (value == null) {
                value = "";
            }
            abTestResult.put(type.param, value);
        }
        LogUtil.e("ABTestManager", "********* getABResult = " + value + " **********");
        return value;
    }


    /**
     * Records nothing when the variant is empty or the EventKey has no id for it; variant "1"
     * picks the key's first id, "2" its second. The overloads below repeat these steps and only
     * pass time, then network, on to recordEvent.
     */
    public void sendEvent(EventKey key) {
        if (key == null) return;
        String result = getABResult(key.abType);
        if (result == null || result.trim().equals("")) {
            return;
        }
        String analysisKey = key.getAnalysisKey(result);
        if (analysisKey != null && !analysisKey.trim().equals("")) {
            LogUtil.e("ABTestManager", "********* sendEvent = " + key + " **********");
            AiolosAnalytics.get().recordEvent(analysisKey);
        }
    }

    public void sendEvent(EventKey key,String time) {
        if (key == null) return;
        String result = getABResult(key.abType);
        if (result == null || result.trim().equals("")) {
            return;
        }
        String analysisKey = key.getAnalysisKey(result);
        if (analysisKey != null && !analysisKey.trim().equals("")) {
            LogUtil.e("ABTestManager", "********* sendEvent = " + key + " **********");
            AiolosAnalytics.get().recordEvent(analysisKey,time);
        }
    }

    public void sendEvent(EventKey key,String time,String network) {
        if (key == null) return;
        String result = getABResult(key.abType);
        if (result == null || result.trim().equals("")) {
            return;
        }
        String analysisKey = key.getAnalysisKey(result);
        if (analysisKey != null && !analysisKey.trim().equals("")) {
            LogUtil.e("ABTestManager", "********* sendEvent = " + key + " **********");
            AiolosAnalytics.get().recordEvent(analysisKey,time,network);
        }
    }

    /**
     * key goes to Aiolos.getABTest and param to request, where it also keys the result cache; NONE
     * has empty values and is never requested.
     */
    public enum ABType {
        MediaTest("5207504834c6917d5ffb8b2849a59942", "foreign_self_media"),
        NONE("", "");


        public String key;
        public String param;

        ABType(String key, String param) {
            this.key = key;
            this.param = param;
        }
    }


    public enum EventKey {
        AIOLOSKEY_EXPOSURE_NINELOGO_APP(ABType.MediaTest, "1", "7d79e3d0-1acb-4d8a-a362-1d404f206c98", "2", "d8fc4162-9ecf-4892-a3d2-d2807ce899d7"),
        AIOLOSKEY_EXPOSURE_NINELOGO_APP_CLICK(ABType.MediaTest, "1", "b2547f1b-b3c3-442a-8b6f-9ad51081060b", "2", "c551b98b-a36e-4299-914c-4cf17e691e80"),
        AIOLOSKEY_GOOGLE_EXPOSURE_4LOGO(ABType.MediaTest, "1", "b7ab6974-fcd2-4814-8b7c-4fe64812222f", "2", "81a59eda-3c02-4893-83a8-dbc7fc3d81bd"),
        AIOLOSKEY_GOOGLE_CLICK_4LOGO(ABType.MediaTest, "1", "a39838ff-3137-4856-9adf-410f072ed8f4", "2", "9d7eecfa-3cc4-444e-b51a-d84e79000be3"),
        AIOLOSKEY_GOOGLE_EXPOSURE_BUSBOX(ABType.MediaTest, "1", "a3ec50fd-b34f-4f09-abb0-e2a947b0d616", "2", "3820e855-6ba8-416b-874c-f96183d0e3f9"),
        AIOLOSKEY_GOOGLE_CLICK_BUSBOX(ABType.MediaTest, "1", "00738199-ac2d-40fe-870e-c1cbdde9de10", "2", "d2c595c0-6fb1-4735-b216-c0b70ae95421"),
        AIOLOSKEY_INTERSTITIAL_EXPOSURE(ABType.MediaTest, "1", "72d3d90b-923d-4f68-98fb-8ac9abee8e11", "2", "cf18c3e7-c319-4d1e-bbd5-dccfc8f22712"),
        AIOLOSKEY_INTERSTITIAL_CLICK(ABType.MediaTest, "1", "48f4ed5d-05de-48d4-9d20-9acb5e4ef1f3", "2", "84c1b02c-bb54-4962-bd57-eba200b9e691");


        public ABType abType;
        public Map<String, String> keyMap = new HashMap<>();


        /**
         * ids are read as variant/event-id pairs, so their count must be even; an odd count takes
         * ids[index + 1] past the end and construction fails.
         */
        EventKey(ABType type, String... ids) {
            this.abType = type;
            int index = 0;

            while (true) {
                if (index < ids.length) {
                    keyMap.put(ids[index], ids[index + 1]);
                    index += 2;
                } else {
                    return;
                }
            }
        }

        /**
         * Null for any variant not given in the constructor, which sendEvent treats as nothing to
         * record.
         */
        public String getAnalysisKey(String flag) {
            return keyMap.get(flag);
        }
    }
}

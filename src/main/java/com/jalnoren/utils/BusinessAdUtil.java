package com.jalnoren.utils;

import java.util.UUID;

/**
 * Ad click bookkeeping.
 */
public class BusinessAdUtil {

    /** A new click id for this app's click, kept as its latest click. */
    public static String getClickOperation(String appKey) {
        String clickId = UUID.randomUUID().toString();
        SpUtil.putString("CLICK_OPERATION_" + appKey, clickId);
        return clickId;
    }
}

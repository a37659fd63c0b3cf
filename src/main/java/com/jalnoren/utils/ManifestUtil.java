package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Manifest meta-data values.
 */
public class ManifestUtil {
    /** The meta-data value under key as text; "" when absent. */
    public static String getValueWithSubString(String key) {
        Object value = App.getMetaData().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}

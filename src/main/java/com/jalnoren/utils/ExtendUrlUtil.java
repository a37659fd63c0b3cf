/*
 * Builds the OPPO dynamic token address by appending a fixed path to UrlUtil's manager base.
 */
package com.jalnoren.utils;

/**
 * More server addresses (on the manager base, see UrlUtil).
 */
public class ExtendUrlUtil {
    /** The OPPO market dynamic token request. */
    public static String getOppoDynamicToken() {
        return UrlUtil.getURL4JalnorenManager() + "v4/get_oppo_dynamic_token";
    }
}

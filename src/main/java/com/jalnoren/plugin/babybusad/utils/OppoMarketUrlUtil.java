/*
 * Returns one fixed HTTPS base address used as the market API root.
 */
package com.jalnoren.plugin.babybusad.utils;

/**
 * @Description: OPPO 域名配置
 */

public class OppoMarketUrlUtil {

    public static String getBaseUrl() {
        return "https://api.open.oppomobile.com";
    }
}

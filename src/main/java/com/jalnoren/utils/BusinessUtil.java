/*
 * Gives the video plugin the same store check as BusinessMarketUtil, through one delegating
 * method.
 */
package com.jalnoren.utils;

/**
 * Business switches read by the video plugin; the download-market one is BusinessMarketUtil's.
 */
public class BusinessUtil {
    /** The channel downloads apps through a market. */
    public static boolean checkDownloadMarket() {
        return BusinessMarketUtil.checkDownloadMarket();
    }
}

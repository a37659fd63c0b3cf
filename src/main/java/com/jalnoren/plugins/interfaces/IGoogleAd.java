/*
 * Ad data arrives either as a fetched GoogleDataBean for a position or through handleLocalData,
 * which takes only the position; getADData serves the result back as a String by type.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.GoogleDataBean;

/**
 * The international own-media plugin ("GoogleAd"): takes the ad lists the ad manager fetched.
 */
public interface IGoogleAd {
    void onHandleGoogleData(GoogleDataBean bean, String adPosition);

    void handleLocalData(String adPosition);

    String getADData(String type);
}

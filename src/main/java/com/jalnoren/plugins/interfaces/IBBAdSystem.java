/*
 * Contract for the own-ad module. Ad data is handled per ad position, either from fetched beans or
 * from local data. Show counts are recorded per key, together with an update time, a count and a
 * media type.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;

import java.util.List;

/**
 * The own-ad plugin ("JalnorenAd"): own ad data by place, local APK promotion and show counts.
 */
public interface IBBAdSystem {
    String getADData(String type);

    void onHandleData(DomesticDataBean bean, String adPosition);

    void handleLocalData(String adPosition);

    void onHandleAlgorithmData(List<AdDetailBean> data);

    void handleLocalAlgorithmData();

    /**
     * showNum and updateTime are passed as strings, not as numbers.
     */
    void writeShowTime(String key, String updateTime, String showNum, String mediaType);

    String getLocalApkData(String type);

    void writeLocalApkShowNum(String type, String appKey, String adType);

    void handleLocalApkBlackListData(String type);

    List<String> getEnjoyDatas();

    void requestParentCenterAd();

    boolean isInWebAdActivity();
}

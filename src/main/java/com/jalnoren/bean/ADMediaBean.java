package com.jalnoren.bean;

/**
 * One own-media ad as the own-ad system hands it to a place (JSON of BBAdSystemPao.getADData):
 * adType "ad" = a paid ad, else one of the makers' own apps (appKey).
 */
public class ADMediaBean {
    private String adType;
    private String appKey;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}

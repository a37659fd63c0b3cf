/*
 * Groups one placement's own-ad reply into three lists of AdDetailBean, each set and read as a
 * whole with no checks or copies.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * The own-ad list of one place (data of the ad list reply): paid ads (ad), the makers' own apps for all ages (common) and by age (specage).
 */
public class DomesticDataBean {
    /**
     * All three lists are null until set, so a reader picking an ad must handle a null or empty
     * list in each group.
     */
    private List<AdDetailBean> common;
    private List<AdDetailBean> specage;
    private List<AdDetailBean> ad;

    public List<AdDetailBean> getCommon() {
        return common;
    }

    public void setCommon(List<AdDetailBean> common) {
        this.common = common;
    }

    public List<AdDetailBean> getSpecage() {
        return specage;
    }

    public void setSpecage(List<AdDetailBean> specage) {
        this.specage = specage;
    }

    public List<AdDetailBean> getAd() {
        return ad;
    }

    public void setAd(List<AdDetailBean> ad) {
        this.ad = ad;
    }
}

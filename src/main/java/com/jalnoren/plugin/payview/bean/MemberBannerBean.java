/*
 * Reply model pairing a banner image with its target url. Both stay null unless the reply sets
 * them.
 */
package com.jalnoren.plugin.payview.bean;

/**
 * 描述：会员中心轮播图 (image and the joint-member page it opens).
 */
public class MemberBannerBean {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}

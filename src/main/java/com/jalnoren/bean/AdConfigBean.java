/*
 * Has no setters or constructor, so its fields stay null unless a reflective JSON parser fills
 * them; getData hands back the stored list itself.
 */
package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/**
 * The ad config reply (ad config and BIAP data): status "1" = ok; data[0] maps an ad kind code
 * ("21" interstitial, "23" video, "17" banner, "2" native ...) to its config items.
 */
public class AdConfigBean {
    private String status;
    private List<Map<String, List<AdConfigItemBean>>> data;

    public String getStatus() {
        return status;
    }

    public List<Map<String, List<AdConfigItemBean>>> getData() {
        return data;
    }
}

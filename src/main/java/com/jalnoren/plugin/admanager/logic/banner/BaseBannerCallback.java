/*
 * Provides an IBannerCallback that does nothing for every event and holds the shared banner map,
 * the page name and that page's BannerItem. Subclasses override only the events they handle and
 * use isBeanInvalid to skip unusable configs.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

import java.util.Map;

public class BaseBannerCallback implements IBannerCallback {
    public Map<String, BannerItem> bannerItems;
    public String pageName;
    protected BannerItem currentItem;

    public BaseBannerCallback(Map<String, BannerItem> bannerItems, String pageName) {
        this.bannerItems = bannerItems;
        this.pageName = pageName;
        // Resolved once here, so later changes to the map do not update it; it is null when the
        // page has no entry.
        currentItem = bannerItems.get(pageName);
    }

    public boolean isBeanInvalid(AdConfigItemBean bean) {
        // A config counts as invalid when it is null or its banner type is 1.
        return (bean == null || bean.getBannerType() == 1);
    }

    @Override
    public void onCreate(String tag) {

    }

    @Override
    public void onRequest(String tag, AdConfigItemBean adConfigItemBean) {

    }

    @Override
    public void onExposure(String tag, AdConfigItemBean adConfigItemBean) {

    }

    @Override
    public void onClick(String tag, AdConfigItemBean adConfigItemBean) {

    }

    @Override
    public void onDismiss(String tag) {

    }

    @Override
    public void onLeaveApp(String tag) {

    }

    @Override
    public void onAdLoaded(String tag) {

    }

    /**
     * Two onError overloads exist; this one takes a config bean instead of an error code.
     */
    @Override
    public void onError(String tag, AdConfigItemBean adConfigItemBean) {

    }

    @Override
    public void onError(String tag, String errorCode) {

    }

    @Override
    public void onExposureDG() {

    }

    @Override
    public void onErrorDG(String reason) {

    }
}

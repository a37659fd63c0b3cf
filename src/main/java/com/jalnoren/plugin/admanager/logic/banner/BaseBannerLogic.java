/*
 * Base for banner logic that keeps BannerItems keyed by page name. The request, refresh, hide and
 * destroy hooks do nothing here; only releaseBanner has a body.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.util.BannerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseBannerLogic {
    protected Map<String, BannerItem> bannerItems;

    public BaseBannerLogic(Map<String, BannerItem> bannerItems) {
        // A null map is replaced with an empty HashMap, so the field is never null.
        if (bannerItems == null) {
            this.bannerItems = new HashMap<>();
        } else {
            this.bannerItems = bannerItems;
        }
    }

    public void requestBanners(List<AdConfigItemBean> adsList, int position, final String pageName) {

    }

    public void refreshBanner(String pageName) {

    }

    public void hideBanner(String pageName) {

    }

    public void destroyBanner(String pageName) {

    }

    /**
     * Does nothing when the page has no item; otherwise it hides the banner, empties the item's
     * container, then stops its countdown.
     */
    public void releaseBanner(String pageName) {
        BannerItem bannerItem = BannerUtil.findBannerItem(bannerItems, pageName);
        if (bannerItem == null) {
            return;
        }
        //隐藏banner
        BannerUtil.hideBanner(bannerItems, pageName);
        //清理场景容器中的Banner
        bannerItem.clearContainer();
        //停止计时器
        bannerItem.stopCountTimer();
    }
}

/*
 * Keeps one shared BannerHelper that filters banner configs down to those an installed ad plugin
 * can show, starts banner requests, and forwards pause, resume, refresh, release and destroy calls
 * by list-position key. showBanner creates a BaseBannerLogic, international or domestic according
 * to ApkUtil.isInternationalApp(), and hands it the bannerItems map, so the logic and this helper
 * share the same per-key BannerItem state. Pause and resume act on that map's banner views
 * directly, while hide and destroy go through UIUtil.postTaskSafely and also prune the map.
 * Plugins are looked up through PluginUtil by platform name, and any lookup or cast failure counts
 * as no plugin.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.logic.banner.BannerItem;
import com.jalnoren.plugin.admanager.logic.banner.BaseBannerLogic;
import com.jalnoren.plugin.admanager.logic.banner.DomesticBannerLogic;
import com.jalnoren.plugin.admanager.logic.banner.InternationalBannerLogic;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来管理广告
 *
 */
public class BannerHelper {

    /**
     * This field is replaced on every showBanner call that has data and is null until the first
     * one, so each forwarding method checks it first.
     */
    private BaseBannerLogic bannerLogic;
    /**
     * Keyed by listPos and passed by reference to each BannerLogic built in showBanner, so both
     * sides work on the same entries.
     */
    private Map<String, BannerItem> bannerItems = new HashMap<>();


    /**
     * 恢复显示banner
     *
     * @param listPos 标签
     */
    public void resumeBanner(String listPos) {
        // With an empty map the method does nothing, not even refreshBanner, even when bannerLogic
        // exists.
        if (bannerItems != null && bannerItems.size() > 0) {
            BannerItem item = bannerItems.get(listPos);
            if (item != null && item.bannerView != null) {
                if (item.bannerView instanceof BaseBaseBanner) {
                    ((BaseBaseBanner) item.bannerView).onResume();
                }
            }

            if (bannerLogic != null) {
                bannerLogic.refreshBanner(listPos);
            }

        }
    }

    /**
     * 销毁
     *
     * @param key 标签
     */
    public void destroyBanner(final String key) {
        // The work is handed to UIUtil.postTaskSafely, so it may run after this method returns
        // rather than inline.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (bannerLogic != null) {
                    bannerLogic.destroyBanner(key);
                }
                // International builds keep the map entry after destroying the banner; other
                // builds drop it.
                if (!ApkUtil.isInternationalApp()) {
                    bannerItems.remove(key);
                }
            }
        });
    }

    private static final class Holder {
        private static final BannerHelper instance = new BannerHelper();
    }

    private BannerHelper() {
    }

    /**
     * The instance is created on the first call through Holder's class initialization.
     */
    public static BannerHelper getInstance() {
        return Holder.instance;
    }

    /**
     * 暂停显示banner
     *
     * @param listPos 标签
     */
    public void pauseBanner(String listPos) {
        if (bannerItems != null && bannerItems.size() > 0) {
            BannerItem bannerItem = bannerItems.get(listPos);
            if (bannerItem != null && bannerItem.bannerView != null) {
                if (bannerItem.bannerView instanceof BaseBaseBanner) {
                    ((BaseBaseBanner) bannerItem.bannerView).onPause();
                }
            }
            // Pausing is forwarded as hideBanner on the logic, and only when at least one entry
            // exists.
            if (bannerLogic != null) {
                bannerLogic.hideBanner(listPos);
            }
        }
    }


    /**
     * 筛选出有对应广告插件的banner配置
     */
    public List<AdConfigItemBean> checkBannerList(List<AdConfigItemBean> list) {

        BBLogUtil.ad("检查banner列表开始");
        if (list == null) {
            BBLogUtil.ad("banner列表为空");
            // A null input yields null rather than an empty list; null elements are skipped
            // without a log line.
            return null;
        }
        BBLogUtil.ad("banner列表共" + list.size() + "个");

        ArrayList<AdConfigItemBean> adConfigItemList = new ArrayList<>();
        for (AdConfigItemBean bean : list) {
            if (bean != null) {
                String pluginName = AdHelper.getAdPlatformName(bean.getAdvertiserType());
                IBanner iBanner = null;
                // A failed lookup and a plugin that is not an IBanner are both caught here,
                // leaving iBanner null so the config is dropped.
                try {
                    iBanner = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
                } catch (Exception e) {

                }
                if (iBanner != null && iBanner.checkBanner(bean)) {
                    adConfigItemList.add(bean);
                } else {
                    BBLogUtil.ad("有个banner无对应广告：广告商：" + AdHelper.getAdPlatformName(bean.getAdvertiserType()) + "   广告类型：" + AdHelper.getAdTypeName(bean.getAdFormat()));
                }
            }
        }
        BBLogUtil.ad("检查banner列表结束，可用banner有" + adConfigItemList.size() + "个");
        // For example, three configs where one platform has no plugin return a list of two, with
        // one log line for the dropped config.
        return adConfigItemList;
    }

    /**
     * 销毁全部banner
     */
    public void destroyAllBanners() {

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Every key is destroyed through the logic, but entries are cleared only outside
                // international builds, matching destroyBanner.
                for (String listPos : bannerItems.keySet()) {

                    if (bannerLogic != null) {
                        bannerLogic.destroyBanner(listPos);
                    }
                }

                if (!ApkUtil.isInternationalApp()) {
                    bannerItems.clear();
                }
            }
        });

    }

    /**
     * 组装B1/B2组合banner配置，B2列表为空时返回null
     */
    public AdConfigItemBean buildBannerConfig(List<AdConfigItemBean> b1ConfigList, List<AdConfigItemBean> b2ConfigList) {
        // The check is on the input list, so a non-empty b2ConfigList whose entries all fail
        // checkBannerB still yields a bean with an empty B2 list.
        if (b2ConfigList == null || b2ConfigList.isEmpty()) {
            BBLogUtil.ad("bannerB2 list is null");
            return null;
        }
        AdConfigItemBean bean = new AdConfigItemBean();
        bean.setBannerType(1);
        // B1 entries are tagged with banner type 2 and B2 entries with type 3, while the combined
        // bean carries type 1; a null or empty b1ConfigList gives an empty B1 list.
        ArrayList<AdConfigItemBean> b1List = filterBannersByType(2, b1ConfigList);
        ArrayList<AdConfigItemBean> b2List = filterBannersByType(3, b2ConfigList);
        bean.setBannerB1ConfigList(b1List);
        bean.setBannerB2ConfigList(b2List);
        return bean;
    }

    /**
     * 筛选支持B类banner的配置，并设置其banner类型
     */
    @SuppressWarnings("ConstantConditions")
    private ArrayList<AdConfigItemBean> filterBannersByType(int bannerType, List<AdConfigItemBean> configList) {
        ArrayList<AdConfigItemBean> bannerList = new ArrayList<>();
        if (configList == null || configList.isEmpty()) {
            return bannerList;
        }
        for (AdConfigItemBean config : configList) {
            if (config != null) {
                String pluginName = AdHelper.getAdPlatformName(config.getAdvertiserType());
                IBannerV2 bannerV2 = null;
                try {
                    bannerV2 = (IBannerV2) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bannerV2 != null && bannerV2.checkBannerB(config)) {
                    // This changes the caller's config objects in place, so the same beans held
                    // elsewhere carry the new type.
                    config.setBannerType(bannerType);
                    bannerList.add(config);
                }
            }
        }
        return bannerList;
    }

    /**
     * @param configList 随机显示的广告信息列表
     * @param listPos    标签
     */
    public void showBanner(List<AdConfigItemBean> configList, int bannerCategory, String listPos) {
        if (configList != null && !configList.isEmpty()) {
            // A new logic object is built on every call, replacing the previous one, and it is
            // given the same bannerItems map.
            if (ApkUtil.isInternationalApp()) {
                bannerLogic = new InternationalBannerLogic(bannerItems);
            } else {
                bannerLogic = new DomesticBannerLogic(bannerItems);
            }
            bannerLogic.requestBanners(configList, bannerCategory, listPos);
        } else {
            BBLogUtil.ad("banner show error:data error");
            // Null or empty input is reported as a display error through
            // UmAdUtil.reportAdSplashEvent.
            UmAdUtil.reportAdSplashEvent("展示异常(数据异常)");
        }
    }

    /**
     * 销毁
     *
     * @param listPos 标签
     */
    public void hideBanner(final String listPos) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (bannerLogic != null) {
                    bannerLogic.releaseBanner(listPos);
                }
                // Unlike destroyBanner, the entry is removed in every build, international
                // included.
                bannerItems.remove(listPos);
            }
        });
    }


}

/*
 * Builds the app box screen from box data held by BoxSystem and pushes it to an ILocalBox view.
 * refresh prepares the view, then loadData clears every list and flag and either shows parsed
 * default JSON data (box state 0) or runs three loaders in a fixed order: fresh-experience apps,
 * zero-traffic installs, then guess-you-like items. Each later loader checks which lists earlier
 * ones filled and puts its items into the next empty slot of iconList, extraIconList and
 * overflowIconList. showMergedLists then picks a layout from how many slots were filled. The flags
 * the loaders set decide the analytics label, and a network-state message is shown last unless
 * Wi-Fi is active.
 */
package com.jalnoren.plugin.box.presenter;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.plugin.box.bean.IconViewBean;
import com.jalnoren.plugin.box.bean.NewAppBean;
import com.jalnoren.plugin.box.bean.ViewInfo;
import com.jalnoren.plugin.box.logic.BoxSystem;
import com.jalnoren.plugin.box.view.ILocalBox;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PathUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LocalBoxPresenter {
    private ILocalBox view;
    private ViewInfo viewInfo;
    private List<DefaultDataBean> defaultDataList;
    private List<IconViewBean> iconList;
    private List<IconViewBean> extraIconList;
    /**
     * Third list, filled only by loadRecommendList when both earlier lists already hold items.
     */
    private List<IconViewBean> overflowIconList;
    /**
     * Copied from BoxSystem.boxState on each load; 0 selects the default page and its own
     * analytics label.
     */
    private int boxStatus;

    /**
     * These flags are reset by loadData and set by the loaders when they add items; they choose
     * the list types and the analytics label.
     */
    private boolean hasFreshExperience;
    private boolean hasGuessLike;
    private boolean hasTrafficInstall;

    public LocalBoxPresenter(ILocalBox view) {
        this.view = view;
        viewInfo = new ViewInfo();
    }

    /**
     * 更新网络布局
     */
    private void updateNetworkState() {
        if (NetUtil.isWiFiActive()) {
            return;
        }

        // Falls back to the no-Wi-Fi message when the network type is none of 2G, 3G or 4G.
        int toastResId = viewInfo.stateNoWifi;
        if ("2G".equals(NetUtil.getNetworkType())) {
            toastResId = viewInfo.state2G;
        } else if ("3G".equals(NetUtil.getNetworkType())) {
            toastResId = viewInfo.state3G;
        } else if ("4G".equals(NetUtil.getNetworkType())) {
            toastResId = viewInfo.state4G;
        }
        view.showNetworkState(toastResId);
    }

    /**
     * 盒子节点重排--根据当前获取数据情况重新排列
     */
    private void applyIconList() {
        // Only one list is filled here, so its type follows the loader that filled it: 3 for fresh
        // experience, 1 for guess-you-like, otherwise 2 for zero-traffic; e.g. with only
        // recommendations, iconList holds them and type 1 is passed.
        view.showFirstList(iconList, hasFreshExperience ? 3 : hasGuessLike ? 1 : 2);
    }

    private void applyBoxLists() {
        int typeIcon;
        int typeExtra;

        // Type codes match showMergedLists: 3 fresh experience, 2 zero-traffic, 1 guess-you-like;
        // since the loaders run in that order, the earlier kind lands in iconList, e.g.
        // zero-traffic plus guess-you-like gives types 2 then 1.
        if (hasFreshExperience && hasGuessLike) {//抢鲜和双流
            typeIcon = 3;
            typeExtra = 1;
        } else if (hasFreshExperience) {//抢鲜和0流量
            typeIcon = 3;
            typeExtra = 2;
        } else {//双流和0流量
            typeIcon = 2;
            typeExtra = 1;
        }

        view.showFirstList(iconList, typeIcon);
        view.showSecondList(extraIconList, typeExtra);
    }

    private void showMergedLists() {
        // A third list exists only when all three loaders added items, so the three types are
        // fixed in loader order.
        if (overflowIconList != null && !overflowIconList.isEmpty()) {
            view.showFirstList(iconList, 3);
            view.showSecondList(extraIconList, 2);
            view.showThirdList(overflowIconList, 1);
        } else if (extraIconList != null && !extraIconList.isEmpty()) {
            applyBoxLists();
        } else {
            applyIconList();
        }
    }

    private void convertAdMedia(List<IconViewBean> list, List<ADMediaBean> adBeans) {
        // Appends to the caller's list; null entries are skipped, so fewer items than adBeans may
        // be added.
        if (adBeans == null || adBeans.isEmpty()) {
            return;
        }
        for (ADMediaBean item : adBeans) {
            if (null == item) {
                continue;
            }
            IconViewBean model = new IconViewBean();
            model.setAppKey(item.getAppKey());
            String icon = item.getAppKey();
            model.setIconPath(PathUtil.getIconPath(ApkUtil.dealPackageName(icon)));
            list.add(model);
        }
    }

    /**
     * 抢鲜体验数据处理
     */
    private void loadNewApps() {
        List<NewAppBean> adBeans = BoxSystem.getInstance().newApps;
        // Offline or empty data adds no fresh-experience section and leaves iconList null for the
        // later loaders.
        if (!NetUtil.isNetActive() || adBeans == null || adBeans.isEmpty()) {
            return;
        }
        // Caps the section at four apps; subList gives a view of the BoxSystem list, not a copy.
        if (adBeans.size() >= 4) {
            adBeans = adBeans.subList(0, 4);
        }
        List<IconViewBean> items = new ArrayList<>();
        for (NewAppBean newAppBean : adBeans) {
            IconViewBean bean = new IconViewBean();
            bean.setAppKey(newAppBean.getAppKey());
            bean.setOppoAppKey(newAppBean.getOppoAppKey());
            bean.setAppName(newAppBean.getAppName());
            bean.setIconPath(PathUtil.getIconPath(ApkUtil.dealPackageName(newAppBean.getAppKey())));
            items.add(bean);
        }
        // Runs first in loadData, so it always takes the first slot.
        iconList = items;
        hasFreshExperience = true;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Clearing every list and flag first keeps a refresh from mixing in items or flags from
        // the previous load.
        boxStatus = BoxSystem.getInstance().boxState;
        iconList = null;
        extraIconList = null;
        overflowIconList = null;
        hasFreshExperience = false;
        hasGuessLike = false;
        hasTrafficInstall = false;
        if (boxStatus == 0) {
            loadDefaultData();
        } else {
            // The loader order matters: each later loader decides its slot from what earlier ones
            // filled, and showMergedLists must run after all three.
            loadNewApps();
            loadAdMedia();
            loadRecommendList();
            showMergedLists();
        }
        // Runs after loading because it reads the flags the loaders set.
        reportAnalytics();
    }


    /**
     * 得到默认展示数量
     */
    private int getDefaultCount() {
        // Returns the smaller of the list size and viewInfo.defaultSize, e.g. 7 items with a limit
        // of 5 gives 5; defaultDataList must be non-null.
        if (defaultDataList.size() < viewInfo.defaultSize) {
            return defaultDataList.size();
        } else {
            return viewInfo.defaultSize;
        }
    }

    /**
     * 默认数据展示
     */
    private void loadDefaultData() {
//获取默认数据
        String defaultData = AdManagerPao.getWelReDefaultData();
        Gson gson = new Gson();
        defaultDataList = gson.fromJson(defaultData, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        // The null and size check keeps getDefaultCount from reading a null list before trimming
        // to at most defaultSize entries.
        if (null != defaultDataList && defaultDataList.size() > 0) {
            defaultDataList = defaultDataList.subList(0, getDefaultCount());
        }
//根据默认数据，配置IconView的数据源
        iconList = new ArrayList<>();
        // A null parse result leaves iconList empty, and the empty list is still handed to the
        // view.
        if (defaultDataList != null) {
            for (DefaultDataBean defaultBean : defaultDataList) {
                IconViewBean bean = new IconViewBean();
                bean.setAppKey(defaultBean.getAppKey());
                bean.setIconPath(defaultBean.getImage());
                bean.setOppoAppKey(defaultBean.getOppoAppKey());
                bean.setAppName(defaultBean.getAppName());
                iconList.add(bean);
            }
        }
        // Default data bypasses showMergedLists and goes to the orientation-specific views
        // instead.
        if (App.get().isScreenVertical) {
            view.showDefaultVertical(iconList);
        } else {
            view.showDefaultHorizontal(iconList);
        }
    }

    /**
     * 0流量安装数据处理
     */
    private void loadAdMedia() {
        List<ADMediaBean> adBeans = BoxSystem.getInstance().uninstallAds;
        if (adBeans == null || adBeans.isEmpty()) {
            return;
        }

        List<IconViewBean> items = new ArrayList<>();
        convertAdMedia(items, adBeans);
        hasTrafficInstall = true;

        // When fresh-experience apps already fill the first list, zero-traffic items go second;
        // otherwise they take the first list.
        if (iconList != null && iconList.size() > 0) {
            extraIconList = items;
            return;
        }
        iconList = items;
    }

    /**
     * 猜你喜欢数据处理
     */
    private void loadRecommendList() {
        List<IconViewBean> items = new ArrayList<>();
        // Both ad sources merge into one guess-you-like section, enjoyAds first.
        convertAdMedia(items, BoxSystem.getInstance().enjoyAds);
        convertAdMedia(items, BoxSystem.getInstance().unopenedAds);

        if (items.isEmpty()) {
            return;
        }

        hasGuessLike = true;

        // Fills the first empty slot; reaching overflowIconList means both earlier loaders added
        // items.
        if (iconList == null || iconList.isEmpty()) {
            iconList = items;
            return;
        }

        if (extraIconList == null || extraIconList.isEmpty()) {
            extraIconList = items;
            return;
        }

        overflowIconList = items;
    }

    public void refresh() {
        // The view is prepared before any show call from loading, and the network message comes
        // last.
        view.prepareViews();
        loadData();
        updateNetworkState();
    }

    /**
     * 每一行的单元格数量
     */
    public int getOneLineSize() {
        return viewInfo.oneLineSize;
    }

    /**
     * 上报盒子展示情况统计
     */
    private void reportAnalytics() {

        String value = NetUtil.isUseTraffic() ? "数据网络" : "无网络";
        String label;
        // The default page reports its own label and returns before the combination checks.
        if (boxStatus == 0) {//无可用盒子数据，展示默认页面
            AiolosAnalytics.get().recordEvent("670b8a03-d8f3-4f9DebugUtil6-831c-20688e84dc0d");

            label = "默认页面";
            UmengAnalytics.get().sendEventWithMap("9A165100D7BBF450A48BCA9BF3A2B5AD", value, label);
            return;
        }
        if (hasGuessLike && !hasFreshExperience && !hasTrafficInstall) {//仅猜你喜欢
            AiolosAnalytics.get().recordEvent("9bc9d127-5882-41a7-9e54-b4f78b10eaf3");

            label = "仅猜你喜欢";
        } else if (hasTrafficInstall && !hasFreshExperience && !hasGuessLike) {//仅0流量安装
            AiolosAnalytics.get().recordEvent("e6b54e3c-56c0-49b3-b8cc-0179e7900038");

            label = "仅0流量安装";
        } else if (hasFreshExperience && !hasTrafficInstall && !hasGuessLike) {//仅抢鲜体验
            label = "仅抢鲜体验";
        } else if (hasFreshExperience && hasGuessLike && !hasTrafficInstall) {//抢鲜体验和猜你喜欢
            label = "抢鲜体验和猜你喜欢";
        } else if (hasFreshExperience && !hasGuessLike) {//抢鲜体验和0流量安装
            label = "抢鲜体验和0流量安装";
        } else if (hasGuessLike && !hasFreshExperience) {//猜你喜欢和0流量安装
            AiolosAnalytics.get().recordEvent("9bc9d127-5882-41a7-9e54-b4f78b10eaf3");
            AiolosAnalytics.get().recordEvent("e6b54e3c-56c0-49b3-b8cc-0179e7900038");
            label = "猜你喜欢和0流量安装";
        } else {//全
            AiolosAnalytics.get().recordEvent("9bc9d127-5882-41a7-9e54-b4f78b10eaf3");
            AiolosAnalytics.get().recordEvent("e6b54e3c-56c0-49b3-b8cc-0179e7900038");
            label = "抢鲜体验和猜你喜欢和0流量安装";
        }

        // One event per load carries the network value and the combination label.
        UmengAnalytics.get().sendEventWithMap("9A165100D7BBF450A48BCA9BF3A2B5AD", value, label);
    }
}

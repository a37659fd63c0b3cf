/*
 * Holds the state of one banner slot: its candidate config lists, the current and previous index
 * and tag, the views it owns, and a countdown timer. collectAdConfigs merges the four public lists
 * into allAdConfigs, which addToBlacklist and removeFromBlacklist then scan to set or clear
 * localIsInBlack from PreventBannerManger's records, so collectAdConfigs has to run first or those
 * marks touch nothing. A new banner is staged with bindView and swapped in by refreshView, which
 * destroys the old view and puts the pending one into the content layout, while resetCurrent
 * shifts the current tag and index into the previous ones. loadNativeBanner fills nativeContainer
 * from fallbackAds on its own path, and startCountTimer drives timing through one reused
 * CountTimeHelp.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.CountTimeHelp;
import com.jalnoren.utils.UIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerItem {

    /**
     * Set into currentIndex by resetCurrent to mean that no entry of firstAdList is selected.
     */
    public static final int INVALID_INDEX = -1;
    /**
     * 默认倒计时
     */
    public static final int DEFAULT_COUNT_TIME = 10;
    /**
     * 长倒计时
     */
    public static final int LONG_COUNT_TIME = 30;
    /**
     * 为true时，startCountTimer只设置倒计时而不开始
     */
    public boolean isPaused = false;

    /**
     * Marks the int accepted by startCountTimer; getCountTime maps 1 to DEFAULT_COUNT_TIME (10), 2
     * to LONG_COUNT_TIME (30) and any other value to 10.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CountTimeType {
        int TYPE_PRIMARY = 1;
        int TYPE_SECONDARY = 2;
    }
    /**
     * 广告类型标识
     */
    public String typeCode;
    /**
     * 当前广告在firstAdList中的索引值
     */
    public int currentIndex = INVALID_INDEX;
    /**
     * 上一个展示的索引值
     */
    public int previousIndex = INVALID_INDEX;
    /**
     * currentIndex and previousIndex point into this list only; it and the three lists below are
     * all appended into allAdConfigs by collectAdConfigs.
     */
    public List<AdConfigItemBean> firstAdList = new ArrayList<>();
    public List<AdConfigItemBean> secondAdList = new ArrayList<>();
    public List<AdConfigItemBean> availableAds = new ArrayList<>();
    /**
     * 提供给自渲染banner3的配置集合
     */
    public List<AdConfigItemBean> fallbackAds = new ArrayList<>();

    /**
     * 所有广告配置项
     */
    private List<AdConfigItemBean> allAdConfigs = new ArrayList<>();
    /**
     * 当前广告标识
     */
    public String currentTag = "";
    /**
     * 上一次要显示的标识
     */
    public String previousTag = "";
    /**
     * Reset to 0 by resetCurrent; startCountTimer works from a local of the same name and does not
     * write this field.
     */
    public int countTime = 0;
    /**
     * Cleared by resetCurrent; nothing in this class sets it to true.
     */
    public boolean isBlacklisted = false;
    public View contentView;

    /**
     * 当前显示的banner
     */
    public View bannerView;

    /**
     * 待显示的广告View
     */
    public View pendingView;

    /**
     * 广告容器
     */
    public RelativeLayout bannerRoot;

    /**
     * bannerb3容器
     */
    public FrameLayout nativeContainer;
    /**
     * bannerView的父布局
     */
    public RelativeLayout contentLayout;
    public TextView textView;

    /**
     * Created by the first startCountTimer call with that call's duration and reused afterwards;
     * later calls only replace its listener and max time.
     */
    public CountTimeHelp countTimeHelp;

    /**
     * Looks up admanager_fl_content inside bannerRoot once and caches it; returns null while
     * bannerRoot is null, and refreshView and isShowingCurrent depend on that null check.
     */
    public RelativeLayout getContentLayout() {
        if (bannerRoot == null) {
            return null;
        }
        if (contentLayout == null) {
            contentLayout = bannerRoot.findViewById(R.id.admanager_fl_content);
        }
        return contentLayout;
    }

    /**
     * For each config PreventBannerManger hands back from removeExpiredBlackBanners, clears
     * localIsInBlack on the first equal entry in allAdConfigs; the break stops at that first
     * match, so a later equal but distinct bean keeps its mark.
     */
    public void removeFromBlacklist() {
        List<AdConfigItemBean> configItemBeans = PreventBannerManger.getInstance().removeExpiredBlackBanners();
        if (CollectionUtil.isEmpty(configItemBeans)) {
            return;
        }
        if (CollectionUtil.isEmpty(allAdConfigs)) {
            return;
        }
        for (AdConfigItemBean bean : configItemBeans) {
            for (AdConfigItemBean configItemBean : allAdConfigs) {
                if (AdConfigItemBean.isEqual(bean, configItemBean)) {
                    configItemBean.localIsInBlack = false;
                    BBLogUtil.ad("广告移除黑名单：广告商：" + AdHelper.getAdPlatformName(configItemBean.getAdvertiserType()) + "   广告类型：" +
                            BannerUtil.getBannerTypeName(configItemBean));
                    break;
                }
            }
        }
    }


    /**
     * 对自渲染广告的特殊处理
     */
    public void loadBannerAd() {
        // Only a BaseBanner is asked to load here; any other view is left as it is.
        if (bannerView != null && bannerView instanceof BaseBanner) {
            BaseBanner baseBanner = (BaseBanner) bannerView;
            baseBanner.loadAd();
        }
    }

    /**
     * 绑定当前要展示的广告
     *
     * @param pendingBanner
     * @param pageName
     */
    public void bindView(View pendingBanner, String pageName) {
        // The view is only staged here; it is not attached until refreshView moves pendingView
        // into bannerView.
        if (pendingBanner instanceof BaseBanner) {
            ((BaseBanner) pendingBanner).setActivityName(pageName);
        }
        this.pendingView = pendingBanner;
    }

    /**
     * 重置广告信息
     */
    public void resetCurrent() {
        // Shifting tag and index into the previous fields lets isShowingCurrent detect a repeat:
        // currentTag "A" becomes previousTag "A", and if the next selection is "A" again while the
        // layout still has a child, it reads as already showing.
        previousTag = currentTag;
        currentTag = "";
        countTime = 0;
        previousIndex = currentIndex;
        currentIndex = INVALID_INDEX;
        isBlacklisted = false;
    }

    /**
     * 收集广告配置集合，该操作为预处理目标广告集合，方便后续使用。
     */
    public void collectAdConfigs() {
        // Appends without clearing, so a second call adds every entry again; the markers below
        // still reach each object, since they compare against the same beans.
        if (CollectionUtil.isEmpty(allAdConfigs)) {
            allAdConfigs = new ArrayList<>();
        }
        if (firstAdList != null) {
            allAdConfigs.addAll(firstAdList);
        }
        if (secondAdList != null) {
            allAdConfigs.addAll(secondAdList);
        }
        if (availableAds != null) {
            allAdConfigs.addAll(availableAds);
        }
        if (fallbackAds != null) {
            allAdConfigs.addAll(fallbackAds);
        }
    }

    /**
     * 获取当前展示的广告相关配置信息
     *
     * @return
     */
    public AdConfigItemBean getCurrentAdConfig() {
        // Returns null when checkIndex rejects currentIndex; ads picked from the other lists have
        // no config reachable through this index.
        if (!CollectionUtil.checkIndex(firstAdList, currentIndex)) {
            return null;
        }
        return firstAdList.get(currentIndex);
    }

    public AdConfigItemBean getPreviousAdConfig() {
        if (!CollectionUtil.checkIndex(firstAdList, previousIndex)) {
            return null;
        }
        return firstAdList.get(previousIndex);
    }

    /**
     * 标记在黑名单中的广告配置
     */
    public void addToBlacklist() {
        // For each non-null blacklist record, marks the first config in allAdConfigs that
        // AdConfigItemBean.isEqual matches, then moves to the next record.
        List<BlackBannerBean> blackList = PreventBannerManger.getInstance().getBlackList();
        if (CollectionUtil.isEmpty(blackList)) {
            return;
        }
        if (CollectionUtil.isEmpty(allAdConfigs)) {
            return;
        }
        for (BlackBannerBean blackBannerBean : blackList) {
            if (blackBannerBean == null) {
                continue;
            }
            for (AdConfigItemBean configItemBean : allAdConfigs) {
                if (AdConfigItemBean.isEqual(blackBannerBean.getAdConfigItemBean(), configItemBean)) {
                    configItemBean.localIsInBlack = true;
                    BBLogUtil.ad("广告在黑名单中：广告商：" + AdHelper.getAdPlatformName(configItemBean.getAdvertiserType()) + "   广告类型：" +
                            BannerUtil.getBannerTypeName(configItemBean));
                    break;
                }
            }
        }
    }

    /**
     * 判断availableAds中是否存在不在黑名单中的广告配置
     *
     * @return
     */
    public boolean hasAvailableAd() {
        // Returns true at the first entry not marked localIsInBlack, e.g. [black, black, clear]
        // gives true; an empty or null list gives false.
        if (CollectionUtil.isEmpty(availableAds)) {
            return false;
        }
        for (AdConfigItemBean availableAd : availableAds) {
            if (!availableAd.localIsInBlack) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载自渲染3Banner
     *
     * @param bannerRequestMap
     * @param pageName
     */
    public void loadNativeBanner(Map<String, BannerItem> bannerRequestMap, String pageName) {
        // Any of three guards (no container, no fallbackAds, typeCode "99") returns before the
        // container is touched, so its earlier content and visibility stay as they were.
        if (nativeContainer == null) {
            return;
        }
        if (CollectionUtil.isEmpty(fallbackAds)) {
            return;
        }
        if (TextUtils.equals(typeCode, "99")) {
            return;
        }
        AdConfigItemBean bean = getCurrentAdConfig();
        // This callback reports the B3 view's exposure and clicks through the same blacklist and
        // analytics path as the other banners.
        BannerNormalCallback callback = new BannerNormalCallback(bannerRequestMap, pageName);
        NativeBannerB3View bannerB3View = new NativeBannerB3View(nativeContainer.getContext());
        // Old children are removed first, so the container holds only the fresh view, sized to
        // fill it.
        nativeContainer.removeAllViews();
        nativeContainer.addView(bannerB3View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The current polling config may be null here when currentIndex is not valid for
        // firstAdList.
        bannerB3View.setPollingAdConfigItemBean(bean);
        bannerB3View.setActivityName(pageName);
        bannerB3View.loadAd(fallbackAds, callback, new NativeAdListener() {
            @Override
            public View getAdView() {
                return View.inflate(bannerB3View.getContext(), R.layout.view_banner3, null);
            }

            @Override
            public void onAdLoad(List<? extends NativeAdResponse> ads) {
                // Only when isTempLoaded is true is the view drawn, its exposure reported and the
                // container shown; otherwise the loaded ads are not displayed.
                if (bannerB3View.isTempLoaded()) {
                    bannerB3View.draw();
                    callback.onExposure(bannerB3View.getAdTag(), bannerB3View.getCurAdConfig());
                    nativeContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoadFail(String msg) {
                // Posted to the UI thread so the container is cleared and hidden there whichever
                // thread reports the failure.
                UIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeContainer.removeAllViews();
                        nativeContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdClick() {
                // A click is reported only when the view has a current config to attach it to.
                AdConfigItemBean curAdConfig = bannerB3View.getCurAdConfig();
                if (curAdConfig != null) {
                    callback.onClick(bannerB3View.getAdTag(), curAdConfig);
                }
            }
        });
    }

    /**
     * 当前要显示的banner是不是就是当前正在显示的banner
     *
     * @return
     */
    public boolean isShowingCurrent() {
        // False when the content layout is missing or empty; otherwise true only when the tag
        // chosen now equals the tag saved by resetCurrent.
        return getContentLayout() != null &&
                getContentLayout().getChildCount() > 0 &&
                TextUtils.equals(previousTag, currentTag);
    }

    /**
     * 刷新界面，将新的bannerView添加到ContentLayout里面来
     */
    public void refreshView() {
        // The outgoing view is destroyed and hidden only if it is a BaseBaseBanner; the delayed
        // task is posted for any previous view, but after 200 ms it acts only when previousTag is
        // "VIVO_Banner_Basis", asking BannerUtil to show this item again.
        if (bannerView != null) {
            if (bannerView instanceof BaseBaseBanner) {
                ((BaseBaseBanner) bannerView).onDestroy();
                bannerView.setVisibility(View.INVISIBLE);
            }
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(previousTag, "VIVO_Banner_Basis")) {
                        BannerUtil.showBannerItem(BannerItem.this);
                    }
                }
            }, 200);
        }
        // pendingView becomes bannerView even when there is no content layout, and pendingView
        // keeps the same reference.
        bannerView = pendingView;
        if (getContentLayout() != null) {
            // Emptying the layout first leaves exactly one banner child; contentLayout is used
            // directly below because the getContentLayout call has just cached it.
            getContentLayout().removeAllViews();
            getContentLayout().destroyDrawingCache();
            AdConfigItemBean bean = getCurrentAdConfig();
            // Banner type 1 keeps default layout parameters; any other type, or a null config,
            // gets a fixed size of 480x75 dp in the Dueros app and 320x50 dp elsewhere, converted
            // to pixels by dip2Px.
            if (bean != null && bean.getBannerType() == 1) {
                // 宽高使用默认布局参数
                contentLayout.addView(bannerView);
            } else {
                // 设置固定宽高
                int width, height;
                if (ApkUtil.isDuerosApp()) {
                    width = UIUtil.dip2Px(480);
                    height = UIUtil.dip2Px(75);
                } else {
                    width = UIUtil.dip2Px(320);
                    height = UIUtil.dip2Px(50);
                }
                contentLayout.addView(bannerView, width, height);
            }
        }
    }

    /**
     * 展示banner之前调用
     */
    public void clearContainer() {
        // Hides the root and removes all of its children, including the layout that refreshView
        // fills.
        if (bannerRoot != null) {
            bannerRoot.setVisibility(View.GONE);
            bannerRoot.removeAllViews();
            bannerRoot.destroyDrawingCache();
        }
    }

    /**
     * Stops any running countdown, then sets the listener and duration; while isPaused it stays
     * configured but stopped until resumeCountTimer starts it. For example, TYPE_SECONDARY sets a
     * max time of 30.
     */
    public void startCountTimer(@CountTimeType int countTimeType, CountTimeHelp.OnCountListener countListener) {
        int countTime = getCountTime(countTimeType);
        stopCountTimer();
        if (countTimeHelp == null) {
            countTimeHelp = CountTimeHelp.newCountDownHelp(countTime);
        }
        countTimeHelp.setOnCountListener(countListener);
        countTimeHelp.setMaxCountTime(countTime);
        if (isPaused) {
            return;
        }
        countTimeHelp.start();
    }

    public void stopCountTimer() {
        if (countTimeHelp != null) {
            countTimeHelp.stop();
        }
    }

    /**
     * Does nothing before the first startCountTimer, because the helper is only created there.
     */
    public void resumeCountTimer() {
        if (countTimeHelp != null) {
            countTimeHelp.start();
        }
    }

    /**
     * Any type other than the two constants falls through to the default of 10.
     */
    private int getCountTime(@CountTimeType int countTimeType) {
        switch (countTimeType) {
            case CountTimeType.TYPE_PRIMARY:
                return DEFAULT_COUNT_TIME;
            case CountTimeType.TYPE_SECONDARY:
                return LONG_COUNT_TIME;
        }
        return DEFAULT_COUNT_TIME;
    }
}

/*
 * Shows at most one banner per activity name, keeping its state in the shared bannerItems map.
 * requestBanners builds a banner only when the map has no entry for that activity. showNewBanner
 * fills a BannerItem from the first config's B1, B2 and B3 lists, loads an ad view, inflates a
 * root layout, wires the close button and adds the root to the activity's content. hideBanner and
 * refreshBanner pause and resume the item's count timer through isPaused. destroyBanner clears the
 * views but keeps the map entry; removeBanner also drops it, so a later request can build a fresh
 * banner.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.BannerLayoutUtil;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ScreenUtil;
import com.jalnoren.utils.avoidonresult.AvoidOnResult;

import java.util.List;
import java.util.Map;

public class DomesticBannerLogic extends BaseBannerLogic {
    /**
     * Sent with the CloseBannerActivity request, and checked in the result callback together with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_CLOSE_BANNER = 100001;

    public DomesticBannerLogic(Map<String, BannerItem> bannerItems) {
        super(bannerItems);
    }

    /**
     * Destroys while the entry is still in the map for destroyBanner to look up, then removes it
     * so the next requestBanners for this activity takes the first-show path.
     */
    final void removeBanner(String activityName) {
        destroyBanner(activityName);
        bannerItems.remove(activityName);
    }

    @Override
    public void requestBanners(List<AdConfigItemBean> adConfigs, int bannerPost, String activityName) {
        BannerItem bannerItem = bannerItems.get(activityName);
        // Any existing entry blocks a new banner, including one left behind by destroyBanner, so
        // repeated requests only log until removeBanner runs.
        if (bannerItem == null) {
            //第一次展示Banner
            showNewBanner(adConfigs, bannerPost, activityName);
        } else {
            BBLogUtil.ad("banner show error:added");
        }
    }

    @Override
    public void refreshBanner(String activityName) {
        //刷新时，isPaused设置为false
        BannerItem bannerItem = BannerUtil.findBannerItem(bannerItems, activityName);
        if (bannerItem == null) return;
        // The flag is cleared before the timer resumes, mirroring hideBanner, which sets it and
        // stops the timer.
        bannerItem.isPaused = false;
        bannerItem.resumeCountTimer();
    }

    @Override
    public void hideBanner(String activityName) {
        BannerItem bannerItem = BannerUtil.findBannerItem(bannerItems, activityName);
        if (bannerItem == null) return;
        //hide时，isPaused设置为true
        bannerItem.isPaused = true;
        bannerItem.stopCountTimer();
    }

    @Override
    public void destroyBanner(String activityName) {
        BannerItem bannerItem = BannerUtil.findBannerItem(bannerItems, activityName);
        if (bannerItem == null) return;
        // Hides through the shared map first, then empties the container and stops the timer; the
        // entry itself stays in bannerItems.
        BannerUtil.hideBanner(bannerItems, activityName);
        bannerItem.clearContainer();
        bannerItem.stopCountTimer();
    }

    private void showNewBanner(List<AdConfigItemBean> adConfigs, int bannerPost, String activityName) {
        Activity activity = App.get().getActivityByString(activityName);
        // When the activity cannot be found, nothing is stored, so a later request can try again.
        if (activity == null) {
            BBLogUtil.ad("banner show error:activity error");
            UmAdUtil.reportAdSplashEvent("展示异常(activity error)");
            return;
        }
        BannerItem bannerItem = new BannerItem();
        // The item is stored before the ad view loads, so if loading returns null below, the entry
        // remains and later requests for this activity are refused as already added.
        bannerItems.put(activityName, bannerItem);
        if (CollectionUtil.isNoEmpty(adConfigs)) {
            bannerItem.firstAdList = adConfigs;
            AdConfigItemBean adConfigItem = adConfigs.get(0);
            // Only bannerType 1 fills secondAdList and availableAds; for any other type they keep
            // their defaults, while fallbackAds always comes from the first config's B3 list.
            if (adConfigItem.getBannerType() == 1) {
                bannerItem.secondAdList = adConfigItem.getBannerB1ConfigList();
                bannerItem.availableAds = adConfigItem.getBannerB2ConfigList();
            }
            bannerItem.fallbackAds = adConfigItem.getBannerB3ConfigList();
            bannerItem.collectAdConfigs();

        }
        // Runs even when adConfigs is null or empty, in which case no config lists were copied.
        bannerItem.addToBlacklist();

        View adView = BannerUtil.loadNextBanner(bannerItem, bannerItems, activityName);
        if (adView == null) {
            BBLogUtil.ad("banner show error:adview is Empty");
            return;
        }

        // The DuerOS build uses its own root layout; every other build uses view_banner.
        if (ApkUtil.isDuerosApp()) {
            bannerItem.bannerRoot = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_for_dueros, null);
        } else {
            bannerItem.bannerRoot = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner, null);
        }


        bannerItem.bindView(adView, activityName);
        // Type code "99" refreshes the bound view instead of adding the VIP close text; the same
        // code also skips the B3 container and makes the close button remove the banner at once.
        if (TextUtils.equals(bannerItem.typeCode,"99")){
            bannerItem.refreshView();
        }else {
            bannerItem.textView = BannerUtil.addVipCloseButton(bannerItem.bannerRoot, activity, bannerItem,bannerPost);
        }
        // May be null when the feature switch is off, leaving the banner without a close handler.
        bannerItem.contentView = createCloseButton(bannerItem, activityName, activity);
        bannerItem.nativeContainer = findB3Container(bannerItem.bannerRoot, bannerItem);

        bannerItem.bannerRoot.bringToFront();

        // bannerPost is first mapped to a position, and that position picks the layout params the
        // root is added with.
        int position = BannerUtil.getBannerPosition(bannerPost);
        ViewGroup.LayoutParams layoutParams = BannerLayoutUtil.createLayoutParams(position);
        activity.addContentView(bannerItem.bannerRoot, layoutParams);
        UmAdUtil.reportAdSplashEvent("展示调用成功");
    }

    /**
     * Returns the B3 frame only in landscape, for a type code other than "99", and when
     * fallbackAds is non-empty; any other case gives null.
     */
    private FrameLayout findB3Container(ViewGroup bannerRoot, BannerItem bannerItem) {
        if (bannerRoot == null || bannerItem == null) return null;
        if (!ScreenUtil.isOrientationLandscape()) return null;

        if (TextUtils.equals(bannerItem.typeCode, "99")) return null;

        if (CollectionUtil.isEmpty(bannerItem.fallbackAds)) return null;

        return bannerRoot.findViewById(R.id.bannerB3Fl);
    }

    private View createCloseButton(BannerItem bannerItem, final String activityName, final Activity activity) {
        if (bannerItem == null || activity == null) return null;

        //前置开关判断，关闭，直接不显示
        if (!SwitchUtil.isAdManagerFourEnabled()) {
            BBLogUtil.ad("banner关闭按钮:关闭");
            return null;
        }

        // Guards the findViewById below, which needs the inflated root.
        if (bannerItem.bannerRoot == null) return null;
        BBLogUtil.ad("banner关闭按钮:开启");
        //关闭按钮
        View contentView = bannerItem.bannerRoot.findViewById(R.id.admanager_iv_close);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap is dropped so the close flow cannot start twice.
                if (ClickUtils.isFastDoubleClick(v)) return;

                //数据统计，点击关闭按钮
                UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");

                // Without payment support there is nothing to offer, so the banner is removed at
                // once.
                if (!BannerUtil.isPaymentSupported()) {
                    removeBanner(activityName);
                    return;
                }

                if (TextUtils.equals(bannerItem.typeCode, "99")) {
                    removeBanner(activityName);
                    return;
                }

                Intent intent = new Intent(activity, CloseBannerActivity.class);
                // The result comes back through the callback; any result other than RESULT_OK,
                // such as a cancel, keeps the banner.
                AvoidOnResult avoidOnResult = new AvoidOnResult(activity);
                avoidOnResult.startForResult(intent, REQUEST_CODE_CLOSE_BANNER, new AvoidOnResult.Callback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == REQUEST_CODE_CLOSE_BANNER && resultCode == Activity.RESULT_OK) {
                            removeBanner(activityName);
                        }
                    }
                });
            }
        });
        return contentView;
    }

}

/*
 * Shows one banner per activity through the BannerManagerPao factory, and hides or re-shows it by
 * changing the root's visibility instead of removing views. The first request builds the view,
 * attaches it to the activity and stores the item in the shared map. Later requests mark the
 * banner as shown and make the root visible once its ad has loaded. destroyBanner calls the shared
 * hide helper, clears the shown flag and makes the root INVISIBLE, keeping the entry for reuse.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.BannerLayoutUtil;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;
import java.util.Map;

public class InternationalBannerLogic extends BaseBannerLogic {
    //hide和show，只是替换View显示


    public InternationalBannerLogic(Map<String, BannerItem> bannerItems) {
        super(bannerItems);
    }

    @Override
    public void requestBanners(List<AdConfigItemBean> adConfigs, int bannerPost, String activityName) {
        BannerItem bannerItem = bannerItems.get(activityName);
        if (bannerItem == null) {
            //第一次展示Banner
            createAndShowBanner(bannerPost, activityName);
        } else {
            // Re-show path: the root becomes visible only if the ad has already loaded; otherwise
            // only the shown flag is set.
            View bannerView = bannerItem.bannerView;
            if (bannerView != null) {
                if (bannerView instanceof BaseBaseBanner) {
                    BaseBaseBanner baseBanner = (BaseBaseBanner) bannerView;
                    baseBanner.setAdIsShow(true);
                    if (baseBanner.getAdIsLoaded()) {
                        bannerItem.bannerRoot.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // bannerView is null when the factory view was not a BaseBaseBanner, so there is
                // no load state to wait for.
                bannerItem.bannerRoot.setVisibility(View.VISIBLE);
            }
            // Logs on every repeat request, even when the banner was just made visible again.
            BBLogUtil.ad("banner show error:added");
        }
    }

    @Override
    public void destroyBanner(String activityName) {
        BannerUtil.hideBanner(bannerItems, activityName);
        BannerItem bannerItem = bannerItems.get(activityName);
        if (bannerItem != null) {
            hideBannerView(bannerItem);
        }
    }

    private void hideBannerView(BannerItem bannerItem) {
        if (bannerItem == null || bannerItem.bannerRoot == null) {
            return;
        }
        if (bannerItem.bannerView != null && bannerItem.bannerView instanceof BaseBaseBanner) {
            BaseBaseBanner banner = (BaseBaseBanner) bannerItem.bannerView;
            banner.setAdIsShow(false);
        }
        // INVISIBLE keeps the root attached with its layout space, so a later request only toggles
        // visibility.
        bannerItem.bannerRoot.setVisibility(View.INVISIBLE);
    }


    private void createAndShowBanner(int bannerPost, String activityName) {
        Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            BBLogUtil.ad("banner show error:activity error");
            return;
        }
        // The item is stored only at the end, so an early return here or on a null view leaves no
        // entry, and the next request retries creation.
        BannerItem bannerItem = new BannerItem();
        View adView = createAdView(bannerItem);
        if (adView == null) {
            BBLogUtil.ad("banner show error:adview is Empty");
            return;
        }
        bannerItem.bannerRoot = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_int, null);

        BaseBaseBanner baseBannerView = null;
        // Only a BaseBaseBanner is tracked; its load state sets the first visibility, for example
        // INVISIBLE until the ad reports loaded.
        if (adView instanceof BaseBaseBanner) {
            baseBannerView = (BaseBaseBanner) adView;
            baseBannerView.setActivityName(activityName);
            if (baseBannerView.getAdIsLoaded()) {
                bannerItem.bannerRoot.setVisibility(View.VISIBLE);
            }else {
                bannerItem.bannerRoot.setVisibility(View.INVISIBLE);
            }
            bannerItem.bannerView = baseBannerView;
        }

        RelativeLayout layoutContent = bannerItem.bannerRoot.findViewById(R.id.admanager_fl_content);
        layoutContent.addView(adView);

        bannerItem.bannerRoot.bringToFront();
        int position = BannerUtil.getBannerPosition(bannerPost);
        ViewGroup.LayoutParams layoutParams = BannerLayoutUtil.createLayoutParams(position);
        activity.addContentView(bannerItem.bannerRoot, layoutParams);

        // Exposure is reported only after the root has been added to the activity.
        if (baseBannerView != null) {
            baseBannerView.explore();
        }
        bannerItems.put(activityName, bannerItem);
    }

    private View createAdView(BannerItem bannerItem) {
        return BannerManagerPao.INSTANCE.createBannerView(new InternationalAdListener(bannerItem));
    }

}

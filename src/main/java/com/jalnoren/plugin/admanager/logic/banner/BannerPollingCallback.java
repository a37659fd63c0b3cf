/*
 * Drives banner ads for one page through a list of ad configs, one request at a time, using the
 * page's BannerItem held by the base class. onRequest records the request tag and starts a
 * countdown with time 1; onExposure shows the banners and starts a countdown with time 2; onError,
 * or the end of either countdown, leads to requestNextAd. Events whose tag differs from
 * currentItem.currentTag are dropped, so replies from an earlier request cannot act on the current
 * one. onRequest, onExposure, onClick and onError are also forwarded to an internal
 * BannerNormalCallback, passing the item's own config rather than the incoming bean.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.analysis.AnalysisUtil;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CountTimeHelp;
import com.jalnoren.utils.UIUtil;

import java.util.Map;

public class BannerPollingCallback extends BaseBannerCallback {
    /**
     * Built over the same map and page, so the forwarded events concern the same BannerItem.
     */
    private BannerNormalCallback normalCallback;

    public BannerPollingCallback(Map<String, BannerItem> map, String pageName) {
        super(map, pageName);
        normalCallback = new BannerNormalCallback(map, pageName);
    }

    @Override
    public void onCreate(String tag) {
        // currentItem is looked up once in the base constructor, so if the page had no item then,
        // every guarded event is ignored.
        if (currentItem == null) {
            return;
        }
        if (!TextUtils.equals(currentItem.currentTag, tag)) {
            BBLogUtil.ad("banner onCreate: onRequest：" + currentItem.currentTag + "    onCreate：" + tag + "     页面：" + pageName);
            return;
        }
        BBLogUtil.ad("banner onCreate:" + tag);
        // View changes are posted to the UI thread because ad callbacks may arrive on another
        // thread.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerUtil.hideBannerItem(currentItem);
                currentItem.refreshView();
            }
        });
    }

    @Override
    public void onRequest(String tag, AdConfigItemBean adConfigItemBean) {
        if (currentItem == null) {
            return;
        }
        BBLogUtil.ad("banner onRequest:" + tag + "     页面：" + pageName);
        // The incoming adConfigItemBean is not used; the item's current config is forwarded
        // instead.
        AdConfigItemBean currentBean = currentItem.getCurrentAdConfig();
        normalCallback.onRequest(tag, currentBean);
        // The tag is stored so that onCreate, onExposure and onError can match their tag against
        // this request.
        currentItem.currentTag = tag;
        // For a null config or banner type 1, no countdown starts, so no timeout is reported for
        // this request.
        if (isBeanInvalid(currentBean)) {
            return;
        }
        // Time 1 marks this countdown as a load timeout; see onFinish in startCountdown.
        startCountdown(currentItem, 1);
    }

    @Override
    public void onExposure(String tag, AdConfigItemBean adConfigItemBean) {
        if (currentItem == null) {
            return;
        }
        if (!TextUtils.equals(currentItem.currentTag, tag)) {
            BBLogUtil.ad("banner onExposure: onRequest：" + currentItem.currentTag + "    onExposure：" + tag + "     页面：" + pageName);
            return;
        }
        BBLogUtil.ad("banner onExposure:" + tag + ";" + pageName);
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only this call is posted to the UI thread; the following steps run on the
                // calling thread without waiting for it.
                BannerUtil.showBanner(bannerItems, pageName);
            }
        });
        AdConfigItemBean currentBean = currentItem.getCurrentAdConfig();
        normalCallback.onExposure(tag, currentBean);
        currentItem.loadNativeBanner(bannerItems, pageName);
        currentItem.resetCurrent();
        // Time 2 marks a display countdown, whose finish only requests the next ad and reports no
        // timeout.
        startCountdown(currentItem, 2);
    }

    @Override
    public void onClick(String tag, AdConfigItemBean adConfigItemBean) {
        if (currentItem == null) {
            return;
        }
        // Unlike onRequest and onExposure, the click is reported with the item's previous config.
        AdConfigItemBean currentBean = currentItem.getPreviousAdConfig();
        normalCallback.onClick(tag, currentBean);
    }

    @Override
    public void onDismiss(String tag) {
        BBLogUtil.ad("banner onDismiss:" + tag);
        // No currentItem check is needed, because hiding goes through the map and page name.
        BannerUtil.hideBanner(bannerItems, pageName);
    }

    @Override
    public void onLeaveApp(String tag) {
        BBLogUtil.ad("banner onLeaveApp:" + tag);
    }

    @Override
    public void onAdLoaded(String tag) {
        AnalysisUtil.logEvent("成功", tag);
    }

    @Override
    public void onError(String tag, String errorCode) {
        if (currentItem == null) {
            return;
        }
        if (!TextUtils.equals(currentItem.currentTag, tag)) {
            return;
        }
        // Blacklisting and clearing the tag make any later callback for this tag fail the tag
        // checks.
        currentItem.isBlacklisted = true;
        currentItem.currentTag = "";
        // The config is read inside the UI task, so it reflects the item's state when the task
        // runs.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdConfigItemBean currentBean = currentItem.getCurrentAdConfig();
                normalCallback.onError(tag, currentBean);
                if (!isBeanInvalid(currentBean)) {
                    // The load error is reported only for a valid config, the same rule onRequest
                    // uses to skip the countdown.
                    UmAdUtil.reportAdLoadEvent(tag, errorCode);
                }
                requestNextAd(currentItem);
            }
        });
    }

    @Override
    public void onExposureDG() {
        if (currentItem == null) {
            return;
        }
        BBLogUtil.ad("banner onExposureDG");
        BannerUtil.showBanner(bannerItems, pageName);
        currentItem.resetCurrent();
    }

    @Override
    public void onErrorDG(String reason) {
        BBLogUtil.ad("banner onError: dg = " + reason);
    }

    private void startCountdown(final BannerItem currentItem, int time) {
        currentItem.startCountTimer(time, new CountTimeHelp.OnCountListener() {
            @Override
            public void onCount(int remainingTime, int totalTime, int callbackTime, int interval) {
                // Logs only counts that are multiples of 5, for example 10 and 5.
                if (remainingTime % 5 == 0) {
                    BBLogUtil.ad("倒计时：" + remainingTime);
                }
            }

            @Override
            public void onFinish() {
                // Only the countdown from onRequest counts as a timeout: it blacklists the item
                // and reports "timeout" under the current tag; the time 2 countdown just moves on.
                if (time == 1) {
                    currentItem.isBlacklisted = true;
                    UmAdUtil.reportAdLoadEvent(currentItem.currentTag, "timeout");
                    AnalysisUtil.logEvent("waterfall超时", currentItem.currentTag);
                }
                UIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestNextAd(currentItem);
                    }
                });
            }
        });
    }

    /**
     * Each round that ends with no loadable banner increments countTime; after the third, all
     * banners are destroyed and this guard blocks further requests.
     */
    final void requestNextAd(BannerItem currentItem) {
        if (currentItem.countTime == 3) {
            //已连续3轮全部请求失败，不再请求
            return;
        }
        BBLogUtil.ad("banner请求下一个广告");
        final View nextBanner = BannerUtil.loadNextBanner(currentItem, bannerItems, pageName);
        // A null view means loadNextBanner found no banner to show.
        if (nextBanner == null) {
            //所有banner都请求完成了，没有一个可以展示的
            currentItem.currentIndex = -1;
            currentItem.isBlacklisted = false;
            currentItem.countTime++;
            BBLogUtil.ad("banner请求全部失败，第" + currentItem.countTime + "次");
            if (currentItem.countTime == 3) {
                //连续3次所有banner都为空，释放所有banner
                BannerHelper.getInstance().destroyAllBanners();
            } else {
                // With countTime at 1 or 2, a time 2 countdown calls requestNextAd again when it
                // ends.
                startCountdown(currentItem, 2);
            }
        } else {
            // Binding the new view is posted as a task rather than done inline.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    currentItem.bindView(nextBanner, pageName);
                }
            });
        }
    }

}

/*
 * Supplies the ad for the shutdown position ("2") by trying several sources in turn, and prepares
 * those ads when fresh data arrives. getAdJson returns the first non-empty result from private
 * data, then a third-party placeholder, then common media ads. getFirstValidAdJson picks one entry
 * from a JSON list. onDataAssembled fills cachedAdList, selfAdList and algorithmAdList, which
 * onListsUpdated then processes in turn. onItemReady downloads each item and moves on whether the
 * download succeeds or fails, and getEmptyJson serves default data only on Wi-Fi.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.NetUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BBAdShutdownBo extends BBAdBaseBo {

    public BBAdShutdownBo() {
        logTag = "退屏";
        positionName = "shutdown/";
        super.setAdPosition("2");
    }

    @Override
    public String getAdJson() {
        //退屏广告开关打开时，优先取私有数据
        if (AdManagerPao.isAdShutDownOpen()
                && !ApkUtil.isDomesticChannelInternationalApp()) {
            //获取广告列表
            String data = getPrivateData(adKey);
            // An empty private result does not end the lookup; it falls through to the third-party
            // and media checks below.
            if (!TextUtils.isEmpty(data)) {
                return data;
            }
        }

        // When a third-party shutdown ad is ready, only a bare ADMediaBean with ad type "thirdad"
        // is serialised, carrying no ad details.
        if (AdManagerPao.isShutdownAdReady()) {
            ADMediaBean adMediaBean = new ADMediaBean();
            adMediaBean.setAdType("thirdad");
            return new Gson().toJson(adMediaBean);
        }

        if (canShowMediaShutdown()) {
            return getCommonAdJson();
        }

        // No source had an ad, so callers get an empty string rather than null.
        return "";
    }

    @Override
    public String getFirstValidAdJson(String data) {
        List<AdDetailBean> detailBeans = new Gson().fromJson(data, new TypeToken<List<AdDetailBean>>() {
        }.getType());
        //获取是否是无线网
        boolean networkAvailable = NetUtil.isWiFiActive();
        for (AdDetailBean adDetailBean : detailBeans) {

            // Entries are tried in list order and the first that passes wins; entries failing the
            // user-type or media check are skipped outright.
            if (!BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(), adDetailBean.userType)) {
                continue;
            }

            if (!isWeMediaValid(adDetailBean)) {
                continue;
            }

            // A displayable ad has its show count bumped before its JSON is returned, whereas the
            // self-ad fallback below returns without updating the count.
            if (isAdDisplayable(adDetailBean)) {
                updateShowNum(adDetailBean);
                return getAdMediaJson(adDetailBean);
            }

            // A self ad that is not displayable can still be returned, but only on Wi-Fi and when
            // isSelfAdAvailable agrees.
            if (BusinessAdUtil.isSelfAd(adDetailBean.getAdType())
                    && networkAvailable
                    && isSelfAdAvailable(adDetailBean)) {
                return getAdMediaJson(adDetailBean);
            }
        }

        return "";
    }

    /**
     * 是否可以对退屏广告进行广告展示
     *
     * @return 是否可以看到退屏广告
     */
    private boolean canShowMediaShutdown() {
        // All three must hold: isCombinedTransport and isSuperApp4U3D both false, and the media
        // shutdown switch on.
        return !ApkUtil.isCombinedTransport() && !ApkUtil.isSuperApp4U3D() && AdManagerPao.isMediaShutDownOpen();
    }

    @Override
    public void onDataAssembled(DomesticDataBean bean) {
        // Uses the same switch and channel check as getAdJson, so private ads are cached only when
        // they could later be served.
        if (AdManagerPao.isAdShutDownOpen()
                && !ApkUtil.isDomesticChannelInternationalApp()) {
            //获取广告列表
            this.cachedAdList = getAdsForShow(bean.getAd());
        }
        // Common and specage lists are filtered to entries with images; when media shutdown is
        // off, selfAdList and algorithmAdList are left as they were.
        if (canShowMediaShutdown()) {
            selfAdList = filterAdsWithImage(bean.getCommon());
            algorithmAdList = filterAdsWithImage(bean.getSpecage());
        }
    }

    @Override
    public boolean isAdValid(AdDetailBean adDetailBean) {
        if (null == adDetailBean) {
            return false;
        }
        return BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(), adDetailBean.userType);
    }

    @Override
    public void onItemReady(AdDetailBean adDetailBean) {
        // The show event is recorded before the download starts, and both outcomes call
        // moveToNextStatic so a failed image does not stall the queue.
        downloadAd(adDetailBean, new ADDownloadListener() {

            @Override
            public void onBeforeDownload(AdDetailBean detailBean) {
                recordShowEvent(detailBean);
            }

            @Override
            public void onFailed2(AdDetailBean bean, BaseDownloadInfo info) {
                BBLogUtil.e(logTag, "图片下载失败");
                moveToNextStatic();
            }

            @Override
            public void onSuccess(AdDetailBean detailBean, BaseDownloadInfo info) {
                BBLogUtil.e(logTag, "图片下载完成 ＝ " + detailBean.getId());
                recordDownloadSuccessEvent(detailBean);
                moveToNextStatic();
            }
        });
    }

    @Override
    public void onListsUpdated() {
        // Lists are processed in a fixed order: private cache, then self ads, then algorithm ads.
        processCachedAdList();
        processSelfAdList();
        processAlgorithmAdList();
    }

    @Override
    public void endRequest() {
        super.endRequest();
        // Clearing hasRequested after the base cleanup lets a later request run again.
        hasRequested = false;
    }

    @Override
    public String getEmptyJson() {
        //广告都没有，只有网络为wifi的时候加载默认数据
        if (!NetUtil.isWiFiActive()) {
            return "";
        }
        // Default data is looked up with the same position "2" the constructor sets, so the two
        // must stay in step.
        String defaultSelfAdData = AdManagerPao.getDefaultSelfAdData("2");
        // defaultDataList is replaced on each call, and getDefaultAdJson then builds the result
        // from it.
        defaultDataList = new Gson().fromJson(defaultSelfAdData, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        return getDefaultAdJson();
    }

    /**
     * 记录广告显示
     */
    final void recordShowEvent(AdDetailBean bean) {
        if (BusinessAdUtil.isAd(bean.getAdType())) {
            AiolosAnalytics.get().recordEvent("1dd79298-d3d7-44e0-b230-68dc3917c2d9", BusinessAdUtil.getOpenTypeString(bean.getOpenType()), bean.getId());
        }
    }

    /**
     * 记录下载成功
     *
     * @param detailBean detailBean
     */
    final void recordDownloadSuccessEvent(AdDetailBean detailBean) {
        if (BusinessAdUtil.isAd(detailBean.getAdType())) {
            AiolosAnalytics.get().recordEvent("4bd6e8d7-67ff-4bbd-9ab8-d5c2b84dacb3", BusinessAdUtil.getOpenTypeString(detailBean.getOpenType()), detailBean.getId());
        }
    }
}

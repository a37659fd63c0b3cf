/*
 * Chooses and prepares the ad for position "24", and only while AdManagerPao.isParentEntryOpen()
 * is true. On the read side, getAdJson goes through getPrivateData to getFirstValidAdJson, which
 * takes the first stored entry that passes all checks and turns it into ADMediaBean JSON with
 * getAdMediaJson. On the update side, onDataAssembled filters new ads into cachedAdList,
 * onListsUpdated passes that list to the base class, and onItemReady downloads each image, records
 * analytics and then moves to the next item.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.helper.WeMediaHelper;
import com.jalnoren.plugin.babybusad.utils.AdKeyChainUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Describe: 家长中心活动入口
 */
public class BBAdPcAcitivityBo extends BBAdBaseBo {

    /**
     * These fields are inherited; logTag prefixes this class's log lines, and positionName is not
     * read in this file.
     */
    public BBAdPcAcitivityBo() {
        logTag = "家长中心活动入口";
        positionName = "pcactivity/";
        super.setAdPosition("24");
    }

    @Override
    public String getAdJson() {
        // When the switch is off, stored data is never read and the result is the empty string,
        // the same value returned when no entry qualifies.
        if (AdManagerPao.isParentEntryOpen()) {
            String saveData = getPrivateData(adKey);
            if (!TextUtils.isEmpty(saveData)) {
                return saveData;
            }
        }
        return "";
    }

    @Override
    public String getFirstValidAdJson(String saveData) {
        // Entries are tried in stored order and the first that passes wins; for [A wrong user
        // type, B passes, C passes] the result is B's media JSON and C is never examined.
        List<AdDetailBean> data = new Gson().fromJson(saveData,
                new TypeToken<List<AdDetailBean>>() {
                }.getType());
        for (int i = 0; i < data.size(); i++) {
            AdDetailBean adDetailBean = data.get(i);

            //过滤用户类型
            boolean showAD = BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(),
                    adDetailBean.userType);
            // The checks short-circuit left to right, so WeMediaHelper and isAdDisplayable see
            // only entries whose user type is allowed.
            if (showAD
                    && WeMediaHelper.isAdValid(adDetailBean)
                    && isAdDisplayable(adDetailBean)) {
                return getAdMediaJson(adDetailBean);
            }
        }
        return "";
    }

    @Override
    public void onDataAssembled(DomesticDataBean data) {
        // 总开关控制
        if (!AdManagerPao.isParentEntryOpen() || ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        } else {
            cachedAdList = getAdsForShow(data.getAd());
        }
    }

    @Override
    public void onListsUpdated() {
        // 总开关控制
        if (AdManagerPao.isParentEntryOpen()) {
            processCachedAdList();
        }
    }

    @Override
    public void onItemReady(AdDetailBean adDetailBean) {
        // 图片下载
        downloadAd(adDetailBean, new ADDownloadListener() {
            @Override
            public void onBeforeDownload(AdDetailBean bean) {
                // The show event is recorded before the transfer starts, so it is logged even if
                // the download later fails.
                recordShowEvent(bean);
            }

            @Override
            public void onSuccess(final AdDetailBean bean, BaseDownloadInfo info) {
                BBLogUtil.e(logTag, "图片下载完成 ＝ " + bean.getId());
                recordDownloadEvent(bean);

                moveToNextStatic();
            }

            @Override
            public void onFailed2(AdDetailBean bean, BaseDownloadInfo info) {
                BBLogUtil.e(logTag, "图片下载失败");
                moveToNextStatic();
            }
        });
    }

    @Override
    public void endRequest() {
        super.endRequest();
        hasRequested = false;
    }

    /**
     * 数据展示时要记录的埋点
     */
    final void recordShowEvent(AdDetailBean adDetailBean) {
        // Non-ad types record nothing; for ads the event carries the open type as a string and the
        // ad id.
        if (BusinessAdUtil.isAd(adDetailBean.getAdType())) {
            AiolosAnalytics.get().recordEvent(
                    "4a488a42-3766-4d29-8757-658d00841dd5",
                    BusinessAdUtil.getOpenTypeString(adDetailBean.getOpenType()),
                    adDetailBean.getId());
        }
    }

    /**
     * 数据下载时要记录的埋点
     */
    final void recordDownloadEvent(AdDetailBean adDetailBean) {
        if (BusinessAdUtil.isAd(adDetailBean.getAdType())) {
            AiolosAnalytics.get().recordEvent(
                    "1b98510d-6364-4798-b068-1dfe248c6b18",
                    BusinessAdUtil.getOpenTypeString(adDetailBean.getOpenType()),
                    adDetailBean.getId());
        }
    }

    @Override
    public boolean isAdValid(AdDetailBean adDetailBean) {
        // A null entry gives false instead of an exception; otherwise only the user-type filter
        // decides.
        if (adDetailBean == null) {
            return false;
        }
        return BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(),
                adDetailBean.userType);
    }

    @Override
    public String getPrivateData(String adKey) {
        // 返回的数据以json形式展示
        String json = AdKeyChainUtil.getInstance().getAdInfo(adKey);
        // An empty or null keychain value skips parsing and returns the empty string.
        if (!TextUtils.isEmpty(json)) {
            return getFirstValidAdJson(json);
        } else {
            return "";
        }
    }

    @Override
    public String getAdMediaJson(AdDetailBean data) {
        // 数据转换
        ADMediaBean adMediaBean = new ADMediaBean();
        // Most fields are copied as they are; appLink takes the open URL, and the app key, remote
        // image and local path are computed by getAppKey2, getAdImage and getLocalFilePath.
        adMediaBean.setIdent(data.getIdent());
        adMediaBean.setShowNum(data.getShowNum());
        adMediaBean.setAdType(data.getAdType());
        adMediaBean.setMediaAge(data.getMediaAge());
        adMediaBean.setVertiserId(data.getVertiserId());
        adMediaBean.setAppKey(getAppKey2(data));
        adMediaBean.setAppName(data.getAppName());
        adMediaBean.setAppLink(data.getOpenUrl());
        adMediaBean.setAppImagePath(getAdImage(data));
        adMediaBean.setOpenType(data.getOpenType());
        adMediaBean.setAdID(data.getId());
        adMediaBean.setMediaType(data.getMediaType());
        adMediaBean.setAppSize(data.getAppSize());
        adMediaBean.setUpdateTime(data.getUpdateTime());
        adMediaBean.setIsSystemBrowser(data.getIsSystemBrowser());
        adMediaBean.setShowMark(data.getShowMark());
        adMediaBean.setIsParentVerify(data.getIsParentVerify());
        adMediaBean.setLocalImagePath(getLocalFilePath(data));
        adMediaBean.isSelfProduct = data.isSelfProduct;
        adMediaBean.userType = data.userType;
        adMediaBean.setWebIsLandscape(data.getWebIsLandscape());
        adMediaBean.setWebIsShareEntrance(data.getWebIsShareEntrance());
        adMediaBean.setIsDirectDownload(data.getIsDirectDownload());

        String str = new Gson().toJson(adMediaBean);
        BBLogUtil.e(logTag, "str = " + str);
        return str;
    }
}

/*
 * Supplies the welcome-page insert ad at position "28", drawing only on private ad data. getAdJson
 * returns cached private data when the welcome-insert switch is on and
 * ApkUtil.isDomesticChannelInternationalApp is false, and an empty string otherwise.
 * getFirstValidAdJson picks the first entry that passes the user-type, media and displayable
 * checks. onDataAssembled fills cachedAdList under the same condition, and onListsUpdated
 * processes just that list. onItemReady downloads each item and moves on after success or failure,
 * while toADMediaBean adds close and image display settings to the base conversion.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BBAdWelcomeInsertBo extends BBAdBaseBo {

    public BBAdWelcomeInsertBo() {
        logTag = "欢迎页插屏";
        positionName = "welcomeInsert/";
        super.setAdPosition("28");
    }

    @Override
    public String getAdJson() {
        if (AdManagerPao.isWelcomeInsertOpen()
                && !ApkUtil.isDomesticChannelInternationalApp()) {
            //直接获取广告列表
            String data = getPrivateData(adKey);
            if (!TextUtils.isEmpty(data)) {
                return data;
            }
        }
        // There is no third-party or media fallback here, so an empty result means no ad.
        return "";
    }

    @Override
    public String getFirstValidAdJson(String data) {
        List<AdDetailBean> detailBeans = new Gson().fromJson(data, new TypeToken<List<AdDetailBean>>() {
        }.getType());
        // Entries are tried in list order; there is no Wi-Fi self-ad fallback, so only a
        // displayable entry is returned, with its show count updated first.
        for (AdDetailBean adDetailBean : detailBeans) {

            if (!BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(), adDetailBean.userType)) {
                continue;
            }

            if (!isWeMediaValid(adDetailBean)) {
                continue;
            }

            if (isAdDisplayable(adDetailBean)) {
                updateShowNum(adDetailBean);
                return getAdMediaJson(adDetailBean);
            }
        }
        return "";
    }

    @Override
    public void onDataAssembled(DomesticDataBean bean) {
        if (AdManagerPao.isWelcomeInsertOpen()
                && !ApkUtil.isDomesticChannelInternationalApp()) {
            // When the switch is off, cachedAdList is left unchanged rather than cleared.
            this.cachedAdList = getAdsForShow(bean.getAd());
        }
    }

    @Override
    public boolean isAdValid(AdDetailBean adDetailBean) {
        // A null entry is rejected before the user-type check, so getAdType is never called on
        // null.
        if (adDetailBean == null) {
            return false;
        }
        return BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(), adDetailBean.userType);
    }

    @Override
    public void onItemReady(AdDetailBean adDetailBean) {
        // The show event is logged before downloading, and both success and failure call
        // moveToNextStatic so the queue keeps moving.
        downloadAd(adDetailBean, new ADDownloadListener() {

            @Override
            public void onBeforeDownload(AdDetailBean detailBean) {
                recordWelcomeShowEvent(detailBean);
            }

            @Override
            public void onFailed2(AdDetailBean bean, BaseDownloadInfo info) {
                BBLogUtil.e(logTag, "图片下载失败");
                moveToNextStatic();
            }

            @Override
            public void onSuccess(AdDetailBean detailBean, BaseDownloadInfo info) {
                BBLogUtil.e(logTag, "图片下载完成 ＝ " + detailBean.getId());
                recordWelcomeDownloadSuccessEvent(detailBean);
                moveToNextStatic();
            }
        });
    }

    @Override
    public ADMediaBean toADMediaBean(AdDetailBean adDetailBean) {
        ADMediaBean adMediaBean = super.toADMediaBean(adDetailBean);
        // A null from the base conversion is passed straight through, so the extra fields are
        // copied only onto a real bean.
        if (adMediaBean == null) {
            return null;
        }
        // These three fields are copied from the detail bean onto the result, on top of whatever
        // the base conversion set.
        adMediaBean.offDuration = adDetailBean.offDuration;
        adMediaBean.closeType = adDetailBean.closeType;
        adMediaBean.imageType = adDetailBean.imageType;
        return adMediaBean;
    }

    @Override
    public void onListsUpdated() {
        // Only the private cache is processed, since onDataAssembled fills no self or algorithm
        // lists for this position.
        processCachedAdList();
    }

    /**
     * 欢迎页插屏开启展示时的日志记录
     *
     * @param detailBean adDetailBean
     */
    final void recordWelcomeShowEvent(AdDetailBean detailBean) {
        // Only entries whose type BusinessAdUtil.isAd accepts are logged, with the open type as a
        // string and the ad id.
        if (BusinessAdUtil.isAd(detailBean.getAdType())) {
            AiolosAnalytics.get().recordEvent("D38F6CAAE_B473_7B44_409F_26855947A3DC", BusinessAdUtil.getOpenTypeString(detailBean.getOpenType()), detailBean.getId());
        }
    }

    /**
     * 欢迎页插屏资源下载完成日志记录
     *
     * @param detailBean detailBean
     */
    final void recordWelcomeDownloadSuccessEvent(AdDetailBean detailBean) {
        // Same filter and fields as the show event, but recorded under a different event key.
        if (BusinessAdUtil.isAd(detailBean.getAdType())) {
            AiolosAnalytics.get().recordEvent("N967BFF16_FCC9_E9FB_85A4_ED68CDDCA7DF", BusinessAdUtil.getOpenTypeString(detailBean.getOpenType()), detailBean.getId());
        }
    }
}

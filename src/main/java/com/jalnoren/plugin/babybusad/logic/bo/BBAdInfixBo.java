/*
 * Supplies the interstitial ad for position "3" from three sources: stored game ads under adKey,
 * common self ads and age-specific self ads. getAdJson tries the key-chain ad only when
 * isAdInfixOpen is on; when that switch is off, or the result is empty, it falls back to
 * getCommonAdJson, which itself runs only when isMediaInfixOpen is on. During a fetch,
 * onDataAssembled fills cachedAdList (infix open, not a domestic-channel international app) and
 * the two self lists (isInfixAllowed). assembleAdLists splits assembledList into game, all-age and
 * one-age lists saved under adKey, commonKey and algorithmKey, and onListsUpdated processes all
 * three. getFirstValidAdJson prefers a displayable game ad and counts its show; otherwise it
 * accepts a self ad that isSelfAdAvailable approves.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.helper.WeMediaHelper;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Function: 插屏
 */

public class BBAdInfixBo extends BBAdBaseBo{

    public BBAdInfixBo() {
        this.logTag = "插屏";
        this.positionName = "infix/";
        super.setAdPosition("3");
    }

    @Override
    public String getAdJson() {
        String str = "";
        if(AdManagerPao.isAdInfixOpen()) {
            // A non-empty key-chain ad wins; an empty one falls through to the media infix path,
            // the same path used when infix is off.
            str = getKeyChainAd();
            if(!TextUtils.isEmpty(str)) {
                return str;
            }else{
                str = getMediaInfixAd();
                return str;
            }
        }else{
            // With infix off, only the media path is tried, and it yields empty unless
            // isMediaInfixOpen is on.
            str = getMediaInfixAd();
        }
        return str;
    }

    @Override
    public void onDataAssembled(DomesticDataBean adData) {
        if (AdManagerPao.isAdInfixOpen() && !ApkUtil.isDomesticChannelInternationalApp()) {
            //区分广告展示安装优先级别
            cachedAdList = getAdsForShow(adData.getAd());
        }

        /* 展示通用自家广告 与 按年龄展示的自家数据 */
        if (isInfixAllowed()) {
            //通用自家
            selfAdList = filterAdsWithImage(adData.getCommon());
            //按年龄
            algorithmAdList = filterAdsWithImage(adData.getSpecage());

        }
    }

    @Override
    public void endRequest(){
        super.endRequest();
        // Set after the base call, so false is the value left once endRequest returns.
        hasRequested=false;
    }


    @Override
    public String getFirstValidAdJson(String privateJsonData) {
        Gson gson = new Gson();

        // getPrivateData passes non-empty text here.
        List<AdDetailBean> list =  gson.fromJson(privateJsonData,new TypeToken<List<AdDetailBean>>(){}.getType());

        for( AdDetailBean ad : list ) {

            if (!BusinessAdUtil.isShowDGByUserType(ad.getAdType(),ad.userType)) {
                continue;
            }

            if (!WeMediaHelper.isAdValid(ad)){
                continue;
            }

            //移动广告是否可展示
            if (isAdDisplayable(ad)) {
                // Only this path calls updateShowNum; a self ad returned further down does not
                // have its show count updated.
                updateShowNum(ad);
                return getAdMediaJson(ad);
            }else if (!BusinessAdUtil.isSelfAd(ad.getAdType())) {
                continue;
            }
            //自家广告是否可展示
            if (isSelfAdAvailable(ad)) {
                return getAdMediaJson(ad);
            }

        }
        // Empty when no ad passes.
        return  "";
    }

    @Override
    public void onItemReady(AdDetailBean adDetailBean) {

    }


    @Override
    public void onListsUpdated() {
        //处理拉取到的广告信息
        processCachedAdList();

         //处理展示通用自家广告的集合
        processSelfAdList();

        //处理按年龄展示的自家数据的集合
        processAlgorithmAdList();
    }



    @Override
    public void assembleAdLists() {
        //分别拆分组装 游戏广告 、通用自家广告 和 按年龄 自家广告
        filterAndCollectInfixAds();
    }


    /**
     * 过滤并收集插屏广告
     */
    private void filterAndCollectInfixAds() {
        // All three lists are initialised before the single pass that fills them.
        initAdList();
        initAllAgeSelfList();
        initOneAgeSelfList();
        for (AdDetailBean adBean2 : assembledList ){
            // isAd is tested first on adType, so an entry it accepts never reaches a self list
            // even if its mediaType matches; the two self tests use mediaType, and entries that
            // match none of the three are dropped.
            if (BusinessAdUtil.isAd(adBean2.getAdType())) {
                //分类添加广告
                adList.add(adBean2);
            } else if (BusinessAdUtil.isAllAgeSelfAd(adBean2.getMediaType())) {
                //通用自家
                allAgeSelfList.add(adBean2);
            } else if (BusinessAdUtil.isOneAgeSelfAd(adBean2.getMediaType())) {
                //按年龄
                oneAgeSelfList.add(adBean2);
            }
        }
        // Each list is saved under its own key: game ads under adKey, common self ads under
        // commonKey, age-based ones under algorithmKey.
        saveAdList(adKey, adList);
        saveList(commonKey, allAgeSelfList);
        saveList(algorithmKey, oneAgeSelfList);
    }

    @Override
    public String getAdMediaJson(AdDetailBean ad) {
        // A fuller copy than the banner's: it adds video fields, image size, oid and
        // sequenceNumber.
        ADMediaBean media = new ADMediaBean();
        media.setAdType(ad.getAdType());
        media.setMediaAge(ad.getMediaAge());
        media.setVertiserId(ad.getVertiserId());
        media.setAppKey(getAppKey2(ad));
        media.setAppName(ad.getAppName());
        media.setAppLink(ad.getOpenUrl());
        media.setAppImagePath(getAdImage(ad));
        media.setOpenType(ad.getOpenType());
        media.setAdID(ad.getId());
        media.setMediaType(ad.getMediaType());
        media.setAppSize(ad.getAppSize());
        media.setUpdateTime(ad.getUpdateTime());
        media.setVideoType(ad.getVideoType());
        media.setVideoTime(ad.getVideoTime());
        media.setIqyId(ad.getIqyId());
        // The video value comes from getVideoUrl, not straight from a field of the ad.
        media.setVideo(getVideoUrl(ad));
        media.setImageWidth(ad.getImageWidth());
        media.setImageHeight(ad.getImageHeight());
        media.setIsSystemBrowser(ad.getIsSystemBrowser());
        media.setIdent(ad.getIdent());
        media.setShowNum(ad.getShowNum());
        media.setShowMark(ad.getShowMark());
        media.setIsParentVerify(ad.getIsParentVerify());
        media.setOid(ad.getOid());
        media.isSelfProduct = ad.isSelfProduct;
        media.userType = ad.userType;
        media.sequenceNumber = ad.sequenceNumber;
		media.setWebIsLandscape(ad.getWebIsLandscape());
		media.setWebIsShareEntrance(ad.getWebIsShareEntrance());
        media.setIsDirectDownload(ad.getIsDirectDownload());
        Gson gson = new Gson();
        String str = gson.toJson(media);
        BBLogUtil.e(logTag, "str = " + str);
        return str;
    }


    @Override
    public boolean isAdValid(AdDetailBean ad) {
        if (ad == null) {
            return false;
        }
        return BusinessAdUtil.isShowDGByUserType(ad.getAdType(),ad.userType);
    }




    /**
     * 获取自己Key链广告
     */
    private String getKeyChainAd() {
        String str = "";
        // Uses the inherited getPrivateData, which this class does not override; empty text is
        // returned as the empty string.
        String pvtAd = getPrivateData(adKey);
        if (!TextUtils.isEmpty(pvtAd)) {
            return pvtAd;
        }
        return str;
    }

    /**
     * 媒体插屏开启时，取通用广告数据
     */
    private String getMediaInfixAd() {
        String str = "";
        // getCommonAdJson is reached only when media infix is open; otherwise the result is empty.
        if (AdManagerPao.isMediaInfixOpen()) {
            str = getCommonAdJson();
            return str;
        }
        return str;
    }


    /**
     * 非组合安装、非超级应用且媒体插屏开启时允许展示自家插屏
     */
    private boolean isInfixAllowed() {
        // All three conditions must hold; the media infix switch is shared with getMediaInfixAd,
        // so the self lists are prepared only when that path can use them.
        return !ApkUtil.isCombinedTransport() && !ApkUtil.isSuperApp4U3D() && AdManagerPao.isMediaInfixOpen();
    }


}

/*
 * Supplies the game banner ad for position "17". getAdJson reads the stored ads for adKey through
 * AdKeyChainUtil and turns the first one that passes the user-type check, WeMediaHelper.isAdValid
 * and isAdDisplayable into ADMediaBean JSON. All of this depends on AdManagerPao.isAdBannerOpen:
 * when it is off, getAdJson returns empty and no cached list is built. During a fetch,
 * onDataAssembled fills cachedAdList from the domestic data; it skips this for domestic-channel
 * international apps. assembleAdLists keeps the entries of assembledList that BusinessAdUtil.isAd
 * accepts and saves them under adKey. onListsUpdated then processes the cached list. endRequest
 * clears hasRequested after the base class has run.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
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
 * Function: 游戏banner
 */

public class BBAdBannerBo extends BBAdBaseBo{

    public BBAdBannerBo() {
        this.logTag = "游戏banner";
        this.positionName = "banner/";
        super.setAdPosition("17");
    }


    @Override
    public String getAdJson() {
        String str = "";

        if(AdManagerPao.isAdBannerOpen()) {
            // Key-chain data is the only source for the banner; unlike the infix slot, there is no
            // common-ad fallback.
            str = getPrivateData(adKey);
            if(!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }

    @Override
    public void onDataAssembled(DomesticDataBean adData) {
        // adData.getAd() is read only when both conditions hold.
        if (AdManagerPao.isAdBannerOpen() && !ApkUtil.isDomesticChannelInternationalApp()) {
            //区分广告展示安装优先级别
            cachedAdList = getAdsForShow(adData.getAd());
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

        // getPrivateData calls this only with non-empty text.
        List<AdDetailBean> list =  gson.fromJson(privateJsonData,new TypeToken<List<AdDetailBean>>(){}.getType());

        // Stored order decides which ad wins; an ad is skipped at the first check it fails.
        for( AdDetailBean ad : list ) {

            if (!BusinessAdUtil.isShowDGByUserType(ad.getAdType(),ad.userType)) {
                continue;
            }

            if (!WeMediaHelper.isAdValid(ad)){
                continue;
            }

            if (!isAdDisplayable(ad)) {
                continue;
            }

            //只获取第一个可用的广告
            return getAdMediaJson(ad);
        }
        // Empty when no stored ad passes all three checks.
        return  "";
    }

    @Override
    public void onItemReady(AdDetailBean adDetailBean) {

    }

    @Override
    public void onListsUpdated() {
        //处理拉取到的广告信息
        if (AdManagerPao.isAdBannerOpen()) {
            // Unlike the infix slot, the cached list is processed only while the banner switch is
            // on.
            processCachedAdList();
        }
    }


    @Override
    public void assembleAdLists() {
        //拆分组装 游戏广告
        filterAndCollectBannerAds();
    }


    /**
     * 过滤并收集banner广告数据
     */
    private void filterAndCollectBannerAds() {
        initAdList();
        // Entries that isAd rejects are dropped; the banner keeps no self-ad lists.
        for (AdDetailBean adBean2 : assembledList ){
            if (BusinessAdUtil.isAd(adBean2.getAdType())) {
                //分类添加广告
                adList.add(adBean2);
            }
        }
        // Saved under adKey, the same key getAdJson later passes to getPrivateData.
        saveAdList(adKey, adList);
    }

    @Override
    public String getAdMediaJson(AdDetailBean ad) {
        // Copies the fields the banner needs; unlike the infix version, it sets no video, image
        // size, oid or sequence fields.
        ADMediaBean media = new ADMediaBean();
        media.setIdent(ad.getIdent());
        media.setShowNum(ad.getShowNum());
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
        media.setIsSystemBrowser(ad.getIsSystemBrowser());
        media.setShowMark(ad.getShowMark());
        media.setIsParentVerify(ad.getIsParentVerify());
        media.isSelfProduct = ad.isSelfProduct;
        media.userType = ad.userType;
		media.setWebIsLandscape(ad.getWebIsLandscape());
		media.setWebIsShareEntrance(ad.getWebIsShareEntrance());
        media.setIsDirectDownload(ad.getIsDirectDownload());
        Gson gson = new Gson();
        String str = gson.toJson(media);
        // Logged at error level on every call.
        BBLogUtil.e(logTag, "str = " + str);
        return str;
    }

    @Override
    public String getPrivateData(String key) {
        String pvtAd = AdKeyChainUtil.getInstance().getAdInfo(key);
        if (!TextUtils.isEmpty(pvtAd)) {
            return getFirstValidAdJson(pvtAd);
        }
        return "";
    }

    @Override
    public boolean isAdValid(AdDetailBean ad) {
        if (ad == null) {
            return false;
        }
        return BusinessAdUtil.isShowDGByUserType(ad.getAdType(),ad.userType);
    }

}

/*
 * Builds the JSON list of ADMediaBean entries for ad position "4", either from cached ad data or
 * from the default ad data for that position. For the cached path, getAdJson reads the common and
 * age-specific cached JSON, filters and de-duplicates it into adDetailBeans and appKeys, then
 * converts it and pads it with defaults. The cap is one entry in only-one mode and three
 * otherwise. For the download path, onDataAssembled keeps only ads with images, onListsUpdated
 * clears selectedAppKeys before list processing, and processAdList feeds addAd with in-time and
 * not-yet-started ads. getEmptyJson builds the same capped list from default data alone.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.helper.WeMediaHelper;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PathUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad position in the lower left corner
 * 左下角的广告位
 */
public class BBAdWelcomeReBo extends BBAdBaseBo {

    /**
     * Rebuilt on each fetchAds call; holds the parsed cached ads that passed every filter, with
     * common ads ahead of age-specific ones.
     */
    private List<AdDetailBean> adDetailBeans;     //The ads for the lower left corner
    /**
     * Used by isNotShown to skip repeated app keys; fillDefaultAds also appends default keys here
     * so padding does not repeat a key.
     */
    private List<String> appKeys;   //App keys already picked for display
    /**
     * Null until the first onListsUpdated, and isSelected returns false while it is null.
     */
    private List<String> selectedAppKeys;

    public BBAdWelcomeReBo(){
        logTag = "左下角";
        positionName = "welcomere/";
        // "4" is the same position key passed to getDefaultSelfAdData in getEmptyJson and
        // fillDefaultAds.
        setAdPosition("4");
    }

    /**
     * Builds the JSON of the default ad list
     */
    @Override
    public String getEmptyJson() {
        List<ADMediaBean> list = new ArrayList<>();
        // Default data is parsed fresh on every call; a null or empty result returns "" rather
        // than an empty JSON array.
        String defaultData = AdManagerPao.getDefaultSelfAdData("4");
        defaultDataList = new Gson().fromJson(defaultData, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        if (defaultDataList != null && defaultDataList.size() > 0) {
            releaseDefaultBlackList();
            for (DefaultDataBean bean : defaultDataList) {
                String imgPath = getImagePath(bean);
                // Normalises relative paths, e.g. "a.png" becomes "res/img/xx/g/recommend/a.png",
                // while an already prefixed path is left unchanged.
                if (!imgPath.startsWith("res/img/xx/g/recommend/")) {
                    imgPath = "res/img/xx/g/recommend/" + imgPath;
                }
                if (!isDefaultAdAvailable(bean, imgPath)) {
                    continue;
                }
                // Only fills the local path when none is set, so an existing path on the bean is
                // kept.
                if (TextUtils.isEmpty(bean.getLocalImagePath())) {
                    bean.setLocalImagePath(imgPath);
                }
                list.add(toDefaultAdMedia(bean));
            }
            // Math.min keeps subList valid on an empty list, which serialises as "[]". In the
            // other mode, five usable defaults are cut to the first three. Unlike fillDefaultAds,
            // no app-key de-duplication happens here.
            if (AdManagerPao.isMediaWelcomReOnlyOne()){
                list = list.subList(0, Math.min(1, list.size()));
                return new Gson().toJson(list);
            }else {
                if (list.size() > 3) {
                    list = list.subList(0, 3);
                    return new Gson().toJson(list);
                } else {
                    return new Gson().toJson(list);
                }
            }
        } else {
            return "";
        }
    }

    /**
     * Adds the ad to the {@code assembledList} list and records its app key
     * @param ads the ad to add
     */
    private void addAd(AdDetailBean ads) {
        // The ad goes into assembledList whenever both are non-null; only the key recording
        // depends on a non-empty key and WeMediaHelper.isAdValid, so an ad whose key is not
        // recorded is never treated as already selected.
        if (assembledList != null && ads != null) {
            assembledList.add(ads);
            if (selectedAppKeys != null
                    && !TextUtils.isEmpty(getAppKey2(ads))
                    && WeMediaHelper.isAdValid(ads)
                    ){
                selectedAppKeys.add(getAppKey2(ads));
            }
        }
    }

    @Override
    public void endRequest() {
        super.endRequest();
        // Cleared after the base class finishes, so the next request is not treated as already
        // made.
        hasRequested = false;
    }

    /**
     * Resets the selected app keys before the lists are processed
     */
    @Override
    public void onListsUpdated() {
        // A fresh list per update keeps selections from the previous pass from blocking ads in
        // this one.
        selectedAppKeys = new ArrayList<>();
        processSelfAdList();
        processAlgorithmAdList();
    }


    /**
     * Adds in-time and not yet started ads up to their limits, skipping already selected ones
     */
    @Override
    public void processAdList(List<AdDetailBean> adDetailBeanList, String adType) {
        // Stops as soon as isAdListFull reports true. Every bean it reaches gets adType set, even
        // if it is not added.
        for (AdDetailBean bean : adDetailBeanList) {
            if (isAdListFull()) return;
            bean.setAdType(adType);
            // Checked once per bean; a key recorded by addAd for an earlier bean blocks later
            // beans with the same key.
            boolean isSelected = isSelected(getAppKey2(bean));
            // In-time ads count against maxAdCount and not-yet-started ads against secondaryLimit.
            // The continue stops an ad taken here from also being counted as not started.
            if (BusinessAdUtil.inTime(bean.getStartTime(), bean.getEndTime())
                    && addedCount < maxAdCount
                    && !isSelected
                ) {
                addedCount++;
                addAd(bean);
                continue;
            }
            if (BusinessAdUtil.notStarted(bean.getStartTime())
                    && extraAddedCount < secondaryLimit
                    && !isSelected) {
                BBLogUtil.e(logTag, "未开始 ident==" + bean.getIdent());
                extraAddedCount++;
                //不在线
                addAd(bean);
            }

        }
    }

    /**
     * Returns false for a null or empty list. Since addAd never records empty keys, an ad with an
     * empty key is never found here.
     */
    private boolean isSelected(String appKey2) {
        if (selectedAppKeys != null && selectedAppKeys.size() > 0
                && selectedAppKeys.contains(appKey2)
            ) {
            return true;
        }
        return false;
    }

    /**
     * An advertisement that downloads pictures
     * 下载图片类广告
     */
    @Override
    public void onItemReady(final AdDetailBean adDetailBean) {
        // Both success and failure call moveToNextStatic, so a failed image download still lets
        // processing move on to the next item.
        downloadAd(adDetailBean, new ADDownloadListener() {
            @Override
            public void onBeforeDownload(AdDetailBean data) {
                BBLogUtil.e(logTag, "data ＝ " + new Gson().toJson(data));
                BBLogUtil.e(logTag, "图片开始下载 ＝ " + data.getId());
            }

            @Override
            public void onSuccess(AdDetailBean data, BaseDownloadInfo downloadInfo) {
                BBLogUtil.e(logTag, "图片下载完成 ＝ " + data.getId());
                moveToNextStatic();
            }

            @Override
            public void onFailed2(AdDetailBean item, BaseDownloadInfo downloadInfo) {
                BBLogUtil.e(logTag,"图片下载失败");
                moveToNextStatic();
            }
        });

    }

    /**
     * Checks for the local image, falling back to the app icon path, and sets it as the local image path
     */
    @Override
    boolean isResourceExists(AdDetailBean adDetailBean) {
        // Tries the ad's own local file first and records it as the local image on a hit.
        String path = getLocalFilePath(adDetailBean);
        if (BBFileUtil.checkFile(path)) {
            adDetailBean.setLocalImagePath(path);
            return true;
        }

        // The icon path is only tried when the network is active and SD writing is allowed;
        // otherwise the same missing path is checked again and the result is false.
        if (NetUtil.isNetActive() && App.writeSDCard) {
            path = PathUtil.getIconPath(ApkUtil.dealPackageName(getAppKey2(adDetailBean)));
        }

        if (BBFileUtil.checkFile(path)) {
            adDetailBean.setLocalImagePath(path);
            return true;
        }
        return false;
    }

    @Override
    public String getAdJson() {
        // Ad position closed, return an empty string
        if (!AdManagerPao.isMediaWelcomReOpen()) {
            // A closed position yields "" without reading any cache.
            return "";
        }
        String adJson = fetchAds();
        BBLogUtil.e(logTag, "获取数据 == " + adJson);
        return adJson;
    }

    private String fetchAds() {
        adDetailBeans = new ArrayList<>();
        appKeys = new ArrayList<>();

        // Common data is parsed first, so its ads come first in the list and win the duplicate
        // check against age-specific ads.
        String adJson1 = getCachedJson(commonKey);
        if (!TextUtils.isEmpty(adJson1)) {
            parseAdList(adJson1);
        }

        String adJson2 = getCachedJson(algorithmKey);
        // Age-specific data is only parsed when the age is not "0"
        if (!TextUtils.equals("0", getAge()) && !TextUtils.isEmpty(adJson2)) {
            parseAdList(adJson2);
        }

        return getAdJson2();
    }

    private void parseAdList(String adJson) {
        List<AdDetailBean> adList = new Gson().fromJson(adJson, new TypeToken<List<AdDetailBean>>() {
        }.getType());
        for (AdDetailBean adDetailBean : adList) {
            // In only-one mode parsing stops at the first accepted ad, but fetchAds still parses
            // the second list, so adDetailBeans can hold two entries; buildFirstAdJson reads only
            // index 0.
            if (isWeMediaValid(adDetailBean) && isNotShown(getAppKey2(adDetailBean)) && isSelfAdAvailable(adDetailBean)) {
                adDetailBeans.add(adDetailBean);
                appKeys.add(getAppKey2(adDetailBean));
                if (AdManagerPao.isMediaWelcomReOnlyOne()) {
                    return;
                }
            }
        }
    }

    /**
     * The judgment ad does not repeat display
     * 判断广告不能重复显示
     */
    private boolean isNotShown(String appKey2) {
        // Only-one mode does no duplicate check, because only a single entry is ever emitted.
        if (AdManagerPao.isMediaWelcomReOnlyOne()) {
            //Only show one
            return true;
        } else {
            if (appKeys != null && appKeys.size() > 0) {
                return !appKeys.contains(appKey2);
            } else {
                return true;
            }
        }
    }

    private String getAdJson2() {
        if (AdManagerPao.isMediaWelcomReOnlyOne()) {
            return buildFirstAdJson();
        } else {
            //Add up to three ads
            return buildAdJsonFromDetails();
        }
    }

    private String buildAdJsonFromDetails() {
        List<ADMediaBean> adList = new ArrayList<>();
        if (adDetailBeans != null && adDetailBeans.size() > 0) {
            for (AdDetailBean bean : adDetailBeans) {
                adList.add(toADMediaBean(bean));
            }
        }
        // Three or more parsed ads are cut to three. With fewer, for example one, fillDefaultAds
        // may add up to two defaults whose keys are not yet in appKeys.
        if (adList.size() >= 3) {
            adList = adList.subList(0, 3);
            return new Gson().toJson(adList);
        } else {
            adList = fillDefaultAds(adList);
            return new Gson().toJson(adList);
        }
    }

    private String buildFirstAdJson() {
        List<ADMediaBean> adList = new ArrayList<>();
        // Uses the first parsed ad; with none, the first usable default ad is taken.
        if (adDetailBeans != null && !adDetailBeans.isEmpty()) {
            adList.add(toADMediaBean(adDetailBeans.get(0)));
            return new Gson().toJson(adList);
        } else {
            adList = fillDefaultAds(adList);
            return new Gson().toJson(adList);
        }
    }

    /**
     * Appends to the given list rather than replacing it. In three-ad mode each added default key
     * goes into appKeys and padding stops once the list reaches three, so two parsed ads leave
     * room for one default.
     */
    private List<ADMediaBean> fillDefaultAds(List<ADMediaBean> adList) {
        String defaultData = AdManagerPao.getDefaultSelfAdData("4");
        defaultDataList = new Gson().fromJson(defaultData, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        if (defaultDataList != null && defaultDataList.size() > 0) {
            releaseDefaultBlackList();
            for (DefaultDataBean bean : defaultDataList) {
                String imgPath = getImagePath(bean);
                if (!imgPath.startsWith("res/img/xx/g/recommend/")) {
                    imgPath = "res/img/xx/g/recommend/" + imgPath;
                }
                if (!isDefaultAdAvailable(bean, imgPath)) {
                    continue;
                }
                if (TextUtils.isEmpty(bean.getLocalImagePath())) {
                    bean.setLocalImagePath(imgPath);
                }
                // The duplicate check uses the key with channel from getAppKeyWithChannel, while
                // appKeys receives the key stored on the built ADMediaBean.
                if (!isNotShown(BusinessAdUtil.getAppKeyWithChannel(bean))) {
                    continue;
                }
                ADMediaBean adMedia = toDefaultAdMedia(bean);
                adList.add(adMedia);
                if (AdManagerPao.isMediaWelcomReOnlyOne()) {
                    return adList;
                } else {
                    appKeys.add(adMedia.getAppKey());
                    if (adList.size() == 3) {
                        return adList;
                    }
                }
            }
        }
        return adList;
    }

    @Override
    public void onDataAssembled(DomesticDataBean domesticDataBean) {
        //Set the original list of advertising data
        if (AdManagerPao.isMediaWelcomReOpen()) {
            // Runs only while the position is open; otherwise selfAdList and algorithmAdList keep
            // their previous contents. Common data feeds the self list and age-specific data feeds
            // the algorithm list.
            selfAdList = filterAdsWithImage(domesticDataBean.getCommon());
            algorithmAdList = filterAdsWithImage(domesticDataBean.getSpecage());
        }
    }

    @Override
    public ADMediaBean toADMediaBean(AdDetailBean adDetailBean) {
        if (null == adDetailBean) {
            // A null detail bean gives a null media bean instead of an empty one.
            return null;
        }
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAdType(adDetailBean.getAdType());
        adMediaBean.setMediaAge(adDetailBean.getMediaAge());
        adMediaBean.setVertiserId(adDetailBean.getVertiserId());
        // The key comes from getAppKey2, as in de-duplication, and the ad's open URL is copied
        // into the app link.
        adMediaBean.setAppKey(getAppKey2(adDetailBean));
        adMediaBean.setAppName(adDetailBean.getAppName());
        adMediaBean.setAppLink(adDetailBean.getOpenUrl());
        adMediaBean.setOpenType(adDetailBean.getOpenType());
        adMediaBean.setAdID(adDetailBean.getId());
        adMediaBean.setMediaType(adDetailBean.getMediaType());
        adMediaBean.setUpdateTime(adDetailBean.getUpdateTime());
        adMediaBean.setAppSize(adDetailBean.getAppSize());
        adMediaBean.setIdent(adDetailBean.getIdent());
        adMediaBean.setShowNum(adDetailBean.getShowNum());
        adMediaBean.setLocalImagePath(adDetailBean.getLocalImagePath());
        adMediaBean.setTag(adDetailBean.getTag());
        adMediaBean.setOid(adDetailBean.getOid());
        adMediaBean.sequenceNumber = adDetailBean.sequenceNumber;
        return adMediaBean;
    }
}

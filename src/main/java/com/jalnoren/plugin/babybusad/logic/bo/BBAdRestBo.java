/*
 * Chooses and prepares the ad for position "10" while AdManagerPao.isAdRestOpen() is true,
 * skipping domestic-channel international builds. getAdJson reads stored data through
 * getPrivateData into getFirstValidAdJson, which returns the first qualifying AdDetailBean as JSON
 * after updating its show count and setting its local image directory. onDataAssembled fills
 * cachedAdList, onListsUpdated processes it, and onItemReady downloads each ad's zip, unzips it
 * and saves a local time before moving to the next item. The resource checks look for the material
 * files under getResourceDir.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.File;
import java.util.List;

/**
 * Describe: 直客休息
 */
public class BBAdRestBo extends BBAdBaseBo {

    public BBAdRestBo() {
        logTag = "直客休息";
        positionName = "rest/";
        super.setAdPosition("10");
    }

    @Override
    public String getAdJson() {
        // The switch is checked first and then the build type; if either fails, the result is the
        // empty string and stored data is not read.
        if (AdManagerPao.isAdRestOpen()) {
            // 过滤国内渠道国际版应用
            if (ApkUtil.isDomesticChannelInternationalApp()) {
                return "";
            }
            String saveData = getPrivateData(adKey);
            if (!TextUtils.isEmpty(saveData)) {
                return saveData;
            }
        }
        return "";
    }

    @Override
    public String getFirstValidAdJson(String jsonData) {
        List<AdDetailBean> data = new Gson().fromJson(jsonData,
                new TypeToken<List<AdDetailBean>>() {
                }.getType());

        // Only the first match is returned: for [A wrong user type, B valid], B is serialized and
        // nothing after it is examined.
        for (int i = 0; i < data.size(); i++) {
            AdDetailBean adDetailBean = data.get(i);
            //过滤用户类型
            boolean showAD = BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(),
                    adDetailBean.userType);

            if (showAD
                    && isWeMediaValid(adDetailBean)
                    && isAdDisplayable(adDetailBean)) {
                // updateShowNum runs only for the entry being returned, and before it is
                // serialized.
                updateShowNum(adDetailBean);

                // The path is set to the resource directory, not to a single file, matching how
                // checkMaterialFile sets it.
                adDetailBean.setLocalImagePath(getResourceDir(adDetailBean));
                return new Gson().toJson(adDetailBean);
            }
        }

        return "";
    }

    @Override
    public boolean isAdValid(AdDetailBean adDetailBean) {
        // A null entry is rejected; otherwise only the user-type filter decides, with no file or
        // WeMedia checks.
        if (adDetailBean == null) {
            return false;
        }
        return BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(),
                adDetailBean.userType);
    }

    @Override
    boolean hasImageUrl(AdDetailBean adDetailBean) {
        // 判断是否有图片资源
        List<MaterialBean> materialList = adDetailBean.getMvMaterialList();
        // Any material with a non-empty day image counts, and a null or empty list means no image.
        if (materialList != null && materialList.size() > 0) {
            for (MaterialBean key : materialList) {
                if (!TextUtils.isEmpty(key.dayimage)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isResourceMissing(AdDetailBean adDetailBean) {
        List<MaterialBean> materialList = adDetailBean.getMvMaterialList();
        String resDir = getResourceDir(adDetailBean);

        // Starts as missing, so a null or empty material list reports missing resources.
        boolean isMissing = true;
        if (null != materialList && !materialList.isEmpty()) {
            // Only the first material is checked, and every file it names must exist; e.g.
            // dayimage "d.png", nightimage "" and audio "a.mp3" check just resDir/d.png and
            // resDir/a.mp3.
            MaterialBean materialBean = materialList.get(0);
            String btnImg = materialBean.buttonimage;
            String dayImg = materialBean.dayimage;
            String nightImg = materialBean.nightimage;
            String audio = materialBean.getAudio();
            isMissing = !(checkFileExists(resDir, btnImg)
                    && checkFileExists(resDir, dayImg)
                    && checkFileExists(resDir, nightImg)
                    && checkFileExists(resDir, audio));
        }
        return isMissing;
    }

    boolean checkFileExists(String sourceDir, String sourceFileName) {
        // A blank name counts as present, so an asset with no name never makes a material
        // incomplete.
        if (TextUtils.isEmpty(sourceFileName)) {
            return true;
        }
        String sourcePath = sourceDir + File.separator + sourceFileName;
        return BBFileUtil.checkFile(sourcePath);
    }

    @Override
    public void onListsUpdated() {
        // There is no switch check here; in this class cachedAdList is assigned only in
        // onDataAssembled while the switch is on.
        processCachedAdList();
    }

    @Override
    boolean isResourceExists(AdDetailBean adDetailBean) {
        // A day image for any one material is enough, which is looser than isResourceMissing,
        // where every named file of the first material must exist.
        return hasLocalDayImage(adDetailBean);
    }

    private boolean hasLocalDayImage(AdDetailBean adDetailBean) {
        List<MaterialBean> materialList = adDetailBean.getMvMaterialList();

        if (materialList != null && materialList.size() > 0) {
            for (MaterialBean key : materialList) {
                if (checkMaterialFile(adDetailBean, key)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkMaterialFile(AdDetailBean adDetailBean, MaterialBean materialBean) {
        if (TextUtils.isEmpty(materialBean.dayimage)) {
            return false;
        }
        // The ad's local image path is set to the resource directory even if the file check that
        // follows fails.
        adDetailBean.setLocalImagePath(getResourceDir(adDetailBean));
        String filePath = getResourceDir(adDetailBean) + File.separator + materialBean.dayimage;

        BBLogUtil.e(logTag, "filePath = " + filePath);
        BBLogUtil.e(logTag, "filePath = " + adDetailBean.getLocalImagePath());
        return BBFileUtil.checkFile(filePath);
    }

    @Override
    public void onDataAssembled(DomesticDataBean data) {
        // 过滤国内渠道国际版应用
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }

        // 总开关控制
        if (AdManagerPao.isAdRestOpen()) {
            cachedAdList = getAdsForShow(data.getAd());
            BBLogUtil.e(logTag, "过滤数据结束：" + new Gson().toJson(cachedAdList));
        } else {
            LogUtil.i(logTag, "switch off:" + "$type");
        }
    }

    @Override
    public void onItemReady(final AdDetailBean data) {
        // 下载
        BBLogUtil.e(logTag, "开始下载数据");
        // The zip URL comes from getAdZip(), and nothing is recorded before the download starts.
        downloadZipAd(data, data.getAdZip(), new ADDownloadListener() {

            @Override
            public void onBeforeDownload(AdDetailBean bean) {

            }

            @Override
            public void onSuccess(AdDetailBean bean, BaseDownloadInfo info) {
                BBLogUtil.e(logTag, "info.path ==" + info.getFilePath());

                // 解压
                unzipAd(info.getFilePath(), bean, new Unzip4ADListener() {
                    @Override
                    public void onUnzipComplete(AdDetailBean bean) {
                        BBLogUtil.e(logTag, "解压成功");

                        saveLocalTime(bean);

                        moveToNextStatic();
                    }
                });

            }

            @Override
            public void onFailed2(AdDetailBean bean, BaseDownloadInfo info) {
                BBLogUtil.e(logTag, "info.path ==" + info.getErrorMessage());
                moveToNextStatic();
            }
        });
    }

    @Override
    public void endRequest() {
        super.endRequest();
        hasRequested = false;
    }
}

/*
 * Manages one video-page paster ad slot on top of BBAdBaseBo. When assembled server data arrives,
 * it keeps the ad list only if the paster switch is open and the build is not the international
 * domestic-channel variant. The base class then drives each pending item through onItemReady,
 * which downloads and unzips the ad's zip and calls moveToNextStatic whether or not the download
 * succeeded. At show time, getAdJson returns the stored JSON list, and getFirstValidAdJson picks
 * the first ad that passes the user-type, WeMediaHelper, displayability and local-file checks,
 * trims its materials and serializes it. Every method first offers its call to PatchProxy and
 * returns the patched result when isSupported is set.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugin.babybusad.helper.WeMediaHelper;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description : MV 界面贴片广告管理器，负责 MV 广告的加载/下载/展示策略
 */
public class BBAdMVBo extends BBAdBaseBo {
    /**
     * Patch redirect slot shared by all instances and passed to every PatchProxy call; a method
     * body here runs only when that call does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets the base-class fields that tag logs and name this slot's storage subfolder, and
     * registers slot position "16" with the base class.
     */
    public BBAdMVBo() {
        logTag = "mv界面广告";
        positionName = "mv/";
        super.setAdPosition("16");
    }

    /**
     * Returns true only when the ad has at least one MV material and every material passes
     * isMaterialFileReady; a null or empty list gives false, so an ad without materials is never
     * ready.
     */
    private boolean allMaterialsReady(AdDetailBean adDetailBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adDetailBean}, this, changeQuickRedirect, false, "interface(AdDetailBean)", new Class[]{AdDetailBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        List<MaterialBean> mvMaterialList = adDetailBean.getMvMaterialList();
        if (mvMaterialList == null || mvMaterialList.size() <= 0) {
            return false;
        }
        for (MaterialBean materialBean : mvMaterialList) {
            if (!isMaterialFileReady(adDetailBean, materialBean)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ready means every material file exists locally and shouldUpdateResource reports no pending
     * update. Any exception from either check is printed and treated as not ready, so callers such
     * as isResourceMissing and getFirstValidAdJson skip the ad instead of failing.
     */
    private boolean isReadyToShow(AdDetailBean adDetailBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adDetailBean}, this, changeQuickRedirect, false, "protected(AdDetailBean)", new Class[]{AdDetailBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        try {
            boolean materialsReady = allMaterialsReady(adDetailBean);
            boolean needUpdate = shouldUpdateResource(adDetailBean);
            return materialsReady && !needUpdate;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the stored JSON list when the paster switch is open and storage holds data. When the
     * switch is closed or nothing is stored, it returns an empty string, so callers must test for
     * emptiness rather than null.
     */
    @Override
    public String getAdJson() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "const()", new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (AdManagerPao.isAdMvPasterOpen()) {
            String json = getCachedAdData();
            BBLogUtil.e(logTag, "getADData === " + json);
            if (!TextUtils.isEmpty(json)) {
                return json;
            }
        }
        return "";
    }

    /**
     * 从接口数据的 DomesticDataBean.ad 中提取贴片广告
     */
    @Override
    public void onDataAssembled(DomesticDataBean allBean) {
        if (PatchProxy.proxy(new Object[]{allBean}, this, changeQuickRedirect, false, "do(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 国际版不展示 mv 贴片广告
        if (AdManagerPao.isAdMvPasterOpen() && !ApkUtil.isDomesticChannelInternationalApp()) {
            // cachedAdList is replaced only on this branch; when the switch is closed or the build
            // is international, the list from an earlier call stays as it was.
            cachedAdList = getAdsForShow(allBean.getAd());
        }
    }

    @Override
    public void endRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.endRequest();
        loading = false;
    }

    /**
     * 过滤可下载的广告：
     * 1. 过滤空广告
     * 2. 过滤没有素材的广告
     * 3. 过滤position是"3"的素材
     * 4. 过滤属于当前app的素材
     *
     * @param originList 从接口获取的原始数据
     * @return 过滤后的数据
     */
    @Override
    public List<AdDetailBean> filterDownloadable(List<AdDetailBean> originList, boolean isSelf) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{originList, new Byte(isSelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "if(List,boolean)", new Class[]{List.class, Boolean.TYPE}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // A null or empty input is returned as it is, so the result can be null rather than a new
        // empty list.
        if (originList == null || originList.isEmpty()) {
            return originList;
        }
        List<AdDetailBean> resultList = new ArrayList<>();

        // 过滤position是"3"的素材
        for (int i = 0; i < originList.size(); i++) {
            AdDetailBean adDetailBean = originList.get(i);
            if (adDetailBean == null) {
                continue;
            }
            if (adDetailBean.getMvMaterialList() == null || adDetailBean.getMvMaterialList().isEmpty()) {
                continue;
            }
            // Collects the materials that pass the position test and the app-key test; this list
            // only decides whether the ad is kept. For example, materials at positions "1" and "3"
            // keep the ad when the app key of the "1" material differs from App.get().packName.
            List<MaterialBean> mMvMaterialList = new ArrayList<>();
            for (int j = 0; j < adDetailBean.getMvMaterialList().size(); j++) {
                MaterialBean materialBean = adDetailBean.getMvMaterialList().get(j);
                if (!"3".equals(materialBean.getPosition())) {
                    // 过滤属于当前app的素材
                    if (!TextUtils.equals(App.get().packName, materialBean.getAppKey())) {
                        mMvMaterialList.add(materialBean);
                    }
                }
            }
            // materialBeen 集合为空，说明当前广告不可用，过滤当前广告
            if (mMvMaterialList.isEmpty()) {
                continue;
            }
            resultList.add(adDetailBean);
        }
        return resultList;
    }

    @Override
    public void onListsUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the cached paster list is reprocessed, since cachedAdList is the only list this
        // class assigns.
        processCachedAdList();
    }

    /**
     * 广告是否带有 zip 资源地址
     */
    @Override
    public boolean hasImageUrl(AdDetailBean ad) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, "public(AdDetailBean)", new Class[]{AdDetailBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // An ad counts as having media only when its zip URL is non-empty, because this slot's
        // media arrive as one zip that onItemReady downloads.
        return !TextUtils.isEmpty(ad.getAdZip());
    }

    @Override
    public String getAdMediaJson(AdDetailBean bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "this(AdDetailBean)", new Class[]{AdDetailBean.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Builds the show payload from the ad's ids, type, display flags and full MV material
        // list, plus the local folder that getResourceDir gives for the unpacked zip.
        LocalADBean localADBean = new LocalADBean();
        localADBean.setAdType(bean.getAdType());
        localADBean.setFolderPath(getResourceDir(bean));
        localADBean.setVertiserId(bean.getVertiserId());
        localADBean.setAdId(bean.getId());
        localADBean.setMvMaterialList(bean.getMvMaterialList());
        localADBean.setShowMark(bean.getShowMark());
        localADBean.setIsParentVerify(bean.getIsParentVerify());
        localADBean.setIsSystemBrowser(bean.getIsSystemBrowser());
        localADBean.userType = bean.userType;
        String str = new Gson().toJson(localADBean);
        BBLogUtil.e("str = " + str);
        return str;
    }

    /**
     * 数据项缺少资源（无法展示）
     */
    @Override
    public boolean isResourceMissing(AdDetailBean item) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, "throws(AdDetailBean)", new Class[]{AdDetailBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Missing is the exact inverse of isReadyToShow, so a pending resource update also marks
        // the ad as missing even when all its files exist.
        return !isReadyToShow(item);
    }

    /**
     * 广告是否有效
     */
    @Override
    public boolean isAdValid(AdDetailBean adDetailBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adDetailBean}, this, changeQuickRedirect, false, "while(AdDetailBean)", new Class[]{AdDetailBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // A null ad gives false; otherwise only the user-type rule decides, with no file checks.
        if (adDetailBean == null) {
            return false;
        }
        // 用户类型是否允许展示
        return BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(), adDetailBean.userType);
    }

    /**
     * Maps the material position to a subfolder under the ad's resource directory and checks each
     * file named in fileName. For example, position "2" with fileName "a.png,b.png" checks
     * <dir>/pause_paster/a.png and then <dir>/pause_paster/b.png, and any missing file gives
     * false.
     */
    private boolean isMaterialFileReady(AdDetailBean adDetailBean, MaterialBean materialBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adDetailBean, materialBean}, this, changeQuickRedirect, false, "do(AdDetailBean,MaterialBean)", new Class[]{AdDetailBean.class, MaterialBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        String filePrefix;
        if ("1".equals(materialBean.getPosition())) {
            filePrefix = "pre_paster";
        } else if ("2".equals(materialBean.getPosition())) {
            filePrefix = "pause_paster";
        } else {
            // Any position other than "1" or "2", including null, uses bg_paster.
            filePrefix = "bg_paster";
        }
        String filePath = getResourceDir(adDetailBean) + "/" + filePrefix;
        // A null or empty fileName skips the file check, so the material counts as ready.
        if (!TextUtils.isEmpty(materialBean.getFileName())) {
            String[] fileArr = materialBean.getFileName().split(",");
            for (String fileName : fileArr) {
                BBLogUtil.e(logTag, "filePath = " + filePath + "/" + fileName);
                if (!BBFileUtil.checkFile(filePath + "/" + fileName)) {
                    return false;
                }
            }
        }
        return true;
    }

    // ================================ 从缓存中获取数据 ==================================

    /**
     * 直接从本地缓存中获取已存在的广告数据。
     *
     * @return 缓存数据
     */
    private String getCachedAdData() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "interface()", new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // adKey is the inherited storage key for this slot; null or empty stored data is
        // normalized to an empty string.
        String data = getPrivateData(adKey);
        if (!TextUtils.isEmpty(data)) {
            return data;
        } else {
            return "";
        }
    }

    @Override
    public void onItemReady(AdDetailBean adDetailBean) {
        if (PatchProxy.proxy(new Object[]{adDetailBean}, this, changeQuickRedirect, false, "if(AdDetailBean)", new Class[]{AdDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Downloads the zip, unpacks it, records the local time with saveLocalTime and then calls
        // moveToNextStatic. A failed download also calls moveToNextStatic, so both outcomes end
        // the same way.
        downloadZipAd(adDetailBean, adDetailBean.getAdZip(), new BBAdBaseBo.ADDownloadListener() {
            @Override
            public void onBeforeDownload(AdDetailBean adDetailBean) {
            }

            @Override
            public void onSuccess(AdDetailBean adDetailBean, BaseDownloadInfo download) {
                if (PatchProxy.proxy(new Object[]{adDetailBean, download}, this, changeQuickRedirect, false, "if(AdDetailBean,BaseDownloadInfo)", new Class[]{AdDetailBean.class, BaseDownloadInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e(logTag, "info.path ==" + download.getFilePath());
                unzipAd(download.getFilePath(), adDetailBean, new Unzip4ADListener() {
                    @Override
                    public void onUnzipComplete(AdDetailBean b) {
                        if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, "do(AdDetailBean)", new Class[]{AdDetailBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        BBLogUtil.e(logTag, "解压成功");
                        // The time is saved only after the unzip completes, before moving on to
                        // the next item.
                        saveLocalTime(b);
                        moveToNextStatic();
                    }
                });
            }

            @Override
            public void onFailed2(AdDetailBean adDetailBean, BaseDownloadInfo download) {
                if (PatchProxy.proxy(new Object[]{adDetailBean, download}, this, changeQuickRedirect, false, "do(AdDetailBean,BaseDownloadInfo)", new Class[]{AdDetailBean.class, BaseDownloadInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                moveToNextStatic();
            }
        });
    }

    @Override
    public String getFirstValidAdJson(String adJson) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adJson}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        Gson gson = new Gson();
        List<AdDetailBean> adDetailBeans = gson.fromJson(adJson, new TypeToken<List<AdDetailBean>>() {
        }.getType());
        // Goes through the parsed ads in order and returns the first one that passes, in turn, the
        // user-type check, WeMediaHelper.isAdValid, isAdDisplayable and isReadyToShow.
        for (AdDetailBean adBean : adDetailBeans) {
            // 用户类型是否允许展示
            if (!BusinessAdUtil.isShowDGByUserType(adBean.getAdType(), adBean.userType)) {
                continue;
            }

            // 微媒项目
            if (!WeMediaHelper.isAdValid(adBean)) {
                continue;
            }

            if (!isAdDisplayable(adBean)) {
                continue;
            }

            if (!isReadyToShow(adBean)) {
                continue;
            }

            // 微媒项目：移除不指向其他应用的素材
            List<MaterialBean> mvMaterialList = adBean.getMvMaterialList();
            if (mvMaterialList != null && mvMaterialList.size() > 0) {
                Iterator<MaterialBean> iterator = mvMaterialList.iterator();
                while (iterator.hasNext()) {
                    MaterialBean materialBean = iterator.next();
                    boolean isTargetOtherApp = WeMediaHelper.isTargetOtherApp(adBean, materialBean.getAppKey());
                    if (!isTargetOtherApp) {
                        iterator.remove();
                    }
                }
            }

            // If no material is left, the ad is skipped and the loop tries the next one; otherwise
            // the show count is updated before the JSON is returned.
            if (mvMaterialList != null && mvMaterialList.size() > 0) {
                updateShowNum(adBean);
                return getAdMediaJson(adBean);
            }
        }
        // Returns an empty string when no ad qualifies.
        return "";
    }
}

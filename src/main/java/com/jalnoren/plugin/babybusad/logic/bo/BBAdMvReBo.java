/*
 * Manages a second ad slot on top of BBAdBaseBo, which fetches each ad with a plain downloadAd
 * call instead of a zip. The slot is active only when isMediaMvReEnabled holds. In that case,
 * onDataAssembled fills selfAdList from the common list and algorithmAdList from specage, each
 * passed through filterAdsWithImage, and onListsUpdated reprocesses both lists. onItemReady
 * downloads one ad and calls moveToNextStatic whether the download succeeds or fails, and
 * getFirstValidAdJson returns the media JSON of the first stored ad that passes the WeMedia and
 * self-ad checks.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BBAdMvReBo extends BBAdBaseBo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registers slot position "22" with the base class, together with this slot's own log tag and
     * storage subfolder.
     */
    public BBAdMvReBo() {
        logTag = "mv推荐";
        positionName = "mvre/";
        super.setAdPosition("22");
    }

    /**
     * All three conditions must hold: the build is not a combined-transport build, it is not the
     * SuperApp4U3D build, and the MediaMvRe switch is open. Both getAdJson and onDataAssembled
     * depend on this result.
     */
    private boolean isMediaMvReEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "interface()", new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        return !ApkUtil.isCombinedTransport()
                && !ApkUtil.isSuperApp4U3D()
                && AdManagerPao.isMediaMvReOpen();
    }

    @Override
    public String getAdJson() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "const()", new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A disabled slot yields an empty string rather than null.
        if (isMediaMvReEnabled()) {
            return getCommonAdJson();
        }
        return "";
    }

    /**
     * 从接口数据的 common 和 specage 中提取广告
     */
    @Override
    public void onDataAssembled(DomesticDataBean allBean) {
        if (PatchProxy.proxy(new Object[]{allBean}, this, changeQuickRedirect, false, "do(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both lists are assigned only when the slot is enabled; otherwise their earlier contents
        // remain.
        if (isMediaMvReEnabled()) {
            selfAdList = filterAdsWithImage(allBean.getCommon());
            algorithmAdList = filterAdsWithImage(allBean.getSpecage());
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

    @Override
    public void onItemReady(AdDetailBean adDetailBean) {
        if (PatchProxy.proxy(new Object[]{adDetailBean}, this, changeQuickRedirect, false, "if(AdDetailBean)", new Class[]{AdDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.e(logTag, "文件不存在");
        // Success and failure both call moveToNextStatic, so the base sequence advances whatever
        // the download result.
        downloadAd(adDetailBean, new BBAdBaseBo.ADDownloadListener() {
            @Override
            public void onBeforeDownload(AdDetailBean adDetailBean) {
            }

            @Override
            public void onSuccess(AdDetailBean adDetailBean, BaseDownloadInfo download) {
                if (PatchProxy.proxy(new Object[]{adDetailBean, download}, this, changeQuickRedirect, false, "if(AdDetailBean,BaseDownloadInfo)", new Class[]{AdDetailBean.class, BaseDownloadInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e(logTag, "图片下载完成 ＝ " + adDetailBean.getId());
                moveToNextStatic();
            }

            @Override
            public void onFailed2(AdDetailBean adDetailBean, BaseDownloadInfo download) {
                if (PatchProxy.proxy(new Object[]{adDetailBean, download}, this, changeQuickRedirect, false, "do(AdDetailBean,BaseDownloadInfo)", new Class[]{AdDetailBean.class, BaseDownloadInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e(logTag, "图片下载失败");
                moveToNextStatic();
            }
        });
    }

    @Override
    public void onListsUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Self ads are processed before algorithm ads.
        processSelfAdList();
        processAlgorithmAdList();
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
        // Returns the first parsed ad that passes isWeMediaValid and then isSelfAdAvailable,
        // serialized by getAdMediaJson; if none passes, the result is an empty string.
        for (AdDetailBean adBean : adDetailBeans) {
            // 微媒项目
            if (!isWeMediaValid(adBean)) {
                continue;
            }

            if (!isSelfAdAvailable(adBean)) {
                continue;
            }
            return getAdMediaJson(adBean);
        }
        return "";
    }
}

/*
 * Turns a MagicView4LogoBean into an OpenAppBean and builds the AnalysisBean records that go with
 * it. toOpenAppBean is the entry point. International builds get only a googleUTM label, an adType
 * of uninstall gets the install list, and any other bean goes to buildAdAnalysisList, which hands
 * off to buildPushAnalysisList when a pushId is present. The public download and push-apk builders
 * work from an OpenAppBean instead. Every list is made by filling one base record and cloning it
 * for the later status steps.
 */
package com.jalnoren.plugin.magicview.common;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.magicview.busand4logo.MagicView4LogoBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class OpenAppRecommendUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reached from toOpenAppBean only for non-international builds whose adType is not uninstall.
     * Without a pushId it builds four records with apiTag 2 that share str2 and str3 and differ
     * only in status (1 to 4) and str1.
     */
    private static List<AnalysisBean> buildAdAnalysisList(MagicView4LogoBean magicView4LogoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{magicView4LogoBean}, null, changeQuickRedirect, true, "do(MagicView4LogoBean)", new Class[]{MagicView4LogoBean.class}, List.class);
        if (!proxy.isSupported) {
            if (magicView4LogoBean == null || TextUtils.isEmpty(magicView4LogoBean.pushId)) {
                ArrayList arrayList = new ArrayList();
                AnalysisBean analysisBean = new AnalysisBean();
                analysisBean.status = "1";
                analysisBean.apiTag = "2";
                analysisBean.str1 = "197E95300C8A815ED700341882333136";
                // For str2, a default ad (by adType) is labelled 默认图, an all-age self ad (by
                // mediaType) is labelled 通龄, and any other ad takes its label from mediaAge; str3
                // names the app by appKey for default ads and by adId otherwise.
                String str = BusinessAdUtil.isDefaultAd(magicView4LogoBean.adType) ? "默认图" : BusinessAdUtil.isAllAgeSelfAd(magicView4LogoBean.mediaType) ? "通龄" : BusinessAdUtil.getStrFromMediaAge(magicView4LogoBean.mediaAge);
                String str2 = BusinessAdUtil.isDefaultAd(magicView4LogoBean.adType) ? magicView4LogoBean.appKey : magicView4LogoBean.adId;
                analysisBean.str2 = str;
                analysisBean.str3 = str2;
                arrayList.add(analysisBean);
                // The base record is added before cloning, so if a clone fails, the list keeps the
                // status 1 record plus any clones already added. Only status and str1 are
                // reassigned on each clone; the rest is whatever clone() carries over.
                try {
                    AnalysisBean clone = analysisBean.clone();
                    clone.status = "2";
                    clone.str1 = "660AFD568192E1F9D8FB48222CCE589E";
                    arrayList.add(clone);
                    AnalysisBean clone2 = analysisBean.clone();
                    clone2.status = "3";
                    clone2.str1 = "78114F2CD1490EC2C242639999597EE4";
                    arrayList.add(clone2);
                    AnalysisBean clone3 = analysisBean.clone();
                    clone3.status = "4";
                    clone3.str1 = "644828FAEA3E62B2ECCF974B998076B2";
                    arrayList.add(clone3);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return arrayList;
            }
            return buildPushAnalysisList(magicView4LogoBean);
        }
        return (List) proxy.result;
    }

    /**
     * Four records for a pushed item with apiTag 1 and status 1 to 4. str2 is set to the pushId on
     * the base and again on each clone, and str3 is never set.
     */
    private static List<AnalysisBean> buildPushAnalysisList(MagicView4LogoBean magicView4LogoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{magicView4LogoBean}, null, changeQuickRedirect, true, "for(MagicView4LogoBean)", new Class[]{MagicView4LogoBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        AnalysisBean analysisBean = new AnalysisBean();
        analysisBean.status = "1";
        analysisBean.apiTag = "1";
        analysisBean.str1 = "afae1258b339441da3a39709ac91716f";
        analysisBean.str2 = magicView4LogoBean.pushId;
        arrayList.add(analysisBean);
        try {
            AnalysisBean clone = analysisBean.clone();
            clone.status = "2";
            clone.str1 = "25f04e6056254b8fab75408ba436c005";
            clone.str2 = magicView4LogoBean.pushId;
            arrayList.add(clone);
            AnalysisBean clone2 = analysisBean.clone();
            clone2.status = "3";
            clone2.str1 = "f8106d0a96ed46748b6086ecd14fa0d0";
            clone2.str2 = magicView4LogoBean.pushId;
            arrayList.add(clone2);
            AnalysisBean clone3 = analysisBean.clone();
            clone3.status = "4";
            clone3.str1 = "9ad8fec477a7401993a3368314233608";
            clone3.str2 = magicView4LogoBean.pushId;
            arrayList.add(clone3);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Copies appKey, adType, appName, adId and openUrl from the logo bean and fixes type at 4,
     * whose describe text comes from BusinessAdUtil.getBBAdType. The bean must not be null, since
     * its fields are read at once. Exactly one of googleUTM or analysisBeanList is filled.
     */
    public static OpenAppBean toOpenAppBean(MagicView4LogoBean magicView4LogoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{magicView4LogoBean}, null, changeQuickRedirect, true, "if(MagicView4LogoBean)", new Class[]{MagicView4LogoBean.class}, OpenAppBean.class);
        if (proxy.isSupported) {
            return (OpenAppBean) proxy.result;
        }
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.appKey = magicView4LogoBean.appKey;
        openAppBean.adType = magicView4LogoBean.adType;
        openAppBean.appName = magicView4LogoBean.appName;
        openAppBean.type = "4";
        openAppBean.adId = magicView4LogoBean.adId;
        openAppBean.describe = BusinessAdUtil.getBBAdType(openAppBean.type);
        openAppBean.url = magicView4LogoBean.openUrl;
        if (ApkUtil.isInternationalApp()) {
            openAppBean.googleUTM = "左下角";
        } else if (TextUtils.equals("uninstall", magicView4LogoBean.adType)) {
            openAppBean.analysisBeanList = buildInstallAnalysisList(magicView4LogoBean);
        } else {
            openAppBean.analysisBeanList = buildAdAnalysisList(magicView4LogoBean);
        }
        return openAppBean;
    }

    /**
     * Only two records, with status 3 and 4, apiTag 2 and the same str1, labelled as an install
     * request and install done; both carry appKey in str3.
     */
    private static List<AnalysisBean> buildInstallAnalysisList(MagicView4LogoBean magicView4LogoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{magicView4LogoBean}, null, changeQuickRedirect, true, "new(MagicView4LogoBean)", new Class[]{MagicView4LogoBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        AnalysisBean analysisBean = new AnalysisBean();
        analysisBean.status = "3";
        analysisBean.apiTag = "2";
        analysisBean.str1 = "9E7F27AA000DFCA27D886F652232293D";
        analysisBean.str2 = "请求安装";
        analysisBean.str3 = magicView4LogoBean.appKey;
        arrayList.add(analysisBean);
        try {
            AnalysisBean clone = analysisBean.clone();
            clone.status = "4";
            clone.str1 = "9E7F27AA000DFCA27D886F652232293D";
            clone.str2 = "安装完成";
            clone.str3 = magicView4LogoBean.appKey;
            arrayList.add(clone);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Four records for an APK download and install, with status 1 to 4 and apiTag 2. str1 and str3
     * (appKey) are shared by all four, and only status and the str2 step label change.
     */
    public static List<AnalysisBean> buildDownloadAnalysisList(OpenAppBean openAppBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "if(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "2";
            analysisBean.str1 = "551FA25234A4DB67E169500B51F72138";
            analysisBean.str2 = "下载Apk";
            analysisBean.str3 = openAppBean.appKey;
            AnalysisBean clone = analysisBean.clone();
            clone.status = "2";
            clone.str2 = "下载Apk完成";
            AnalysisBean clone2 = analysisBean.clone();
            clone2.status = "3";
            clone2.str2 = "请求安装apk";
            AnalysisBean clone3 = analysisBean.clone();
            clone3.status = "4";
            clone3.str2 = "安装apk完成";
            // Records are added only after every clone succeeds, and the catch takes any
            // Exception, so a failure anywhere in the try, including a null openAppBean, returns
            // an empty list rather than a partial one.
            arrayList.add(analysisBean);
            arrayList.add(clone);
            arrayList.add(clone2);
            arrayList.add(clone3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Uses the same str1 sequence as buildPushAnalysisList but with apiTag 3 and the pushId taken
     * from the OpenAppBean. str2 is set once on the base, and as in the download list a failure
     * returns an empty list.
     */
    public static List<AnalysisBean> buildPushApkAnalysisList(OpenAppBean openAppBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "do(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "3";
            analysisBean.str1 = "afae1258b339441da3a39709ac91716f";
            analysisBean.str2 = openAppBean.pushId;
            AnalysisBean clone = analysisBean.clone();
            clone.status = "2";
            clone.str1 = "25f04e6056254b8fab75408ba436c005";
            AnalysisBean clone2 = analysisBean.clone();
            clone2.status = "3";
            clone2.str1 = "f8106d0a96ed46748b6086ecd14fa0d0";
            AnalysisBean clone3 = analysisBean.clone();
            clone3.status = "4";
            clone3.str1 = "9ad8fec477a7401993a3368314233608";
            arrayList.add(analysisBean);
            arrayList.add(clone);
            arrayList.add(clone2);
            arrayList.add(clone3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}

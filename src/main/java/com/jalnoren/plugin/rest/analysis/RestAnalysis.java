/*
 * Builds lists of AnalysisBean records for ad events and for download and install steps, turns a
 * LocalADBean into an OpenAppBean, and passes event records on to AnalysisManager. Every method
 * first hands its arguments to Robust's PatchProxy along with a descriptor string and the
 * parameter and return classes. When the returned result is marked supported, that result is used
 * and the body is skipped. The class holds no state besides the static hook and constants, so its
 * methods can be called in any order.
 */
package com.jalnoren.plugin.rest.analysis;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.rest.bean.LocalADBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestAnalysis {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; static methods pass null as
     * the target and true for the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EVENT_D5B3C032F = "D5B3C032F_06D9_4F15_9697_1726AD7BD3FE";
    public static final String EVENT_A39F33500 = "A39F33500_1991_476C_A596_9226F1EFFF49";
    public static final String EVENT_N32E2A981 = "N32E2A981_C1C6_4053_BD00_C4BA4EB3EE79";
    public static final String EVENT_C96C5ADBD = "C96C5ADBD_AB04_47DC_A30E_90B42E27234A";
    public static final String EVENT_JF5ECB15F = "JF5ECB15F_0238_430B_833F_E16D6375C36D";
    public static final String EVENT_NC64C5C19 = "NC64C5C19_521A_4EAE_8BC4_A8F7147DE82E";
    public static final String EVENT_J742832FE = "J742832FE_8E2D_49FA_8D5B_CC810C7EA7AF";
    public static final String EVENT_V53B345D6 = "V53B345D6_04BA_417E_A8FE_A898647EF31A";

    /**
     * Returns eight beans. For each status "1" to "4" there is a bean with apiTag "1", followed by
     * its clone with apiTag "3". Each bean carries the ad id from openAppBean in str2, inherited
     * through cloning from open.
     */
    public static List<AnalysisBean> buildAdAnalysisList(OpenAppBean openAppBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{openAppBean}, null, changeQuickRedirect, true, "do(OpenAppBean)", new Class[]{OpenAppBean.class},
                List.class);
        if (proxyResult.isSupported) {
            return (List<AnalysisBean>) proxyResult.result;
        }
        // Beans are all built before any is added. An exception anywhere in the try, for example a
        // null openAppBean at the str2 line, therefore leaves the list empty rather than partial.
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean open = new AnalysisBean();
            open.status = "1";
            open.apiTag = "1";
            open.str1 = "979A6A675068616AE03021DB81CE7D85";
            open.str2 = openAppBean.adId;

            // The clone keeps status "1", str1 and str2 from open, so open and openReal differ
            // only in apiTag.
            AnalysisBean openReal = open.clone();
            openReal.apiTag = "3";

            // Cloned from open, not openReal, so direct starts with apiTag "1"; its own clone
            // below switches to "3".
            AnalysisBean direct = open.clone();
            direct.status = "2";
            direct.str1 = "91837DBFB8AA9764A5BECDDC4D419A73";

            AnalysisBean directReal = direct.clone();
            directReal.apiTag = "3";

            // Like direct, each new status is cloned from open and then given its own status and
            // str1.
            AnalysisBean download = open.clone();
            download.status = "3";
            download.str1 = "DEBC6243D778CEB3EDA7E70E5933E40A";

            AnalysisBean downloadReal = download.clone();
            downloadReal.apiTag = "3";

            AnalysisBean openApp = open.clone();
            openApp.status = "4";
            openApp.str1 = "FE5D411A52D1EEB82AF0C0770501CC97";

            AnalysisBean openAppReal = openApp.clone();
            openAppReal.apiTag = "3";

            // Resulting status/apiTag order: 1/1, 1/3, 2/1, 2/3, 3/1, 3/3, 4/1, 4/3.
            analysisBeans.add(open);
            analysisBeans.add(openReal);
            analysisBeans.add(direct);
            analysisBeans.add(directReal);

            analysisBeans.add(download);
            analysisBeans.add(downloadReal);

            analysisBeans.add(openApp);
            analysisBeans.add(openAppReal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }


    /**
     * Returns four beans with status "1" to "4": start download, download done, start install,
     * install done. All share apiTag "1" and the same str1, so only status and the str2 label tell
     * them apart.
     */
    public static List<AnalysisBean> buildDownloadStatusList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "do()", new Class[]{},
                List.class);
        if (proxyResult.isSupported) {
            return (List<AnalysisBean>) proxyResult.result;
        }
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean download = new AnalysisBean();
            download.status = "1";
            download.apiTag = "1";
            download.str1 = "70ae44c0183945db96bd0f03d46f76c8";
            download.str2 = "start downloading";


            // This clone re-sets apiTag and str1 to the values it already inherited, so only
            // status and str2 actually change; the install beans below follow the same pattern.
            AnalysisBean downloadFinish = download.clone();
            downloadFinish.status = "2";
            downloadFinish.apiTag = "1";
            downloadFinish.str1 = "70ae44c0183945db96bd0f03d46f76c8";
            downloadFinish.str2 = "sucessfully downloaded";

            AnalysisBean install = download.clone();
            install.status = "3";
            install.apiTag = "1";
            install.str1 = "70ae44c0183945db96bd0f03d46f76c8";
            install.str2 = "start installing";

            AnalysisBean installFinish = install.clone();
            installFinish.status = "4";
            installFinish.apiTag = "1";
            installFinish.str1 = "70ae44c0183945db96bd0f03d46f76c8";
            installFinish.str2 = "sucessfully installed";

            // As in buildAdAnalysisList, nothing is added until every bean is built, so a failure
            // yields an empty list.
            analysisBeans.add(download);
            analysisBeans.add(downloadFinish);
            analysisBeans.add(install);
            analysisBeans.add(installFinish);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }

    /**
     * Copies app id, key, name and open URL, and fixes type to "10" and adType to "ad". A null
     * argument is not caught and throws at the first getter.
     */
    public static OpenAppBean toOpenAppBean(LocalADBean localADBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localADBean}, null, changeQuickRedirect, true, "do(LocalADBean)", new Class[]{LocalADBean.class},
                OpenAppBean.class);
        if (proxyResult.isSupported) {
            return (OpenAppBean) proxyResult.result;
        }
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.type = "10";
        openAppBean.appId = localADBean.getAppId();
        openAppBean.appKey = localADBean.getAppKey();
        openAppBean.appName = localADBean.getAppName();
        openAppBean.url = localADBean.getOpenUrl();
        openAppBean.adType = "ad";
        // The flag becomes "1" only when the bean's stored value is exactly "1"; anything else,
        // null included, gives "0".
        openAppBean.isDirectDownload = localADBean.getIsDirectDownload() ? "1" : "0";
        return openAppBean;
    }

    /**
     * 仅统计自家应用的广告
     */
    public static void trackSelfProduct(final LocalADBean localADBean, final String isOpenDetail) {
        if (PatchProxy.proxy(new Object[]{localADBean, isOpenDetail}, null, changeQuickRedirect, true, "do(LocalADBean,String)", new Class[]{LocalADBean.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless the ad is marked self product and has a non-empty app key. The map
        // then holds one entry, app key to isOpenDetail, sent under trackEventKey.
        if (localADBean.isSelfProduct() && !TextUtils.isEmpty(localADBean.getAppKey())) {
            Map<String, String> map = new HashMap<>(1);
            map.put(localADBean.getAppKey(), isOpenDetail);
            AnalysisManager.aiolos().startTrack(trackEventKey, map);
        }
    }


    /**
     * Thin pass-through to AnalysisManager.recordEvent with a key and one value; like every method
     * here, a patch can replace it.
     */
    public static void recordEventWithValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        AnalysisManager.recordEvent(key, value);
    }

    /**
     * Key-only variant of the same pass-through.
     */
    public static void recordEvent(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        AnalysisManager.recordEvent(key);
    }

    /**
     * Key plus two values, handed on unchanged in the same order.
     */
    public static void recordEventWithExtras(String key, String value1, String value2) {
        if (PatchProxy.proxy(new Object[]{key, value1, value2}, null, changeQuickRedirect, true, "do(String,String,String)", new Class[]{String.class, String.class,
                String.class}, Void.TYPE).isSupported) {
            return;
        }
        AnalysisManager.recordEvent(key, value1, value2);
    }


    /**
     * Compile-time constant, so trackSelfProduct can use it even though it is declared below that
     * method.
     */
    private static final String trackEventKey = "ZK009";
}

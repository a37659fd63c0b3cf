/*
 * Opens the app's bundled agreement pages and checks that the pay agreement exists in assets. The
 * two VIP agreements go through WebAgreementManager, which reports whether the asset was present,
 * and an analytics event goes to both Umeng and Aiolos only in that case. The pay agreement opens
 * straight from an android_asset URL, and checkAgreementExist looks for that same file.
 */
package com.jalnoren.plugin.payview.manager;

import android.app.Activity;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AssetsUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description：支付协议管理类
 */
public class PayAgreementManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This asset-relative path and the URL in showPayAgreement point to the same file, so a change
     * to one has to be made to the other as well.
     */
    private static final String PAY_AGREEMENT_PATH = "web/pay_agreement.html";

    /**
     * 检查支付协议是否存在
     */
    public static boolean checkAgreementExist() {
        // A loaded Robust patch that handles this method supplies the boolean, and the assets are
        // not checked.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return AssetsUtil.checkFileExist(App.get(), PAY_AGREEMENT_PATH);
        }
    }

    /**
     * 会员详情协议
     */
    public static void showVipDetailAgreement(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "for(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // The returned flag tells whether the agreement file was found in assets; when it is
            // false no analytics event is sent.
            boolean isAssetsHasFile = WebAgreementManager.showVipDetailAgreement(activity);
            if (isAssetsHasFile) {
                // The same event key and label go to both Umeng and Aiolos so that the two counts
                // stay comparable.
                UmengAnalytics.get().sendEvent("05FC635FF327E418789E7FA3EEE39C8F", "会员权益详情");
                AiolosAnalytics.get().recordEvent("05FC635FF327E418789E7FA3EEE39C8F", "会员权益详情");
            }

        }
    }

    /**
     * 个人会员协议
     */
    public static void showVipAgreement(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "if(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            boolean isAssetsHasFile = WebAgreementManager.showVipAgreement(activity);
            if (isAssetsHasFile) {
                UmengAnalytics.get().sendEvent("05FC635FF327E418789E7FA3EEE39C8F", "会员协议");
                AiolosAnalytics.get().recordEvent("05FC635FF327E418789E7FA3EEE39C8F", "会员协议");
            }

        }
    }

    /**
     * 道具付费协议
     */
    public static void showPayAgreement(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "do(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // Opens the asset URL without checking that it exists; callers that need the check
            // call checkAgreementExist first.
            WebAgreementManager.showAgreementByUrl(activity, "file:///android_asset/web/pay_agreement.html", "道具付费协议");
        }
    }

}

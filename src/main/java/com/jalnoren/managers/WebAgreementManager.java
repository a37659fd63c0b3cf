package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * The privacy agreement of the first launch and the permission explanation, shown through the
 * agreement module. SplashAct gets their answers as activity results 10010 and 10013.
 */
public class WebAgreementManager {
    public static final String SP_PRIVACY_AGREEMENT = "privacy_agreement";
    public static final int REQUEST_PRIVACY_AGREEMENT = 10010;
    public static final int REQUEST_PERMISSION_DIALOG = 10013;
    private static final String SP_PERMISSION_DIALOG_SHOWN = "permission_dialog_shown";

    /** The user accepted the privacy agreement (SplashAct stores it on result OK). */
    public static boolean isAgreePrivacyAgreement() {
        return SpUtil.getBoolean(SP_PRIVACY_AGREEMENT, false);
    }

    /**
     * Opens the privacy agreement confirmation when it has not been accepted yet, or when the
     * agreement server has sent a newer privacy agreement since (the module's confirmation of the
     * privacy policy, marked as updated; accepting it clears the mark).
     *
     * @return true when it was opened (its answer comes as result 10010)
     */
    public static boolean firstToPrivacyAgreement(Activity activity) {
        if (isAgreePrivacyAgreement()) {
            if (!AgreementManager.get().isAgreementUpdate(AGREEMENT_PRIVACY)) {
                return false;
            }
            return AgreementManager.get().showAgreement(AGREEMENT_PRIVACY)
                    .asDialogView()
                    .setRequestCode(REQUEST_PRIVACY_AGREEMENT)
                    .show(activity);
        }
        return AgreementManager.get().showAgreement(0)
                .asDialogView()
                .setPath(AgreementManager.get().getAgreementPath(1))
                .setRequestCode(REQUEST_PRIVACY_AGREEMENT)
                .show(activity);
    }

    /** Domestic builds explain the permissions once before the system asks. */
    public static boolean isShowPermissionDialog() {
        return !ApkUtil.isInternationalApp() && !SpUtil.getBoolean(SP_PERMISSION_DIALOG_SHOWN, false);
    }

    /** Opens the permission explanation; its answer comes as result 10013 (canceled when it cannot open). */
    public static void showPermissionDialog(Activity activity) {
        SpUtil.putBoolean(SP_PERMISSION_DIALOG_SHOWN, true);
        boolean shown = AgreementManager.get().showAgreement(0)
                .asFirstConfirmView()
                .setRequestCode(REQUEST_PERMISSION_DIALOG)
                .show(activity);
        if (!shown && activity instanceof SplashAct) {
            ((SplashAct) activity).onActivityResult(REQUEST_PERMISSION_DIALOG, Activity.RESULT_CANCELED, null);
        }
    }

    /** Agreement kinds of the agreement module. */
    private static final int AGREEMENT_PRIVACY = 1;
    private static final int AGREEMENT_USER = 2;

    private static boolean showPage(Activity activity, int type, boolean portrait) {
        AgreementManager.Builder builder = AgreementManager.get().showAgreement(type).asTitleView();
        return (portrait ? builder.setScreenPortrait() : builder.setScreenLandscape()).show(activity);
    }

    /** The privacy policy page, portrait. */
    public static boolean toPrivacyAgreementV(Activity activity) {
        return showPage(activity, AGREEMENT_PRIVACY, true);
    }

    /** The privacy policy page, landscape. */
    public static boolean toPrivacyAgreementH(Activity activity) {
        return showPage(activity, AGREEMENT_PRIVACY, false);
    }

    public static boolean toUserAgreementV(Activity activity) {
        return showPage(activity, AGREEMENT_USER, true);
    }

    public static boolean toUserAgreementH(Activity activity) {
        return showPage(activity, AGREEMENT_USER, false);
    }

    /** Any agreement page by its address (a web or an asset url), under the given title. */
    public static boolean showAgreementByUrl(Activity activity, String url, String title) {
        return AgreementManager.get().showAgreementByUrl(url).asTitleView(title).show(activity);
    }

    public static boolean toAgreement(Activity activity, String url, String title) {
        return showAgreementByUrl(activity, url, title);
    }

    // the member agreements, shipped as assets under web/

    /** The member-interests detail agreement. */
    public static boolean showVipDetailAgreement(Activity activity) {
        return showAssetAgreement(activity, "web/vip_detail_agreement.html", "会员权益详情", true);
    }

    /** The personal member agreement. */
    public static boolean showVipAgreement(Activity activity) {
        return showAssetAgreement(activity, "web/vip_agreement.html", "会员协议", true);
    }

    private static boolean showAssetAgreement(Activity activity, String path, String title) {
        return showAssetAgreement(activity, path, title, false);
    }

    /** An agreement shipped under assets, on the member (VIP) page or the titled page; false when absent. */
    private static boolean showAssetAgreement(Activity activity, String path, String title, boolean vipPage) {
        if (!com.jalnoren.utils.AssetsUtil.checkFileExist(activity, path)) {
            return false;
        }
        AgreementManager.Builder builder = AgreementManager.get().showAgreementByUrl("file:///android_asset/" + path);
        return (vipPage ? builder.asTitleVipView(title) : builder.asTitleView(title)).show(activity);
    }

    /** The pay agreement shown from the LY pay-method dialog (the caller names its platform); false when this build ships none. */
    public static boolean showPayAgreement(Activity activity, String platformId) {
        return showAssetAgreement(activity, "web/pay_agreement.html", "付费协议");
    }
}

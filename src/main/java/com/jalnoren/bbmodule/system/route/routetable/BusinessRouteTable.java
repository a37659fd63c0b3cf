/*
 * Answers named route requests from the game side by mapping each api name to a call into the
 * platform, ad, purchase, update, agreement, feedback and run-time helpers. setRouteRequest hands
 * the request to the base table first, then switches on its apiName. Every handler except the two
 * empty ones writes a single response through the inherited putBoolean, putString, putInteger,
 * putLong, setResponseJson or setResponse. Handlers with required parameters answer linkError
 * (paramError for the run-time start) and return before any outside call when a value is missing.
 * Actions whose work happens elsewhere answer success as soon as the call returns, so that
 * response reports that the call was made, not its outcome.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.ToponPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BusinessRouteTable extends BBRouteTable {

    public BusinessRouteTable(String api) {
        // The api string is only handed to the base table; the dispatch below keys on
        // request.apiName instead.
        super(api);
    }

    @Override
    public void setRouteRequest(BBRouteRequest request) {
        // The base call runs before the switch so that the inherited getters used by the handlers,
        // which take no request argument, read this request.
        super.setRouteRequest(request);
        // Names are matched exactly and case-sensitively: "getADData" maps to getAdData, and
        // "exitgameanalytics" is all lower case. An unmatched name falls to default, where no
        // handler runs and no response is set here.
        switch (request.apiName) {
            case "isOpenLocalBox":
                isOpenLocalBox();
                break;
            case "openLocalBox":
                openLocalBox();
                break;
            case "openWebNavigator":
                openWebNavigator();
                break;
            case "showRest":
                showRest();
                break;
            case "showVerify":
                showVerify();
                break;
            case "showParentCenter":
                showParentCenter();
                break;
            case "getAge4Umeng":
                getAge4Umeng();
                break;
            case "getAppAge":
                getAppAge();
                break;
            case "getLangGroup":
                getLangGroup();
                break;
            case "requestAdList":
                requestAdList();
                break;
            case "getADData":
                getAdData();
                break;
            case "handleLocalData":
                handleLocalData();
                break;
            case "getDefaultData":
                getDefaultData();
                break;
            case "getSoundPath":
                getSoundPath();
                break;
            case "isInspireOpen":
                isInspireOpen();
                break;
            case "exitgameanalytics":
                exitgameanalytics();
                break;
            case "incentiveVideoPreload":
                incentiveVideoPreload();
                break;
            case "isPlayInspireVideo":
                isPlayInspireVideo();
                break;
            case "allowInspireVideo":
                allowInspireVideo();
                break;
            case "rejectedInspireVideo":
                rejectedInspireVideo();
                break;
            case "showInspireVideo":
                showInspireVideo();
                break;
            case "stopIncentiveVideoSound":
                stopIncentiveVideoSound();
                break;
            case "getAppUpdateStatus":
                getAppUpdateStatus();
                break;
            case "getAppUpdateDownloadStatus":
                getAppUpdateDownloadStatus();
                break;
            case "handleAppUpdate":
                handleAppUpdate();
                break;
            case "showWebPrivacyAgreement":
                showWebPrivacyAgreement();
                break;
            case "showWebUserAgreement":
                showWebUserAgreement();
                break;
            case "getSkuDetails":
                getSkuDetails();
                break;
            case "thirdPay":
                thirdPay();
                break;
            case "checkIsPaid":
                checkIsPaid();
                break;
            case "restorePurchase":
                restorePurchase();
                break;
            case "webViewGoBack":
                webViewGoBack();
                break;
            case "openFeedback":
                openFeedback();
                break;
            case "subsClick":
                subsClick();
                break;
            case "getTrafficProtectionState":
                getTrafficProtectionState();
                break;
            case "getTrafficMegabit":
                getTrafficMegabit();
                break;
            case "setLittleFriendAppear":
                setLittleFriendAppear();
                break;
            case "startToRecordAppRunTime":
                startToRecordAppRunTime();
                break;
            case "stopToRecordAppRunTime":
                stopToRecordAppRunTime();
                break;
            case "getSingleRunTime":
                getSingleRunTime();
                break;
            case "getSingleDayRunTime":
                getSingleDayRunTime();
                break;
            default:
                break;
        }
    }

    // --------------------------- SDK调用模块 -----------------------
    private void isOpenLocalBox() {
        // Boolean queries like this one pass the platform result straight to putBoolean, with no
        // parameters to check.
        boolean result = PlatformSystem.isOpenLocalBox();
        putBoolean(result);
    }

    private void openLocalBox() {
        PlatformSystem.openLocalBox();
        setResponse(BBRouteConstant.success());
    }

    private void openWebNavigator() {
        // Opens the web navigator with an empty string and zero as fixed arguments; the request's
        // own parameters are not read.
        PlatformSystem.openWebNavigator("", 0);
        setResponse(BBRouteConstant.success());
    }

    private void showRest() {
        RestPao.showRest();
        setResponse(BBRouteConstant.success());
    }

    private void showVerify() {
        // -1 is the missing-value default, so a caller that sends kind = -1 explicitly is rejected
        // the same as one that omits it. place must also be non-empty, and both checks happen
        // before any platform call.
        int kind = getIntOrDefault("kind", -1);
        String place = getString("place");
        if (kind == -1 || TextUtils.isEmpty(place)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.showVerify(kind, place);
        setResponse(BBRouteConstant.success());
    }

    private void showParentCenter() {
        PlatformSystem.showParentCenter();
        setResponse(BBRouteConstant.success());
    }

    private void getAge4Umeng() {
        // Strings from the platform are returned unchanged through putString; these three getters
        // take no parameters.
        String result = PlatformSystem.getAge4Umeng();
        putString(result);
    }

    private void getAppAge() {
        String result = PlatformSystem.getAppAge();
        putString(result);
    }

    private void getLangGroup() {
        String result = PlatformSystem.getLangGroup();
        putString(result);
    }

    private void requestAdList() {
        // type is required; an empty or absent value answers linkError and the platform request is
        // not made. Success only means the request call returned, not that any ad list arrived.
        String type = getString("type");
        if (TextUtils.isEmpty(type)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.requestAdList(type);
        setResponse(BBRouteConstant.success());
    }

    private void getAdData() {
        String kind = getString("kind");
        if (TextUtils.isEmpty(kind)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        // kind is validated the same way as type in requestAdList; the platform's string is
        // returned as is.
        String result = PlatformSystem.getADData(kind);
        putString(result);
    }

    private void handleLocalData() {
        String type = getString("type");
        if (TextUtils.isEmpty(type)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.handleLocalData(type);
        setResponse(BBRouteConstant.success());
    }

    private void getDefaultData() {
        String kind = getString("kind");
        if (TextUtils.isEmpty(kind)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        // The result is handed to setResponseJson instead of putString, which the other string
        // getters use.
        String defaultData = PlatformSystem.getDefaultData(kind);
        setResponseJson(defaultData);
    }

    // --------------------------- SDK调用模块 -----------------------

    // ------------------------------- 音效 --------------------------
    private void getSoundPath() {
        // The sound path comes from the download helper and is returned without a null or empty
        // check.
        String path = GoogleDownloadSoundPao.gameGetSoundPath();
        putString(path);
    }
    // ------------------------------- 音效 --------------------------


    // ---------------------------- 激励视频 ---------------------------

    private void isInspireOpen() {
        // isOpen starts false and becomes true only when all three hold: the ad manager reports
        // inspire open, ApkUtil does not report a domestic-channel international app, and
        // GooglePlayPurchasesPao.INSTANCE.isAllow() is false. For example, inspire open and not
        // domestic-channel but isAllow true gives false.
        boolean isOpen = false;
        boolean isInspireOpen = AdManagerPao.isInspireOpen();
        boolean isDomesticChannelInternationalApp = ApkUtil.isDomesticChannelInternationalApp();
        boolean isNoAd = !GooglePlayPurchasesPao.INSTANCE.isAllow();
        if (isInspireOpen && !isDomesticChannelInternationalApp && isNoAd) {
            isOpen = true;
        }
        BBLogUtil.d("isInspireOpen isInspireOpen:" + isInspireOpen + " isDomesticChannelInternationalApp:"
                + !isDomesticChannelInternationalApp + " isNoAd:" + isNoAd + " isOpen:" + isOpen);
        putBoolean(isOpen);
    }

    private void exitgameanalytics() {
        // type uses -1 as its missing default and var1 must be non-empty; var2 and var3 are passed
        // on as read, with no check.
        int type = getIntOrDefault("type", -1);
        String var1 = getString("var1");
        String var2 = getString("var2");
        String var3 = getString("var3");
        if (type == -1 || TextUtils.isEmpty(var1)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        ShutdownPao.setExitGameAnalysis(type, var1, var2, var3);
        setResponse(BBRouteConstant.success());
    }

    private void incentiveVideoPreload() {
        // Preloading always goes through ToponPao, with none of the international-app branching
        // that the show and status handlers have.
        ToponPao.rewardedVideoPreload();
        setResponse(BBRouteConstant.success());
    }

    private void isPlayInspireVideo() {
        // The ready check follows the same split as showInspireVideo: international apps ask
        // RewardedVideoPao, all others ask whether ToponPao has a rewarded video loaded.
        if (ApkUtil.isInternationalApp()) {
            putBoolean(RewardedVideoPao.isPlayRewardedVideo());
        } else {
            putBoolean(ToponPao.isRvLoaded());
        }
    }

    // 不做任何处理，也不设置响应
    private void allowInspireVideo() {
    }

    // 不做任何处理，也不设置响应
    private void rejectedInspireVideo() {
    }

    private void showInspireVideo() {
        // Both validation flags default to true when absent and only matter on the
        // non-international path, since the international player takes no arguments.
        boolean isOpenNetworkValidation = getBooleanOrDefault("isOpenNetworkValidation", true);
        boolean isOpenTrafficValidation = getBooleanOrDefault("isOpenTrafficValidation", true);
        if (ApkUtil.isInternationalApp()) {
            RewardedVideoPao.playRewardedVideo();
        } else {
            ToponPao.showRv(isOpenNetworkValidation, isOpenTrafficValidation);
        }
        setResponse(BBRouteConstant.success());
    }

    private void stopIncentiveVideoSound() {
        // Only the non-international path has a sound to stop; international apps still answer
        // success with nothing done.
        if (!ApkUtil.isInternationalApp()) {
            ToponPao.stopRewardedVideoSound();
        }
        setResponse(BBRouteConstant.success());
    }
    // ---------------------------- 激励视频 ---------------------------


    // ----------------------------- 更新检测 -------------------------

    private void getAppUpdateStatus() {
        // The status is encoded as 0 for no update, 1 for an optional update and 2 for a forced
        // one. isForceUpdate only counts when isUpdate is true, so isUpdate false with
        // isForceUpdate true still gives "0". The number is returned as a string.
        boolean isUpdate = JalnorenUpdatePao.INSTANCE.isUpdate();
        boolean isForceUpdate = JalnorenUpdatePao.INSTANCE.isForceUpdate();
        int result = 0;
        if (isUpdate) {
            if (isForceUpdate) {
                result = 2;
            } else {
                result = 1;
            }
        }
        putString(result + "");
    }

    private void getAppUpdateDownloadStatus() {
        // The download status integer is converted to a string, like the update status, rather
        // than sent with putInteger.
        int result = JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus();
        putString(result + "");
    }

    private void handleAppUpdate() {
        JalnorenUpdatePao.INSTANCE.handleAppUpdate();
        setResponse(BBRouteConstant.success());
    }
    // ----------------------------- 更新检测 -------------------------

    // ----------------------- 协议 --------------------------

    private void showWebPrivacyAgreement() {
        // isVertical defaults to false, so a request without it opens the horizontal page. The
        // activity is whatever App reports as current at the time of the call.
        boolean isVertical = getBooleanOrDefault("isVertical", false);
        Activity activity = App.get().getCurAct();
        if (isVertical) {
            WebAgreementManager.toPrivacyAgreementV(activity);
        } else {
            WebAgreementManager.toPrivacyAgreementH(activity);
        }
        setResponse(BBRouteConstant.success());
    }

    private void showWebUserAgreement() {
        // Same orientation default and activity lookup as the privacy agreement.
        boolean isVertical = getBooleanOrDefault("isVertical", false);
        Activity activity = App.get().getCurAct();
        if (isVertical) {
            WebAgreementManager.toUserAgreementV(activity);
        } else {
            WebAgreementManager.toUserAgreementH(activity);
        }
        setResponse(BBRouteConstant.success());
    }

    // ----------------------- 协议 --------------------------

    // ----------------------- 支付------------------------
    private void getSkuDetails() {
        // skuList is read as a JSON array of strings and parsed with Gson into List<String>; the
        // TypeToken keeps the generic element type past erasure. For example, ["a","b"] becomes a
        // two-element list. No sku details come back in this response.
        String skuList = getString("skuList");
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> skuListArray = new Gson().fromJson(skuList, listType);
        GooglePlayPurchasesPao.INSTANCE.getSkuDetails(skuListArray);
        setResponse(BBRouteConstant.success());
    }

    private void thirdPay() {
        String productId = getString("productId");
        // The product id is passed without validation and the second argument is always null here.
        // Success is set right after the call, so the response carries no payment result.
        GooglePlayPurchasesPao.INSTANCE.pay(productId, null);
        setResponse(BBRouteConstant.success());
    }

    private void checkIsPaid() {
        String productId = getString("productId");
        // Unlike thirdPay, this answers with the boolean the purchase helper returns for the
        // product id.
        boolean isPaid = GooglePlayPurchasesPao.INSTANCE.checkIsPaid(productId);
        putBoolean(isPaid);
    }
    // ----------------------- 支付------------------------

    //浏览器回退
    private void webViewGoBack() {
        // Going back is requested by posting a fixed event string on RxBus rather than by calling
        // a web view, and success is answered without waiting for any receiver.
        RxBus.get().post("GOBACK_ACTION");
        setResponse(BBRouteConstant.success());
    }

    //恢复购买
    private void restorePurchase() {
        // Restoring is started here and success is returned at once; restored items are not
        // reported in this response.
        GooglePlayPurchasesPao.INSTANCE.restorePurchase();
        setResponse(BBRouteConstant.success());
    }


    //家长中心解析反馈数据
    private void openFeedback() {
        // The raw "data" string is passed to the parent-center helper without parsing here.
        String response = getString("data");
        ParentCenterPao.openFeedback(response);
        setResponse(BBRouteConstant.success());
    }

    //流量保护状态
    public void getTrafficProtectionState() {
        // The state is returned as an integer with no conversion.
        putInteger(ParentCenterPao.getTrafficProtectionState());
    }

    //获取流量兆数
    public void getTrafficMegabit() {
        // The traffic figure is a long from the net manager, returned as is.
        long trafficMegabit = RecommendNetManager.getTrafficMegabit();
        putLong(trafficMegabit);
    }

    public void subsClick() {
        // The request keys payPlansName and payPlansId are posted under the different keys
        // plansName and plansID, with action code 3841 on the CommonActionRxBean.TAG channel. The
        // name falls back to "unknown" but the id falls back to null, so a request without an id
        // posts a null value.
        String plansName = getStringOrDefault("payPlansName", "unknown");
        String plansId = getStringOrDefault("payPlansId", null);
        CommonActionRxBean actionInfo = new CommonActionRxBean();
        actionInfo.setAction(3841);
        actionInfo.setStringValue("plansName", plansName);
        actionInfo.setStringValue("plansID", plansId);
        RxBus.get().post(CommonActionRxBean.TAG, actionInfo);
        setResponse(BBRouteConstant.success());
    }

    // 设置小朋友出现时间
    private void setLittleFriendAppear() {
        // -1 marks a missing time and is rejected; any other value, including 0 or a negative
        // number, is stored under "QQ_WAIT_SHOW_TIME" unchanged.
        int time = getIntOrDefault("time", -1);
        if (time == -1) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        SpUtil.putInt("QQ_WAIT_SHOW_TIME", time);
        setResponse(BBRouteConstant.success());
    }

    //记录app运行时长
    private void startToRecordAppRunTime() {
        // A missing sign answers paramError, unlike the linkError the other handlers use for
        // missing parameters.
        String sign = getString("sign");
        if (TextUtils.isEmpty(sign)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        AppRunTimeManager.get().startToRecordAppRunTime(sign);
        setResponse(BBRouteConstant.success());
    }

    private void stopToRecordAppRunTime() {
        // Stopping reads no parameters and always answers success.
        AppRunTimeManager.get().stopToRecordAppRunTime();
        setResponse(BBRouteConstant.success());
    }

    private void getSingleRunTime() {
        // Both run-time getters return the manager's long values directly through putLong and take
        // no parameters.
        putLong(AppRunTimeManager.get().getSingleRunTime());
    }

    private void getSingleDayRunTime() {
        putLong(AppRunTimeManager.get().getSingleDayRunTime());
    }
}

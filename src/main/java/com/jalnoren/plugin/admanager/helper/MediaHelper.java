/*
 * Requests ad configuration and algorithm data from the server through AdManagerManager's string
 * service, then routes each outcome to the ad handlers. Each public request returns silently when
 * NetUtil reports no active network. Otherwise it subscribes on the io scheduler and parses the
 * raw JSON string with Gson inside the observer. A status of 1 passes the data to GoogleAdPao or
 * BBAdSystemPao. Any other status, a parse or handling exception, or a transport failure falls
 * back to local data chosen by ApkUtil.isInternationalApp, and request and failure events go to
 * AiolosAnalytics or UmengAnalytics on the same switch.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.AlgorithmDataBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugin.admanager.bean.RequestGoogleJsonBean;
import com.jalnoren.plugin.admanager.bean.RequestJsonBean;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

/**
 * Describe：接口请求帮助类
 */
public class MediaHelper {

    private MediaHelper() {
    }

    /**
     * Holds the single instance; the JVM initializes Holder once, on the first getInstance call,
     * so the instance is created lazily without explicit locking.
     */
    private static class Holder {
        private static final MediaHelper instance = new MediaHelper();
    }

    public static MediaHelper getInstance() {
        return Holder.instance;
    }

    /**
     * When offline nothing is reported and no local data is loaded, so the caller gets no fallback
     * in that case.
     */
    public void requestGoogleAds(final String adPosition) {
        if (!NetUtil.isNetActive()) {
            return;
        }

        // 开始请求广告，上报日志
        reportAdRequest(null);

        // No observeOn is applied, so the callbacks below are not moved to the main thread before
        // they call the handlers.
        AdManagerManager.getAdManagerStringService()
                .requestGoogleAdList(UrlUtil.getUrl4Json(), adPosition)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The try also covers handleGoogleData, so an exception thrown while
                        // handling valid data is reported as -995 and still triggers the local
                        // fallback.
                        try {
                            BBLogUtil.e("requestGoogleAdList = " + result);
                            RequestGoogleJsonBean bean = new Gson().fromJson(result, RequestGoogleJsonBean.class);
                            BBLogUtil.e("requestGoogleAdList bean.getStatus() = " + bean.getStatus());
                            // Appending an empty string compares the status as text; for example,
                            // a status of 3 reaches the default branch and reports "-996_3".
                            switch (bean.getStatus() + "") {
                                case "1":
                                    BBLogUtil.d("requestGoogleAdList SUCCESS");
                                    handleGoogleData(bean.getData(), adPosition);
                                    break;
                                case "0":
                                    BBLogUtil.d("requestGoogleAdList FAIL");
                                    // The position is null here, so the domestic branch of
                                    // reportFailure skips reporting and only the international
                                    // build records these codes.
                                    reportFailure(null, "-994");
                                    handleLocalAdData(adPosition);
                                    break;
                                default:
                                    reportFailure(null, "-996_" + bean.getStatus());
                                    handleLocalAdData(adPosition);
                                    break;
                            }
                        } catch (Exception e) {
                            reportFailure(null, "-995");
                            handleLocalAdData(adPosition);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable e) {
                        super.onFail(response, e);
                        handleLocalAdData(adPosition);
                        String tempMsg = e.getMessage();
                        BBLogUtil.e("onFail === " + tempMsg);
                        // The failure code is the message text before its first underscore, so a
                        // message "500_Server" is reported as "500".
                        reportFailure(null, tempMsg.substring(0, tempMsg.indexOf("_")));
                    }
                });
    }

    /**
     * The user's age is stored under "<adPosition>_ad_age", e.g. "splash_ad_age" for position
     * "splash", before the request is sent, so the value reflects the age at request time.
     */
    public void requestDomesticAds(final String adPosition) {
        if (!NetUtil.isNetActive()) {
            return;
        }

        // 保存发起广告请求时的年龄
        AppGlobal.setString(adPosition + "_ad_age", UserUtil.getAge4SelfAd());

        // 开始请求广告，上报日志
        reportAdRequest(adPosition);

        AdManagerManager.getAdManagerStringService()
                .requestDomesticAdList(UrlUtil.getUrl4Json(), adPosition)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            BBLogUtil.ad("requestDomicAdList = " + adPosition);
                            BBLogUtil.ad("requestDomicAdList = " + result);
                            RequestJsonBean bean = new Gson().fromJson(result, RequestJsonBean.class);
                            BBLogUtil.e("requestDomicAdList bean.getStatus() = " + bean.getStatus());
                            switch (bean.getStatus() + "") {
                                case "1":
                                    BBLogUtil.d("requestDomicAdList SUCCESS");
                                    // 广告请求有效
                                    handleDomesticData(bean.getData(), adPosition);
                                    break;
                                case "0":
                                    //提供服务，不进行广告操作
                                    BBLogUtil.d("requestDomicAdList FAIL");
                                    // Unlike the Google path, the position is passed, so the
                                    // domestic build also reports these codes with the position
                                    // attached.
                                    reportFailure(adPosition, "-994");
                                    handleLocalAdData(adPosition);
                                    break;
                                default:
                                    reportFailure(adPosition, "-996_" + bean.getStatus());
                                    handleLocalAdData(adPosition);
                                    break;
                            }
                        } catch (Exception e) {
                            reportFailure(adPosition, "-995");
                            handleLocalAdData(adPosition);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable e) {
                        super.onFail(response, e);
                        String tempMsg = e.getMessage();
                        // Uses the same local fallback and code extraction as the Google request's
                        // onFail, but reports with this position.
                        handleLocalAdData(adPosition);
                        BBLogUtil.e("onFail === " + tempMsg);
                        reportFailure(adPosition, tempMsg.substring(0, tempMsg.indexOf("_")));
                    }
                });
    }

    /**
     * Every non-success outcome, including a transport failure, switches to the local algorithm
     * data, and this request sends no analytics events.
     */
    public void requestAlgorithmData() {
        if (!NetUtil.isNetActive()) {
            return;
        }

        BBLogUtil.e("requestAlgorithmData = start");
        AdManagerManager.getAdManagerStringService()
                .requestAlgorithmList(UrlUtil.getAlgorithmData())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            BBLogUtil.e("requestAlgorithmData = " + result);
                            AlgorithmDataBean bean = new Gson().fromJson(result, AlgorithmDataBean.class);
                            BBLogUtil.e("requestAlgorithmData bean.getStatus() = " + bean.getStatus());
                            switch (bean.getStatus() + "") {
                                case "1":
                                    BBLogUtil.d("requestAlgorithmData SUCCESS");
                                    handleAlgorithmData(bean.getData());
                                    break;
                                case "0":
                                    BBLogUtil.d("requestGoogleAdList FAIL");
                                    useLocalAlgorithmData();
                                    break;
                                default:
                                    useLocalAlgorithmData();
                                    break;
                            }
                        } catch (Exception e) {
                            useLocalAlgorithmData();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable e) {
                        super.onFail(response, e);
                        useLocalAlgorithmData();
                        BBLogUtil.e("onFail === " + e.getMessage());
                    }
                });
        // This line is logged as soon as the subscription is set up; the response is handled later
        // in the observer, so "end" does not mean the data arrived.
        BBLogUtil.e("requestAlgorithmData = end");
    }

    /**
     * An empty or null position drops the data and skips the success event; a null bean is still
     * passed on when the position is set.
     */
    private void handleDomesticData(DomesticDataBean bean, String adPosition) {
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }

        // 处理接口返回数据
        BBAdSystemPao.onHandleData(bean, adPosition);

        // 请求广告数据有效后，上报日志
        UmengAnalytics.get().sendEvent("6beab1ac83544f1e8bd71f1ca3f656eb", adPosition);
    }

    private void useLocalAlgorithmData() {
        // 使用算法为空时的本地
        BBAdSystemPao.handleLocalAlgorithmData();
    }

    private void handleAlgorithmData(List<AdDetailBean> data) {
        BBAdSystemPao.onHandleAlgorithmData(data);
    }

    /**
     * The fallback is chosen by build type rather than by which request failed, so a domestic
     * request in the international build loads GoogleAdPao local data.
     */
    private void handleLocalAdData(String adPosition) {
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.handleLocalData(adPosition);
        } else {
            BBAdSystemPao.handleLocalData(adPosition);
        }
    }

    /**
     * Mirrors handleDomesticData for the Google response, but records the success event without
     * the position.
     */
    private void handleGoogleData(GoogleDataBean bean, String adPosition) {
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }

        // 处理接口返回数据
        GoogleAdPao.onHandleGoogleData(bean, adPosition);

        // 请求广告数据有效后，上报日志
        AiolosAnalytics.get().recordEvent("1412D5C906AC3C4A0B8F0C8DE2CB92E8");
    }

    /**
     * The international build records the event without a position, so null is accepted. The other
     * build needs a non-empty position and otherwise sends nothing, which is why the null call in
     * requestGoogleAds only counts in the international build.
     */
    private void reportAdRequest(final String adPosition) {
        if (ApkUtil.isInternationalApp()) {
            AiolosAnalytics.get().recordEvent("638B09EBED74EC990B04258AB7E0DA8F");
        } else {
            if (TextUtils.isEmpty(adPosition)) {
                return;
            }
            UmengAnalytics.get().sendEvent("56a1b8e20fd5430d99f1963ce0111b4f", adPosition);
        }
    }

    /**
     * The status is the code built by the callers: -994, -995, -996_<status> or the transport
     * prefix. The international event carries only that status, while the other build sends
     * position and status together and is skipped when the position is empty.
     */
    private void reportFailure(String adPosition, String status) {
        if (ApkUtil.isInternationalApp()) {
            AiolosAnalytics.get().recordEvent("343EA1D44C7481F635EF26419EE3FEB9", status);
        } else {
            if (TextUtils.isEmpty(adPosition)) {
                return;
            }
            UmengAnalytics.get().sendEventWithMap("14ea418caa1941b6aafbd34f3d966dee", adPosition, status);
        }
    }

}

/*
 * Shows an ad image in a centered dialog, records exposure and click analytics, and carries out
 * the ad's action when the image is tapped. onCreate builds an OpenAppBean from the ad data, then
 * loads the image. A successful load sends the exposure events. A tap first checks the network,
 * then takes either the download path (launch, install or open the market) or the open path, which
 * may ask for parent verification before opening a members page, the pay page or a web page.
 * openAppBean and parentVerified are shared state set during the dialog's lifetime and read by
 * later clicks.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.analysis.ParentCenterAnalysis;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：广告弹窗
 */
public class AdMediaDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept only for the network check in shouldShowNetworkError.
     */
    private Context context;
    private ImageView closeButton;
    private ImageView imageView;
    /**
     * Supplied at construction. Only reportSelfAdStart, sendActionEvent and dismiss check it for
     * null; every other method dereferences it directly.
     */
    private ADMediaBean adMediaBean;
    /**
     * Stays null until onCreate builds it, and is built only for ads with openType "1" or for self
     * ads. sendDownloadEvent, installApkWithInfo and openRecommendApp all read it.
     */
    private OpenAppBean openAppBean;

    /**
     * Fraction of the configured phone height used as the dialog width; for example, a height of
     * 1920 gives (int)(1920 * 0.7) = 1344 px.
     */
    private static final float dialogWidthRatio = 0.7F;
    /**
     * Set only in verifyThenOpen's success callback, so later taps in the same dialog skip
     * verification. The download path's verification does not set it.
     */
    private boolean parentVerified = false;//家长认证是否已经通过

    /**
     * Only stores its arguments; views and beans are set up in onCreate.
     */
    public AdMediaDialog(Context context, ADMediaBean adMediaBean) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.adMediaBean = adMediaBean;
    }

    /**
     * 上报自有广告点击打开事件
     */
    private void reportSelfAdStart() {
        if (adMediaBean == null || !BusinessAdUtil.isSelfAd(adMediaBean.getAdType())) {
            return;
        }
        UmengAnalytics.get().sendEvent4Aiolos("67B93690-8309-0902-E8A7-450B7D5B8231", adMediaBean.getAppKey(), "");
    }

    /**
     * 处理点击下载事件，进入该方法是下载模式
     */
    private void handleDownloadAction() {
        // Runs on every download-mode tap, before the no-network return below, so this event is
        // sent even when nothing else happens.
        reportSelfAdStart();
        // Three outcomes: installed apps are launched and the dialog closes; downloaded apps are
        // installed; otherwise the market path runs, subject to the network and verification
        // checks.
        if (!ApkUtil.isInstalled(adMediaBean.getAppKey())) {
            if (ApkUtil.isDownloaded(adMediaBean.getAppKey())) {
                sendActionEvent("安装");
                sendClickEvent();
                // Relies on openAppBean having been built in onCreate.
                ApkUtil.installApkWithInfo(openAppBean);
            } else {
                // 是否支持流量下载
                if (!NetUtil.isNetActive()) {
                    ToastUtil.toastShort(UIUtil.getString(R.string.bb_network_error));
                    return;
                }
                // Verification is required only when on metered traffic and the ad's flag demands
                // it. Otherwise the market opens straight away. A failed or cancelled verification
                // does nothing.
                if (NetUtil.isUseTraffic() && BusinessAdUtil.isHaveToParentVerify(adMediaBean.getIsParentVerify())) {
                    VerifyPao.showVerify(6, 8120, "3", new VerifyListener() {
                        @Override
                        public void verifySuccessful() {
                            openMarket();
                        }

                        @Override
                        public void verifyFailure(boolean cancel) {

                        }
                    });
                } else {
                    openMarket();
                }

            }
        } else {
            sendClickEvent();
            sendActionEvent("打开");
            ApkUtil.launchApp(adMediaBean.getAppKey(), false);
            // Only the launch branch closes the dialog; the install and market branches leave it
            // showing.
            dismiss();
        }
    }

    /**
     * 发送广告点击事件
     */
    private void sendClickEvent() {
        // For self ads, mediaType "5" sends a push-id click event, while other media types send a
        // download event keyed by market availability. The oid and sequence events below are sent
        // for every self ad.
        if (BusinessAdUtil.isSelfAd(adMediaBean.getAdType())) {
            if (adMediaBean.getMediaType() != null && adMediaBean.getMediaType().equals("5")) {
                UmengAnalytics.get().sendEvent("9aa286b3c8174e299db3c6a739effe7b", adMediaBean.getPushId());
            } else {
                sendDownloadEvent("F1786F6CBA1FDCE6B6845C97E9BE5AD8", "3b3faecb821592fce401e1352e9ec0cc");
            }
            AppAdManager.get().sendAiolos4OidDataWithClick("3", adMediaBean.getOid());
            AiolosUtil.Companion.sendSelfSequenceEvent("RC375B208_9AED_4A92_260E_340EE39FB959", adMediaBean);
        } else {
            // Non-self ads are labelled by getAnalyticsType, so third-party ads get a fixed label
            // and the rest get their open-type string.
            UmengAnalytics.get().sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", getAnalyticsType(), adMediaBean.getAdID(), true);
            AiolosUtil.Companion.sendADActiveClickEvent("ZK005", adMediaBean);
        }
    }

    /**
     * 发送广告展示事件
     */
    private void sendExposureEvent() {
        // Unlike sendClickEvent, a self ad with mediaType "5" gets only the push-id event here;
        // the oid and sequence exposure events are sent only for the other media types.
        if (BusinessAdUtil.isSelfAd(adMediaBean.getAdType())) {
            if (adMediaBean.getMediaType() != null && adMediaBean.getMediaType().equals("5")) {
                UmengAnalytics.get().sendEvent("2fc7a3dadef04b5b8cf1c0a304958401", adMediaBean.getPushId());
            } else {
                UmengAnalytics.get().sendEvent4Aiolos("A61F8F1B-7EE7-AA6A-2A34-5F70B2FDF0F2", adMediaBean.getAppKey(), "");
                sendDownloadEvent("1BCF516E5EC7DB0F1AD5736B8020634F", "a3396032e59b5a5e6e74227a83a9ec1c");
                AppAdManager.get().sendAiolos4OidDataWithExposure("3", adMediaBean.getOid());
                AiolosUtil.Companion.sendSelfSequenceEvent("BA436F145_8495_58AA_5C86_04478BDF7D9D", adMediaBean);
            }
        } else {
            UmengAnalytics.get().sendEventWithMap("5C5221DE415146252C63C8F6F4B9F280", getAnalyticsType(), adMediaBean.getAdID(), true);
            AiolosUtil.Companion.sendADActiveExposureEvent("ZK005", adMediaBean);
        }
    }

    /**
     * 打开模式是否需要验证
     */
    private void verifyThenOpen() {
        // Verification is skipped when the ad does not require it or when it already succeeded
        // earlier in this dialog.
        if (BusinessAdUtil.isHaveToParentVerify(adMediaBean.getIsParentVerify()) && !parentVerified) {//需要验证
            VerifyPao.showVerify(1, 8120, "3", new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    parentVerified = true;
                    // After the flag is set, the open action runs inside the callback, so nothing
                    // happens until verification succeeds.
                    handleOpenType();
                }

                @Override
                public void verifyFailure(boolean cancel) {

                }
            });
        } else { // 不需要验证
            handleOpenType();
        }
    }

    /**
     * Called from onCreate, so the show time below is recorded when the dialog is created, even if
     * the image never loads. describe is set only for media types "2" and "3".
     */
    private void buildSelfAdBean() {
        openAppBean = new OpenAppBean(adMediaBean.getAppLink(), adMediaBean.getAppKey(), adMediaBean.getAppName());
        openAppBean.type = "3";
        openAppBean.adType = "selfad";
        openAppBean.adId = adMediaBean.getAdID();
        openAppBean.pushId = adMediaBean.getPushId();
        if ("2".equals(adMediaBean.getMediaType())) {
            openAppBean.describe = "通龄";
        } else if ("3".equals(adMediaBean.getMediaType())) {
            openAppBean.describe = BusinessAdUtil.getStrFromMediaAge(adMediaBean.getMediaAge());
        }
        // 配置统计属性
        openAppBean.analysisBeanList = ParentCenterAnalysis.buildPushOrAppAnalysis(openAppBean);
        // The storage key joins mediaType, "_3_" and ident; for example, mediaType "3" with ident
        // "abc" gives "3_3_abc".
        if ("3".equals(adMediaBean.getMediaType()) || "2".equals(adMediaBean.getMediaType())) {
            //存储展示时间
            BBAdSystemPao.writeShowTime(adMediaBean.getMediaType() + "_3_" + adMediaBean.getIdent(), adMediaBean.getUpdateTime(), adMediaBean.getShowNum(), adMediaBean.getMediaType());
        }
    }

    /**
     * For openType "1", an installed or already downloaded app is handled without the network, so
     * no error is shown. Every other case shows the error whenever the network is inactive.
     */
    private boolean shouldShowNetworkError() {
        if (TextUtils.equals("1", adMediaBean.getOpenType())) {
            if (ApkUtil.isInstalled(adMediaBean.getAppKey())) {// 已安装
                return false;
            } else if (ApkUtil.isDownloaded(adMediaBean.getAppKey())) {// 已下载
                return false;
            }
        }
        return !CommonUtil.isNetworkActive(context);
    }

    /**
     * 构建广告bean
     */
    private void buildAdBean() {
        // Only openType "1" gets a bean; for other open types openAppBean stays null.
        if (TextUtils.equals("1", adMediaBean.getOpenType())) {
            openAppBean = new OpenAppBean(adMediaBean.getAppLink(), adMediaBean.getAppKey(), adMediaBean.getAppName());
            openAppBean.type = "3";
            openAppBean.adType = "ad";
            openAppBean.adOpenMarketAnalysisKey = "f93d79422f0c4fa98141f6485d35e958";
            openAppBean.adId = adMediaBean.getAdID();
            openAppBean.analysisBeanList = ParentCenterAnalysis.buildDownloadAnalysis(openAppBean);
            openAppBean.isDirectDownload = adMediaBean.getIsDirectDownload();
        }
    }

    /**
     * Also reached from the close button and from the launch branch of handleDownloadAction. The
     * parent dismissal runs before the event is sent.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The close event is sent only for ads matching isAd, not for self or third-party ads.
        if (adMediaBean != null && BusinessAdUtil.isAd(adMediaBean.getAdType())) {
            UmengAnalytics.get().sendEventWithMap("Q2D864EED_C933_4FFE_BDF9_6C704FD08200", getAnalyticsType(), adMediaBean.getAdID(), true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the image is handled here; the close button has its own listener.
        if (v.getId() == R.id.iv_img) {
            if (shouldShowNetworkError()) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.hint_network_error));
            } else {
                handleAdClick();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow());
        setContentView(R.layout.dialog_adcommon);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // 重新设置对话框的宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is applied through the window attributes before the views are looked up.
        getWindow().getAttributes().width = (int) (App.getPhoneConf().getHeight() * dialogWidthRatio);

        imageView = (ImageView) findViewById(R.id.iv_img);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        // The bean is built before the image load starts, so the exposure event's
        // sendDownloadEvent can read openAppBean.
        if (BusinessAdUtil.isAd(adMediaBean.getAdType())) {
            buildAdBean();
        } else if (BusinessAdUtil.isSelfAd(adMediaBean.getAdType())) {
            buildSelfAdBean();
        }
        //加载图片，设置展示
        ImageLoaderManager.getInstance().loadBitmap(App.get(), adMediaBean.getAppImagePath(), new BitmapLoaderListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                sendExposureEvent();
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onError() {

            }
        });

        imageView.setOnClickListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The ad label appears only for third-party or regular ads whose showMark is "1". The
        // early return is the last step, so it skips nothing but the label.
        if (BusinessAdUtil.isThirdAd(adMediaBean.getAdType()) || BusinessAdUtil.isAd(adMediaBean.getAdType())) {
            if (!TextUtils.equals("1", adMediaBean.getShowMark())) {
                return;
            }
            TextView tvAdStr = (TextView) findViewById(R.id.tv_ad_str);
            tvAdStr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless openType is "1". The action label depends on whether the download market
     * check passes.
     */
    private void openMarket() {
        if (TextUtils.equals("1", adMediaBean.getOpenType())) {
            sendClickEvent();
            if (BusinessMarketUtil.checkDownloadMarket()) {
                sendActionEvent("跳转渠道");
            } else {
                sendActionEvent("下载");
            }
            MarketUtil.openRecommendApp(openAppBean);
        }
    }

    /**
     * 根据广告类型操作
     */
    private void handleOpenType() {
        // The branches are tried in order; an open type matching none of them does nothing.
        if (BusinessAdUtil.isOpenUrlForJointMembers(adMediaBean.getOpenType())) {//打开联盟页面
            // An empty link returns silently, before any click event is sent.
            if (TextUtils.isEmpty(adMediaBean.getAppLink())) return;
            sendClickEvent();
            AccountPao.toJointMembersActivity(adMediaBean.getAppLink());
        } else if (BusinessAdUtil.isIntoMembersAct(adMediaBean.getOpenType())) {//打开付费页面
            sendClickEvent();
            PayPao.showPayActivity("3");
        } else if (TextUtils.equals("2", adMediaBean.getOpenType())) {
            // This branch sends its own click events with the open-type label instead of calling
            // sendClickEvent.
            UmengAnalytics.get().sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", BusinessAdUtil.getOpenTypeString(adMediaBean.getOpenType()), adMediaBean.getAdID(), true);
            AiolosUtil.Companion.sendADActiveClickEvent("ZK005", adMediaBean);
            // The system browser is used when the ad asks for it. Otherwise WebViewActivity opens
            // from the current activity, in landscape when webIsLandscape is "1", with sharing
            // enabled only when webIsShareEntrance is "1".
            if (BusinessAdUtil.openSystemBrowser(adMediaBean.getIsSystemBrowser())) {
                ApkUtil.openBrowser(adMediaBean.getAppLink(), 0);
            } else {
                if ("1".equals(adMediaBean.getWebIsLandscape())) {
                    WebViewActivity.toLandscapeActivity(App.get().getCurAct(), adMediaBean.getAppLink(), adMediaBean.getAdID(), adMediaBean.getAdType(), adMediaBean.getAppImagePath(), adMediaBean.getAppLink(), "1".equals(adMediaBean.getWebIsShareEntrance()));
                } else {
                    WebViewActivity.toVerticalActivity(App.get().getCurAct(), adMediaBean.getAppLink(), adMediaBean.getAdID(), adMediaBean.getAdType(), adMediaBean.getAppImagePath(), adMediaBean.getAppLink(), "1".equals(adMediaBean.getWebIsShareEntrance()));
                }
            }
        }
    }

    /**
     * Supplies the label for the exposure, click and close events of non-self ads.
     */
    private String getAnalyticsType() {
        if (BusinessAdUtil.isThirdAd(adMediaBean.getAdType())) {
            return "第三方广告";
        } else {
            return BusinessAdUtil.getOpenTypeString(adMediaBean.getOpenType());
        }

    }

    /**
     * The caller passes two event keys, and the download market check decides which one is sent,
     * with openAppBean's describe and adId as data.
     */
    private void sendDownloadEvent(String marketEvent, String notMarketEvent) {
        if (BusinessMarketUtil.checkDownloadMarket()) {
            UmengAnalytics.get().sendEventWithMap(marketEvent, openAppBean.describe, openAppBean.adId);
        } else {
            UmengAnalytics.get().sendEventWithMap(notMarketEvent, openAppBean.describe, openAppBean.adId);
        }
    }

    /**
     * 发送点击、隐藏等事件
     *
     * @param label 操作
     */
    private void sendActionEvent(String label) {
        // Only self ads are tracked; others return here.
        if (adMediaBean == null || !BusinessAdUtil.isSelfAd(adMediaBean.getAdType())) {
            return;
        }
        UmengAnalytics.get().sendEvent4Aiolos("AF278150-3410-C4DE-568C-BD1BB5C32412", label, "");
        Map<String, String> map = new HashMap<>();
        // The map is keyed by the app key, with the action label as its value. For example, app
        // key "k", label "安装" and pushId "7" give {k: 安装, tcs: 自定义推荐_7}.
        map.put(adMediaBean.getAppKey(), label);
        if (!TextUtils.isEmpty(adMediaBean.getPushId())) {
            map.put("tcs", "自定义推荐_" + adMediaBean.getPushId());
        }
        AiolosAnalytics.get().startTrack("ZMT005", map);
    }

    /**
     * Download-mode open types go to handleDownloadAction; all others go through the verification
     * check first.
     */
    private void handleAdClick() {
        if (BusinessAdUtil.isDownloadAction(adMediaBean.getOpenType())) {
            handleDownloadAction();
        } else {
            verifyThenOpen();
        }
    }
}

/*
 * Builds and drives the desktop recommendation slot for ad position "22". Ad data is read lazily
 * from BBAdSystemPao as JSON and cached in adBean. show() checks eligibility, creates a
 * RecommendLayout, hands it to the Callback, wires clicks to handleClick, then reports exposure
 * and records show time. A click takes one of three paths (installed, already downloaded, or needs
 * fetching), and each path reports a click event with a matching operate label. Media type "5"
 * marks a custom push recommendation: it uses push-id based analytics and skips the show-time
 * record. setCallback must be called before show(), otherwise nothing is shown.
 */
package com.jalnoren.plugin.videool.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.managers.WeMediaFlowVerifyLogic;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.analysis.VideoOlAnalysis;
import com.jalnoren.plugin.videool.util.SoundUtil;
import com.jalnoren.plugin.videool.util.VideoOlAdUtil;
import com.jalnoren.plugin.videool.widget.RecommendLayout;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 推荐位
 */
public class RecommendManager {
    /**
     * Redirect slot checked by the PatchProxy.proxy calls in this class; when the proxy reports
     * the call as supported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached ad data for slot "22". It is filled by the first getAdBean() call that finds
     * non-empty JSON and is never cleared in this class, so this instance keeps the first data it
     * loaded.
     */
    private ADMediaBean adBean;
    /**
     * Layout created by the most recent show(); null until then, so startLayout, pauseAd and
     * resumeAd do nothing before show().
     */
    private RecommendLayout layout;
    /**
     * Set once exposure has been reported, so reportExposure sends at most once per instance even
     * if show() runs again.
     */
    private boolean exposed;
    private Callback callback;

    /**
     * 展示
     *
     * @param context
     */
    public void show(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "do(Context)", new Class[]{Context.class}, void.class).isSupported) {
            return;
        }

        // 处理本地数据
        BBAdSystemPao.handleLocalData("22");
        // Returns before any view is created when no callback is registered or canShow rejects the
        // data; handleLocalData has already run either way.
        if (callback == null || !canShow()) {
            return;
        }
        String appKey = adBean.getAppKey();
        // 设置图片
        String localImagePath = adBean.getLocalImagePath();
        // 添加最热、最新的标签
        int resTag = 0;
        // Tag "1" picks the new badge and "2" the hot badge; any other value leaves resTag at 0,
        // which is passed to setTagImage unchanged.
        if (TextUtils.equals("1", adBean.getTag())) {
            resTag = R.mipmap.iv_recommend_new_tag;
        } else if (TextUtils.equals("2", adBean.getTag())) {
            resTag = R.mipmap.iv_recommend_hot_tag;
        }
        // 初始化视图。仅在调用该方法时才会初始化。
        layout = new RecommendLayout(context);
        // 返回视图
        callback.onLayoutReady(layout);
        // 加载图片
        layout.showImageFromPath(localImagePath);
        // 显示标签
        layout.setTagImage(resTag);
        // 启动
        layout.start();
        // 设置点击事件
        layout.setRecommendClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                handleClick();
            }
        });
        // 上报来源
        VideoOlAnalysis.reportSourceEvent(appKey);
        // 上报数据
        reportExposure();
        // 写入显示时间
        recordShowTime();
    }

    /**
     * 是否可以显示出来
     *
     * @return
     */
    private boolean canShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 桌面推荐是否开
        boolean reOpen = AdManagerPao.isMediaMvReOpen();
        if (!reOpen) {
            return false;
        }
        // 判断数据
        ADMediaBean bean = getAdBean();
        if (bean == null) {
            return false;
        }
        // 判断：
        // 1.已经安装
        // 2.有网络
        // 3.已经下载
        boolean appExist = ApkUtil.isInstalled(bean.getAppKey())
                || NetUtil.isNetActive()
                || ApkUtil.isDownloaded(bean.getAppKey());
        // True if any one condition holds. For example, an app that is neither installed nor
        // downloaded still passes when the network is active, because the click path can then
        // fetch it.
        return appExist;
    }

    /**
     * 处理点击事件
     */
    public void handleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        // 数据为空，返回
        ADMediaBean bean = getAdBean();
        if (bean == null) {
            return;
        }

        // Branch order matters: installed beats downloaded, and downloaded beats a fresh fetch. An
        // installed app with a leftover apk is therefore opened, not reinstalled.
        String appKey = bean.getAppKey();
        // 1.是否已安装
        if (ApkUtil.isInstalled(appKey)) {
            // 是否是推荐应用
            if (VideoOlAdUtil.isRecommendApp(appKey)) {
                // 启动对应模块
                launchRecommendApp();
            } else {
                // 直接启动应用
                ApkUtil.launchApp(appKey, false);
            }
            // 上报点击
            sendClickEvent("打开");
        } else if (ApkUtil.isDownloaded(appKey)) {
            // 跳转到apk安装
            DownloadAndInstallApkManager.get().installPublicApk(buildOpenAppBean(bean));
            // 上报点击
            sendClickEvent("安装");
        } else {
            // 渠道市场下载
            if (BusinessUtil.checkDownloadMarket()) {
                // 上报点击
                sendClickEvent("跳转渠道");
            } else {
                // 上报点击
                sendClickEvent("下载");
            }
            // The click event above is sent before this network check, so a tap with no network is
            // still reported as 跳转渠道 or 下载. Wi-Fi opens the app directly, mobile data may first
            // require verification, and otherwise only the no-network sound plays.
            if (NetUtil.isWiFiActive()) {
                // 打开推荐应用
                MarketUtil.openRecommendApp(buildOpenAppBean(bean));
            } else if (NetUtil.isUseTraffic()) {
                // 判断是否显示流量验证
                if (WeMediaFlowVerifyLogic.INSTANCE.isShowFlowVerify()) {
                    // 显示流量弹窗
                    VerifyPao.showVerify(4, 8412, "在线视频", 2, new VerifyListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void verifySuccessful() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "verifySuccessful()", new Class[0], void.class).isSupported) {
                                return;
                            }
                            // 流量弹窗不再显示
                            WeMediaFlowVerifyLogic.INSTANCE.flowVerifySucceed();
                            // 打开推荐应用
                            MarketUtil.openRecommendApp(buildOpenAppBean(getAdBean()));
                        }

                        // Left empty: a failed check leaves the app unopened and the flow-verify
                        // state unchanged.
                        @Override
                        public void verifyFailure(boolean unlock) {

                        }
                    });
                } else {
                    // 打开推荐应用
                    MarketUtil.openRecommendApp(buildOpenAppBean(getAdBean()));
                }
            } else {
                // 没网提示
                SoundUtil.getInstance().playNoWifi(App.get().curActivity);
            }
        }

    }

    /**
     * 转换数据
     *
     * @param bean
     */
    private OpenAppBean buildOpenAppBean(ADMediaBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(ADMediaBean)", new Class[]{ADMediaBean.class}, OpenAppBean.class);
        if (result.isSupported) {
            return (OpenAppBean) result.result;
        }
        // 数据为空，返回
        if (bean == null) {
            // Returns null for a null bean; otherwise maps link, key and name into a new
            // OpenAppBean.
            return null;
        }
        // 更新bean
        OpenAppBean openAppBean = new OpenAppBean(bean.getAppLink(), bean.getAppKey(), bean.getAppName());
        // Type "22" ties the opened app to this slot. describe comes from getAgeLabel, which reads
        // the cached adBean field rather than the argument.
        openAppBean.type = "22";
        openAppBean.describe = getAgeLabel();
        openAppBean.adId = bean.getAdID();
        // 自定义
        if (bean.getMediaType().equals("5")) {
            openAppBean.pushId = bean.getPushId();
            openAppBean.analysisBeanList = VideoOlAnalysis.buildPushAnalysis(openAppBean);
        } else {
            openAppBean.analysisBeanList = VideoOlAnalysis.buildDescribeAnalysis(openAppBean);
        }
        return openAppBean;
    }

    /**
     * 获取简介
     */
    private String getAgeLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty label when no data is cached.
        if (adBean == null) {
            return "";
        }
        // Media types accepted by isAgeCodeTwo get the all-ages label 通龄; all others derive a
        // range from getMediaAge.
        if (VideoOlAdUtil.isAgeCodeTwo(adBean.getMediaType())) {
            return "通龄";
        }
        return VideoOlAdUtil.getAgeRange(adBean.getMediaAge());
    }

    /**
     * 上报点击
     */
    private void sendClickEvent(String operate) {
        if (PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // 数据为空，不上报
        ADMediaBean bean = getAdBean();
        if (bean == null) {
            return;
        }

        // Custom push reports by push id, plus a map of app key to operate and a tcs source tag;
        // for example, push id 7 gives tcs "自定义推荐_7". Other types send the oid click mark followed
        // by several Umeng and Aiolos events carrying the operate label.
        if (bean.getMediaType().equals("5")) {
            // 点击事件
            UmengAnalytics.get().sendEvent("9aa286b3c8174e299db3c6a739effe7b", bean.getPushId() + "");
            // 创建map
            Map<String, String> map = new HashMap<>();
            map.put(bean.getAppKey(), operate);
            map.put("tcs", "自定义推荐_" + bean.getPushId());
            // 上报爱奥斯
            AiolosAnalytics.get().startTrack("ZMT007", map);
        } else {
            // 标记点击
            AppAdManager.get().sendAiolos4OidDataWithClick("22", bean.getOid());
            // 自定义事件：来源点按事件编码
            String eventId = BusinessUtil.checkDownloadMarket() ?
                    "ECD38E13179642D44064B4D7AA3599F1" : "62BFCD52DD50D85FAA3E03F3788B55B3";
            // The event id follows checkDownloadMarket, the same test handleClick uses to choose
            // between 跳转渠道 and 下载.
            UmengAnalytics.get().sendEventWithMap(eventId, getAgeLabel(), bean.getAdID());

            UmengAnalytics.get().sendEvent4Aiolos("12559D1C-2BCB-2A6E-ADFA-62617AEFFCDD", bean.getAppKey(), "");

            // 开始导流
            UmengAnalytics.get().startTrack("ZMT007", bean.getAppKey(), operate, "");

            // 上报爱奥斯事件
            UmengAnalytics.get().sendEvent4Aiolos("591CCDEC-D57E-E2B7-6DF4-21D282C874B7", operate, "");

            AiolosUtil.Companion.sendSelfSequenceEvent("Y0FE13F77_AA81_C87A_B904_44CD6BC5F8F6", adBean);
        }
    }

    /**
     * 上报曝光
     */
    private void reportExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], void.class).isSupported) {
            return;
        }

        // 已上报或数据为空，不上报
        ADMediaBean bean = getAdBean();
        // exposed is set before the branches below. A non-custom bean with an empty app key
        // therefore still counts as exposed and is never retried.
        if (exposed || bean == null) {
            return;
        }

        exposed = true;

        // 自定义
        if (bean.getMediaType().equals("5")) {
            // 曝光统计内容
            UmengAnalytics.get().sendEvent("2fc7a3dadef04b5b8cf1c0a304958401", bean.getPushId() + "");
        } else {
            if (TextUtils.isEmpty(bean.getAppKey())) {
                return;
            }
            // 标记曝光
            AppAdManager.get().sendAiolos4OidDataWithExposure("22", bean.getOid());
            // 自定义事件：来源事件编码
            String eventId = BusinessUtil.checkDownloadMarket() ?
                    "04B459F0A44D566359C295D6066D540C" : "0E2A91551F986FF29AA914DDBCEFFA3D";
            UmengAnalytics.get().sendEventWithMap(eventId, getAgeLabel(), bean.getAdID());

            // 上报爱奥斯事件
            UmengAnalytics.get().sendEvent4Aiolos("36CD6395-C926-1BC5-4B6F-29C70617AEFD", bean.getAppKey(), "");

            AiolosUtil.Companion.sendSelfSequenceEvent("B66C07EFC_9D1B_DB9C_92BD_E163CC31C9F1", adBean);
        }
    }

    /**
     * 获取bean;
     */
    public ADMediaBean getAdBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], ADMediaBean.class);
        if (result.isSupported) {
            return (ADMediaBean) result.result;
        }
        // Loads lazily: the slot "22" JSON is parsed with Gson only while nothing is cached. Empty
        // content leaves adBean null, so the next call tries again.
        if (adBean == null) {
            String content = BBAdSystemPao.getADData("22");
            BBLogUtil.d("getADMediaBean :" + content);
            if (!TextUtils.isEmpty(content)) {
                adBean = new Gson().fromJson(content, ADMediaBean.class);
            }
        }
        return adBean;
    }

    /**
     * 写入显示时间
     */
    private void recordShowTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "catch()", new Class[0], void.class).isSupported) {
            return;
        }
        // Requires showNum, ident and updateTime to be non-empty before anything is written.
        if (isBeanIncomplete()) {
            return;
        }
        // Key format is mediaType_22_ident; for example, type "3" with ident "a1" gives "3_22_a1".
        // It is built before the type-5 check, but only non-custom types use it.
        String pushID = adBean.getMediaType() + "_22_" + adBean.getIdent();

        // 自定义推荐位置，不计入显示时间
        if (adBean.getMediaType().equals("5")) {
            return;
        }
        BBAdSystemPao.writeShowTime(pushID, adBean.getUpdateTime(), adBean.getShowNum());
    }

    /**
     * 是否完整
     *
     * @return 返回 true ，不完整
     */
    private boolean isBeanIncomplete() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the field directly without the lazy load in getAdBean, so it reports incomplete
        // when nothing has been loaded yet.
        return adBean == null || TextUtils.isEmpty(adBean.getShowNum()) ||
                TextUtils.isEmpty(adBean.getIdent()) ||
                TextUtils.isEmpty(adBean.getUpdateTime());
    }


    /**
     * Restarts the current layout; has no effect before show().
     */
    public void startLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], void.class).isSupported) {
            return;
        }
        if (layout != null) {
            layout.start();
        }
    }

    /**
     * Pause releases the layout's task; resume below starts a new one.
     */
    public void pauseAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], void.class).isSupported) {
            return;
        }
        // 立即停止
        if (layout != null) {
            layout.release();
        }
    }

    public void resumeAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], void.class).isSupported) {
            return;
        }
        if (layout != null) {
            layout.start();
        }
    }

    /**
     * 启动推荐位APP
     */
    private void launchRecommendApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], void.class).isSupported) {
            return;
        }
        // 推荐应用是否已安装
        if (ApkUtil.isInstalled("com.ralbetec.jalnoren.recommendapp")) {
            // 是否是新版
            int recommendAppVersionCode = ApkUtil.getApkVersionCode("com.ralbetec.jalnoren.recommendapp");
            // Versions above 353 open straight at HomeActivity with extra type "4"; version 353
            // and below fall back to a plain launch.
            if (recommendAppVersionCode > 353) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                // 携带标签
                Bundle bd = new Bundle();
                bd.putString("type", "4");
                intent.putExtras(bd);

                ComponentName componentName = new ComponentName("com.ralbetec.jalnoren.recommendapp", "com.ralbetec.jalnoren.recommendapp.home.ui.HomeActivity");
                intent.setComponent(componentName);
                // Launched from App.get().curActivity, so a current activity has to be set when
                // the click arrives.
                App.get().curActivity.startActivity(intent);
            } else {
                // 启动APP
                ApkUtil.launchApp("com.ralbetec.jalnoren.recommendapp", false);
            }
        }
    }

    /**
     * Receives the new layout before its image, tag and click listener are applied, so the host
     * can attach it to its view tree first.
     */
    public interface Callback {
        /**
         * 返回布局
         *
         * @param layout 布局
         */
        void onLayoutReady(RecommendLayout layout);
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}

/*
 * Fetches the ad, media, third-party ad, payment and reward-video switch states from the server,
 * stores them locally and reports them to analytics. requestAdSwitch sends the app's channel,
 * package name, language, device manufacturer and version code through the ad manager service on
 * an RxJava IO scheduler. On success, handleOpenTypeData turns each group of the response into a
 * key-value map, writes all groups to SpUtil in one call and sends one analytics event per entry.
 * Only after that is the caller's ISwitchCallback told of success. A failed request skips storage
 * and passes an error string to the callback.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.interfaces.ISwitchCallback;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 开关状态接口
 */
public class AdSwitchHelper {

    private AdSwitchHelper() {}

    /**
     * The private constructor and this nested Holder give one shared instance, created on the
     * first getInstance call through JVM class initialization, which needs no explicit locking.
     */
    private static class Holder{
        private static final AdSwitchHelper instance = new AdSwitchHelper();
    }

    public static AdSwitchHelper getInstance() {
        return Holder.instance;
    }

    /**
     * 请求开关状态
     * @param callback  请求结果回调
     */
    public void requestAdSwitch(final ISwitchCallback callback) {
        final String url = UrlUtil.getAdSwitchUrl();
        String flag = "2";
        String channel = App.get().channel;
        String packName = App.get().packName;
        String language = UIUtil.getLanguageInt() + "";
        String phone = UIUtil.getDeviceManufacturer();
        String version = App.get().versionCode + "";

        // These locals only feed this log line; the request below reads App and UIUtil again, so
        // changing a local here does not change what is sent.
        BBLogUtil.e("requestOpenType data = " + flag + "|" + channel + "|" + packName + "|" + language + "|" + phone + "|" + version);
        BBLogUtil.ad("request ad switch");
        // subscribeOn moves the request onto the IO scheduler and no observeOn follows, so
        // onSuccess, onFail and the callback are not switched to the main thread here; callback
        // code that touches views has to switch threads itself.
        AdManagerManager.getAdManagerService()
                .requestOpenType(url, flag, App.get().channel, App.get().packName, UIUtil.getLanguageInt() + "", UIUtil.getDeviceManufacturer(), App.get().versionCode + "")
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<OpenTypeBean>() {
                    @Override
                    public void onSuccess(OpenTypeBean openTypeBean) {
                        super.onSuccess(openTypeBean);
                        BBLogUtil.ad("request ad switch success");
                        // Storage and reporting finish before onSwitchSuccess, so a callback that
                        // reads SpUtil sees the new values; success is still signalled when the
                        // status is not "1" and nothing was stored.
                        handleOpenTypeData(openTypeBean);
                        callback.onSwitchSuccess();
                    }

                    @Override
                    public void onFail(Response<OpenTypeBean> response, Throwable e) {
                        super.onFail(response, e);
                        BBLogUtil.ad("request ad switch fail" + e.getMessage());
                        // The callback always gets this fixed message; the throwable's message
                        // only goes to the log.
                        callback.onSwitchError("request ad switch fail");
                    }
                });
    }

    /**
     * 解析开关接口数据
     */
    private void handleOpenTypeData(OpenTypeBean openTypeBean) {
        // Only a status of exactly "1" is processed; any other status, null included, leaves the
        // stored switches untouched.
        String state = openTypeBean.getStatus();
        if ("1".equals(state)) {// 接口访问正常才处理
            BBLogUtil.ad(new Gson().toJson(openTypeBean, OpenTypeBean.class));
            OpenTypeBean.DataBean data = openTypeBean.getData();
            if (data != null) {
                // 直客广告总开关
                OpenTypeBean.DataBean.AdBean ad_switch = data.getAd();
                // 媒体平台
                OpenTypeBean.DataBean.MediaBean medias = data.getMedia();
                // 第三方广告开关
                OpenTypeBean.DataBean.ThirdAdBean thirdAdBean = data.getThirdAd();
                // 支付开关
                OpenTypeBean.DataBean.PayBean payBean = data.getPay();
                // 激励视频
                OpenTypeBean.DataBean.InspireBean inspireBean = data.getInspire();


                // 直客
                Map<String, String> adMap = buildAdParams(ad_switch);
                // buildPayParams can remove TAG_SOLD_OUT from SpUtil as a side effect, so that
                // removal happens before the merged map is written.
                Map<String, String> mediaMap = buildMediaParams(medias);
                Map<String, String> thirdMap = buildThirdAdParams(thirdAdBean);
                Map<String, String> payMap = buildPayParams(payBean);
                Map<String, String> inspireMap = buildInspireParams(inspireBean);
                // This group is reported before the putAll calls below mutate adMap; reporting it
                // afterwards would also file every media, third-party, payment and inspire entry
                // under 直客.
                reportSwitchEvents("直客", adMap);

                // Groups are merged in this order, so a key present in more than one group ends
                // with the value from the last group that has it.
                adMap.putAll(mediaMap);
                adMap.putAll(thirdMap);
                adMap.putAll(payMap);
                adMap.putAll(inspireMap);
                // All groups are written in one call, keyed by the map keys such as ad_banner,
                // banner, thirdad_banner_state and inspire_state.
                SpUtil.putStringMap(adMap);

                // 自媒体
                reportSwitchEvents("自媒体", mediaMap);
                // 第三方广告
                reportSwitchEvents("第三方广告", thirdMap);
                // 支付
                reportSwitchEvents("支付", payMap);
                // 激励视频
                reportSwitchEvents("激励视频", inspireMap);

            }
        }
    }

    /**
     * 上报开关事件
     */
    private void reportSwitchEvents(String name, Map<String, String> map) {
        // Each entry sends one event with the label built as key_value; for example,
        // ad_startup_state mapped to "1" sends ad_startup_state_1, and a null value sends
        // ad_startup_state_null through string concatenation. An empty map sends nothing.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            UmengAnalytics.get().sendEventWithMap("D56965EB25FC413890D66E3A2FFDC85D", name, entry.getKey() + "_" + entry.getValue());
        }
    }

    /**
     * 组装直客开关状态
     */
    private Map<String, String> buildAdParams(OpenTypeBean.DataBean.AdBean ad_switch) {
        // Values are copied from the server bean as strings; HashMap keeps null values, and these
        // are passed on to storage and reporting as null.
        Map<String, String> adMap = new HashMap<>();
        adMap.put("ad_banner", ad_switch.getBanner());
        adMap.put("ad_startup_state", ad_switch.getStartUp());
        adMap.put("ad_infix_state", ad_switch.getInfix());
        adMap.put("ad_parent_banner_state", ad_switch.getParentBanner());
        adMap.put("ad_paster_state", ad_switch.getPaster());
        adMap.put("ad_rest_state", ad_switch.getRest());
        adMap.put("ad_unlock_state", ad_switch.getUnlock());
        adMap.put("ad_custom_state", ad_switch.getCustom());
        adMap.put("ad_shutdown_state", ad_switch.getShutDown());
        adMap.put("parent_entry_state", ad_switch.getParentEntryState());
        // This key reads the public field directly instead of a getter.
        adMap.put("welcome_insert_state", ad_switch.welcomeInsertState);
        return adMap;
    }

    /**
     * 组装自媒体开关状态
     */
    private Map<String, String> buildMediaParams(OpenTypeBean.DataBean.MediaBean medias) {
        Map<String, String> mediaMap = new HashMap<>();
        mediaMap.put("banner", medias.getBanner());
        mediaMap.put("startup_state", medias.getStartUp());
        mediaMap.put("shutdown_state", medias.getShutDown());
        mediaMap.put("infix_state", medias.getInfix());
        mediaMap.put("welcome_re_state", medias.getWelcomeRe());
        mediaMap.put("game_re_state", medias.getGameRe());
        mediaMap.put("push_state", medias.getPush());
        mediaMap.put("box_state", medias.getBox());
        mediaMap.put("introduction_state", medias.getIntroduction());
        mediaMap.put("natural_state", medias.getNatural());
        mediaMap.put("mv_re_state", medias.getMvRe());
        mediaMap.put("download_state", medias.getDonwloadType());
        mediaMap.put("pay4ad_state", medias.getPay4Ad());
        mediaMap.put("ad_wall_state", medias.getAdWallState());
        mediaMap.put("box_style", medias.getBoxStyle());
        mediaMap.put("rest_story_state", medias.getStoryState());
        mediaMap.put("rest_app_state", medias.getAppState());
        mediaMap.put(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, medias.getAccompanyState());
        mediaMap.put(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE, medias.getActivityInspireState());
        return mediaMap;
    }

    /**
     * 组装第三方开关状态
     */
    private Map<String, String> buildThirdAdParams(OpenTypeBean.DataBean.ThirdAdBean thirdAd) {
        Map<String, String> map = new HashMap<>();
        map.put("thirdad_banner_state", thirdAd.getBanner());
        map.put("thirdad_startup_state", thirdAd.getStartUp());
        map.put("thirdad_network_state", thirdAd.getNetWork());
        map.put("thirdad_collect_state", thirdAd.getCollectState());
        map.put("thirdad_collect_ratio", thirdAd.getCollectRatio());
        map.put("startup_jump_url_area_full_state", thirdAd.getStartupJumpUrlAreaFullState());
        // When ApkUtil.isDuerosApp() is true, admanager_4 is forced to "1" whatever the server
        // sent; otherwise it takes the server's close-banner state.
        if (ApkUtil.isDuerosApp()) {
            map.put("admanager_4", "1");
        } else {
            map.put("admanager_4", thirdAd.getCloseBannerState());
        }
        return map;
    }

    /**
     * 组装支付开关状态
     */
    private Map<String, String> buildPayParams(OpenTypeBean.DataBean.PayBean payBean) {
        Map<String, String> map = new HashMap<>();
        map.put("pay4ad_state2", payBean.getVipState());
        // A VIP state of exactly "1" clears the TAG_SOLD_OUT entry; any other value, null
        // included, leaves it as it was.
        if ("1".equals(payBean.getVipState())) {
            SpUtil.remove("TAG_SOLD_OUT");
        }
        map.put("ali_pay_state", payBean.getAliPayState());
        map.put("baidu_pay_state", payBean.getBdPayState());
        map.put("weixin_pay_state", payBean.getWxPayState());
        BBLogUtil.ad(payBean.getVipState() + " == " + payBean.getAliPayState() + " == " + payBean.getBdPayState() + " == " + payBean.getWxPayState());
        return map;
    }

    /**
     * 组装激励视频开关状态
     */
    private Map<String, String> buildInspireParams(OpenTypeBean.DataBean.InspireBean inspireBean) {
        Map<String, String> map = new HashMap<>();
        // The inspire group contributes a single key.
        map.put("inspire_state", inspireBean.getInspireState());
        BBLogUtil.ad(inspireBean.getInspireState());
        return map;
    }
}

/*
 * Supplies ad configuration from three sources: values saved in SpUtil, a built-in default chosen
 * by build and channel, and a remote config fetched over the network. requestAdConfig runs the
 * request on an IO thread and, on the main thread, splits the first returned map by numeric key
 * into separate lists, handing each list to its own IAdConfigCallback method. The helper is a
 * single shared instance, and each request replaces the stored callback.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.interfaces.IAdConfigCallback;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Description：广告配置帮助类 <br>
 */
public class AdConfigHelper {

    private IAdConfigCallback callback;

    private AdConfigHelper() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * builds the instance only once even with concurrent callers.
     */
    private static class Holder {
        private static final AdConfigHelper instance = new AdConfigHelper();
    }

    public static AdConfigHelper getInstance() {
        return Holder.instance;
    }

    /**
     * 获取本地已保存配置
     */
    public static AdConfigItemBean getSavedAdConfigItem() {
        // Missing keys fall back to type 0, frequency 5 and empty IDs, so a device that never
        // saved a config still gets a bean with no null fields.
        String adType = SpUtil.getString("SU_AT", "0");
        String adFrequency = SpUtil.getString("SU_AF", "5");
        String adId = SpUtil.getString("SU_AI", "");
        String adUnitId = SpUtil.getString("SU_UI", "");
        return new AdConfigItemBean(adType, adFrequency, adId, adUnitId);
    }

    /**
     * 获取内置默认广告配置
     */
    public static AdConfigItemBean getDefaultAdConfigItem() {
        // Checks run top to bottom and the first match wins. A vivo build where
        // isCombinedTransport is true gets 14 and 5, other vivo builds get 2 and 5, and a build
        // that matches nothing ends at 2 and 5.
        if (ApkUtil.isLY()) {
            return new AdConfigItemBean("2", "5");
        } else if (ChannelUtil.isOppo()) {
            return new AdConfigItemBean("11", "5");
        } else if (ChannelUtil.isVivo()) {
            if (ApkUtil.isCombinedTransport()) {
                return new AdConfigItemBean("14", "5");
            } else {
                return new AdConfigItemBean("2", "5");
            }
        } else if (ChannelUtil.isHuawei4SDK()) {
            return new AdConfigItemBean("0", "7");
        } else if (ApkUtil.isInternationalApp()) {
            return new AdConfigItemBean("8", "7");
        } else {
            return new AdConfigItemBean("2", "5");
        }
    }

    /**
     * 请求广告配置
     */
    public void requestAdConfig(IAdConfigCallback callback) {
        this.callback = callback;

        String url = UrlUtil.getAdConfigUrl();
        String pack = App.get().packName;
        String app = App.get().channel;
        // The version code and, below, the language number are sent as their decimal text; for
        // example, 105 becomes "105".
        String ver = App.get().versionCode + "";

        String lang = UIUtil.getLanguageInt() + "";
        String dev = UIUtil.getDeviceManufacturer();

        BBLogUtil.ad("request ad config");

        // The request runs on an IO thread, and every callback below is invoked on the Android
        // main thread.
        AdManagerManager.getAdManagerService().getAdConfig(url, "2", pack, ver, app, lang, dev)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<AdConfigBean>() {

                               @Override
                               public void onSuccess(AdConfigBean bean) {
                                   super.onSuccess(bean);
                                   BBLogUtil.d("requestAdConfig onSuccess");
                                   // Only status 1 counts as success. Any other status yields the
                                   // single error response code error and none of the list
                                   // callbacks.
                                   if ("1".equals(bean.getStatus())) {

                                       BBLogUtil.ad(new Gson().toJson(bean, AdConfigBean.class));

                                       List<Map<String, List<AdConfigItemBean>>> data = bean.getData();
                                       if (CollectionUtil.isEmpty(data)) {
                                           callback.onConfigError("response data empty");
                                       } else {

                                           // Only the first map of the data list is read; any
                                           // further maps are ignored.
                                           Map<String, List<AdConfigItemBean>> config = data.get(0);

                                           //banner配置
                                           List<AdConfigItemBean> banner = config.get("17");
                                           // An empty banner list reports an error but does not
                                           // return, so the same response can bring onConfigError
                                           // followed by all the callbacks below.
                                           if (CollectionUtil.isEmpty(banner)) {
                                               callback.onConfigError("response banner data empty");
                                           } else {
                                               callback.onFilterLoaded(banner);
                                           }

                                           // These lists are passed on unchecked. A key missing
                                           // from the map gives null, so each callback must cope
                                           // with a null list.
                                           List<AdConfigItemBean> config1 = config.get("1");
                                           callback.onConfigLoaded(config1);

                                           List<AdConfigItemBean> click4 = config.get("30");
                                           List<AdConfigItemBean> back4 = config.get("31");
                                           callback.onConfigChanged(click4, back4);

                                           List<AdConfigItemBean> native3 = config.get("32");
                                           callback.onNewConfigLoaded(native3);

                                           List<AdConfigItemBean> native1 = config.get("21");
                                           callback.onPriorityLoaded(native1);

                                           List<AdConfigItemBean> interstitial = config.get("27");
                                           callback.onRetryLoaded(interstitial);

                                           List<AdConfigItemBean> reward = config.get("2");
                                           callback.onConfigUpdated(reward);
                                       }
                                   } else {
                                       callback.onConfigError("response code error");
                                   }
                               }

                               @Override
                               public void onFail(Response<AdConfigBean> response, Throwable e) {
                                   super.onFail(response, e);
                                   BBLogUtil.d("requestAdConfig onFail = " + e.getMessage());
                                   // Any failure reported by the observer reaches the callback
                                   // only as the fixed message request ad fail; the cause is
                                   // logged, not passed on.
                                   callback.onConfigError("request ad fail");

                               }
                           }
                );
    }
}

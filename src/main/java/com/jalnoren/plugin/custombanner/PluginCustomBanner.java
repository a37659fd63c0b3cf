package com.jalnoren.plugin.custombanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.custombanner.analysis.CustomBannerAnalysis;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.bean.OpenAppBean;

import java.util.Collections;
import java.util.List;

/**
 * The custom banner ("CustomBanner", advertiser type "99" in the BannerB chain): answers the native
 * ad request with the own banner ad of place "17" from the own-ad system; a click opens the
 * promoted app in the market with the custom banner's analysis list.
 */
public class PluginCustomBanner extends AppModule<IBannerV2> implements IBannerV2 {

    public PluginCustomBanner(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.CustomBanner;
    }

    @Override
    public IBannerV2 getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "自定义Banner";
    }

    @Override
    public boolean checkBannerB(AdConfigItemBean bean) {
        return bean != null && "99".equals(bean.getAdvertiserType());
    }

    @Override
    public void makeNativeAdRequest(AdConfigItemBean adConfigItemBean, final NativeAdListener adListener) {
        ADMediaBean media = null;
        String json = BBAdSystemPao.getADData("17");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<ADMediaBean> list = new Gson().fromJson(json.startsWith("{") ? "[" + json + "]" : json,
                        new TypeToken<List<ADMediaBean>>() {}.getType());
                if (list != null && !list.isEmpty()) {
                    media = list.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (media == null) {
            adListener.onAdLoadFail(NativeAdListener.ERROR_NO_AD);
            return;
        }
        adListener.onAdLoad(Collections.<NativeAdResponse>singletonList(new CustomBannerResponse(adConfigItemBean, media, adListener)));
    }

    /** One own banner ad as a native ad response. */
    static class CustomBannerResponse extends NativeAdResponse {
        private final AdConfigItemBean config;
        private final ADMediaBean media;
        private final NativeAdListener listener;

        CustomBannerResponse(AdConfigItemBean config, ADMediaBean media, NativeAdListener listener) {
            this.config = config;
            this.media = media;
            this.listener = listener;
        }

        @Override
        public void onHandleClick(View clickView) {
            OpenAppBean openAppBean = new OpenAppBean();
            openAppBean.appKey = TextUtils.isEmpty(media.getAppKey()) ? CustomBannerAnalysis.appKey : media.getAppKey();
            openAppBean.appName = media.getAppName();
            openAppBean.url = media.getAppLink();
            openAppBean.adId = media.getAdID();
            openAppBean.type = "17";
            openAppBean.analysisBeanList = CustomBannerAnalysis.buildAnalysisList(openAppBean);
            MarketUtil.openRecommendApp(openAppBean);
            listener.onAdClick();
        }

        @Override
        public String getAdType() {
            return "99";
        }

        @Override
        public String getAppId() {
            return config == null ? "" : config.getAdAppId();
        }

        @Override
        public String getUnitId() {
            return config == null ? "" : config.getAdUnitId();
        }

        @Override
        public String getTitle() {
            return media.getAppName();
        }

        @Override
        public String getDesc() {
            return media.getAdInfo();
        }

        @Override
        public String getImageUrl() {
            return TextUtils.isEmpty(media.getLocalImagePath()) ? media.getAppImagePath() : media.getLocalImagePath();
        }

        @Override
        public String getIconUrl() {
            return media.getAppImagePath();
        }

        @Override
        public boolean isDownloadApp() {
            return true;
        }

        @Override
        public void destroy() {
        }

        @Override
        public void onExplore(View view, List<View> list) {
        }
    }
}

/*
 * Serves one own ad to two entry points: a single native ad response for a NativeAdListener, and a
 * ready-made banner view for an IBannerCallback. Both read the place-"17" data afresh through
 * getOwnBannerAd on every request, so nothing is cached between requests. Both send a click
 * through openInMarketAfterVerify, which may show the parental gate first; then openInMarket
 * builds the OpenAppBean that MarketUtil opens. Config acceptance is the same for both chains
 * because checkBanner delegates to checkBannerB.
 */
package com.jalnoren.plugin.custombanner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.custombanner.analysis.CustomBannerAnalysis;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.bean.OpenAppBean;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

import java.util.Collections;
import java.util.List;

/**
 * The custom banner ("CustomBanner", advertiser type "99"): answers the native ad request of the
 * BannerB chain, and the banner request of the ad manager (its own-ad placeholder "99"), with the
 * own banner ad of place "17" from the own-ad system; a click opens the promoted app in the market
 * with the custom banner's analysis list, behind the parental gate when the ad asks for it.
 */
public class PluginCustomBanner extends AppModule<IBannerV2> implements IBannerV2, IBanner {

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
        // A null config is refused. Only advertiser type "99" is taken, the same value
        // CustomBannerResponse reports as its ad type.
        return bean != null && "99".equals(bean.getAdvertiserType());
    }

    @Override
    public boolean checkBanner(AdConfigItemBean bean) {
        return checkBannerB(bean);
    }

    @Override
    public void makeNativeAdRequest(AdConfigItemBean adConfigItemBean, final NativeAdListener adListener) {
        // The answer is synchronous: the listener hears either onAdLoadFail or onAdLoad before
        // this method returns. The list always holds exactly one response, wrapping the first ad
        // entry.
        ADMediaBean media = getOwnBannerAd();
        if (media == null) {
            adListener.onAdLoadFail(NativeAdListener.ERROR_NO_AD);
            return;
        }
        adListener.onAdLoad(Collections.<NativeAdResponse>singletonList(new CustomBannerResponse(adConfigItemBean, media, adListener)));
    }

    /**
     * The own banner ad as a banner view: its picture with the app's name; a tap opens the app in
     * the market (after the parental gate when the ad asks for it). Without an own banner ad there
     * is no view and the callback hears why.
     */
    @Override
    public View createBannerView(final AdConfigItemBean bean, final IBannerCallback callback) {
        // The ad is fetched once here and captured by the click listener, so a tap opens the ad
        // that was shown even if the own-ad data changes later.
        final ADMediaBean media = getOwnBannerAd();
        if (media == null) {
            callback.onErrorDG(NativeAdListener.ERROR_NO_AD);
            return null;
        }
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With width 0 and weight 1, the picture takes whatever width the name text leaves in the
        // row. The padding of 16 on each side of the name is in pixels.
        view.addView(picture, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView name = new TextView(context);
        name.setText(media.getAppName());
        name.setTextColor(Color.BLACK);
        name.setPadding(16, 0, 16, 0);
        view.addView(name);
        // getImageUrl prefers the local path over the remote address.
        ImageLoaderManager.getInstance().loadImage(picture, getImageUrl(media));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInMarketAfterVerify(media);
                // The click is reported at once, whether or not the parental gate later passes, so
                // onClick does not mean the market actually opened.
                callback.onClick(getModuleName(), bean);
            }
        });
        // View.post holds the runnable until the view is attached, so exposure is reported once
        // the banner is in a window, not when it is built.
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onExposureDG();
            }
        });
        return view;
    }

    /** The own-ad system's ad of place "17", or null. */
    private static ADMediaBean getOwnBannerAd() {
        // Accepts either one JSON object or an array. An object "{…}" is wrapped into "[{…}]" so a
        // single List parse covers both, and only the first element is used. Empty data, an empty
        // array or any parse exception gives null, which both callers report as ERROR_NO_AD.
        String json = BBAdSystemPao.getADData("17");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<ADMediaBean> list = new Gson().fromJson(json.startsWith("{") ? "[" + json + "]" : json,
                        new TypeToken<List<ADMediaBean>>() {}.getType());
                if (list != null && !list.isEmpty()) {
                    return list.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** The downloaded picture when there is one, else the picture's address. */
    private static String getImageUrl(ADMediaBean media) {
        return TextUtils.isEmpty(media.getLocalImagePath()) ? media.getAppImagePath() : media.getLocalImagePath();
    }

    /** Opens the app in the market; an ad that asks for it goes through the parental gate first. */
    private static void openInMarketAfterVerify(final ADMediaBean media) {
        // A gate that fails or is cancelled opens nothing and is not reported back to the caller;
        // the click has already been counted.
        if (!BusinessAdUtil.isHaveToParentVerify(media.getIsParentVerify())) {
            openInMarket(media);
            return;
        }
        VerifyPao.showVerify(1, 8117, "17", new VerifyListener() {
            @Override
            public void verifySuccessful() {
                openInMarket(media);
            }

            @Override
            public void verifyFailure(boolean isCancel) {
            }
        });
    }

    private static void openInMarket(ADMediaBean media) {
        OpenAppBean openAppBean = new OpenAppBean();
        // An ad without its own app key falls back to CustomBannerAnalysis.appKey.
        openAppBean.appKey = TextUtils.isEmpty(media.getAppKey()) ? CustomBannerAnalysis.appKey : media.getAppKey();
        openAppBean.appName = media.getAppName();
        openAppBean.url = media.getAppLink();
        openAppBean.adId = media.getAdID();
        openAppBean.type = "17";
        // This is built last, after every other field is set, because buildAnalysisList receives
        // the finished bean.
        openAppBean.analysisBeanList = CustomBannerAnalysis.buildAnalysisList(openAppBean);
        MarketUtil.openRecommendApp(openAppBean);
    }

    /** One own banner ad as a native ad response. */
    static class CustomBannerResponse extends NativeAdResponse {
        /**
         * config may be null; getAppId and getUnitId then answer an empty string instead of
         * failing.
         */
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
            // This is the same click path as the banner view: the gate may hold back the market
            // page, but onAdClick is reported straight away.
            openInMarketAfterVerify(media);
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
            // Uses the banner view's choice of the local picture first; getIconUrl, by contrast,
            // always gives the remote address.
            return PluginCustomBanner.getImageUrl(media);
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

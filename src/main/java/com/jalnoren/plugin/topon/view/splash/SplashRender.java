/*
 * Renders a TopOn native ad as a self-drawn splash screen. createView records the network type and
 * inflates the splash layout; renderAdView then binds the child views, picks either the ad's own
 * media view or a picture-with-text layout, sets the ad tip image, records statistics and notifies
 * the show callback. The network type stored by createView decides both the tip image and the
 * event name, so createView must run before renderAdView.
 */
package com.jalnoren.plugin.topon.view.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jalnoren.app.App;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.topon.R;
import com.jalnoren.plugin.topon.analysis.StatisticalManager;
import com.jalnoren.plugin.topon.analysis.TopOnAnalysisUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 开屏自渲染。
 */
public class SplashRender implements ATNativeAdRenderer<CustomNativeAd> {
    private AppCompatImageView adImage;
    private AppCompatImageView backgroundImage;
    private LinearLayout descriptionLayout;
    private TextView recommendView;
    private TextView titleView;
    private TextView descriptionView;
    private View rootView;
    private FrameLayout contentLayout;
    private CustomNativeAd nativeAd;
    /**
     * Set by createView. A value of 0 makes getAdSourceName return an empty name, and any value
     * other than 8 or 15 gets the third tip image in layoutAdTip.
     */
    private int networkType;
    /**
     * May be null; renderAdView checks it before calling onCreate.
     */
    private IShowOpenScreenCallback showCallback;
    private AppCompatImageView experienceImage;
    private AppCompatImageView adTipImage;
    private String placementId;

    public SplashRender(IShowOpenScreenCallback showCallback, String placementId) {
        this.showCallback = showCallback;
        this.placementId = placementId;
    }

    /**
     * Runs for both media and picture ads, after bindViews has found adTipImage; the image chosen
     * here is then passed to BusinessAdUtil together with this renderer's placement id.
     */
    private void layoutAdTip(){
        // 适配 ad_tip_splash
        LayoutUtil.adapterView4RL(adTipImage, 119.0F, 43.0F, 0F, 807.0F, 30F, 0F);
        // 8: 广点通, 15: 头条, 其他: 百度
        if (networkType == 8) {
            adTipImage.setImageResource(R.mipmap.plugin_at_gdt_ad_tip);
        } else if (networkType == 15) {
            adTipImage.setImageResource(R.mipmap.plugin_at_toutiao_ad_tip);
        } else {
            adTipImage.setImageResource(R.mipmap.plugin_at_baidumobads_ad_tip);
        }
        //显示广告标签
        BusinessAdUtil.showAdTip("24", placementId, adTipImage);
    }

    /**
     * Must run before any method that touches the view fields, since they stay null until they are
     * looked up in rootView here.
     */
    private void bindViews() {
        adImage = rootView.findViewById(R.id.iv_ad);
        backgroundImage = rootView.findViewById(R.id.iv_bg);
        descriptionLayout = rootView.findViewById(R.id.ll_des);
        recommendView = rootView.findViewById(R.id.tv_recommend);
        titleView = rootView.findViewById(R.id.tv_title);
        descriptionView = rootView.findViewById(R.id.tv_des);
        experienceImage = rootView.findViewById(R.id.iv_experience);
        contentLayout = rootView.findViewById(R.id.ly_content);
        adTipImage = rootView.findViewById(R.id.iv_splash_ad_tip);
    }

    /**
     * Only the picture-with-text path calls this. Most sizes are multiplied by scale, while some
     * arguments such as 88, 72, 475 and 100 are passed unscaled. Example: with heightUnit 1920,
     * scale is 1, so the recommend text size is 60 and the title size is 51; with heightUnit 960
     * they become 30 and 25, because the int cast truncates 25.5.
     */
    private void layoutViews() {
        float heightUint = App.getPhoneConf().heightUnit;

        // 适配背景图
        LayoutUtil.adapterView4RL(backgroundImage, heightUint, 900 * heightUint / 1920);
        // 适配 ad_image
        float scale = App.getPhoneConf().heightUnit * 1.0f / 1920f;
        LayoutUtil.adapterView4RL(adImage, 890 * scale, 496 * scale, 234 * scale, 210 * scale, 0, 0);
        // 推荐
        LayoutUtil.adapterTextSize(recommendView, (int) (20 * scale * 3));
        LayoutUtil.adapterView4LL(recommendView, 0, 0, 88, 222 * scale, 0, 0);
        // 标题
        LayoutUtil.adapterTextSize(titleView, (int) (17 * scale * 3));
        LayoutUtil.adapterView4LL(titleView, 0, 0, 88, 40 * scale, 0, 0);
        // 描述
        descriptionView.setLineSpacing(0, 1.3F);
        LayoutUtil.adapterTextSize(descriptionView, (int) (10 * scale * 3));
        LayoutUtil.adapterView4LL(descriptionView, 475, 100, 88, 20 * scale, 0, 0);
        // 免费体验
        LayoutUtil.adapterView4LL(experienceImage, 328 * scale, 148 * scale, 72, 40 * scale, 0, 0);
    }

    /**
     * A non-express ad, or an express ad without a media view, falls back to the picture layout.
     */
    private boolean isMediaAd() {
        return nativeAd != null && nativeAd.isNativeExpress() && nativeAd.getAdMediaView() != null;
    }

    /**
     * Shows exactly one of the two content modes: either the media frame, or the picture,
     * background and text block.
     */
    private void updateContentVisibility() {
        if (isMediaAd()) {
            adImage.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            adImage.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            descriptionLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(Context context, int networkType) {
        this.networkType = networkType;
        // Inflated without a parent; renderAdView later receives this view and looks up its
        // children.
        return LayoutInflater.from(context).inflate(R.layout.plugin_at_layout_open_screen_lan, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        rootView = view;
        nativeAd = customNativeAd;
        // A null ad stops here before any views are bound, so no tip, statistics or callback
        // happen.
        if (nativeAd == null) {
            return;
        }
        bindViews();
        updateContentVisibility();
        if (isMediaAd()) {
            View adMediaView = nativeAd.getAdMediaView();
            // -1 is MATCH_PARENT on both sides, so the media view fills the frame.
            contentLayout.addView(adMediaView, new ViewGroup.LayoutParams(-1, -1));
        } else {
            bindAdData(nativeAd);
        }

        layoutAdTip();

        // The name comes from networkType; for unmatched types an empty string is sent.
        TopOnAnalysisUtil.sendSingleEvent(getAdSourceName());
        StatisticalManager.INSTANCE.showNativeAd(customNativeAd,this.networkType);
        if (showCallback != null) {
            // Fires on every render with a non-null ad, in both content modes.
            showCallback.onCreate("TopOn_Splash_Native");
        }
    }

    private void bindAdData(CustomNativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        titleView.setText(nativeAd.getTitle());
        descriptionView.setText(nativeAd.getDescriptionText());
        // With an empty or null URL no load is requested, and adImage keeps what the layout gave
        // it.
        if (!TextUtils.isEmpty(nativeAd.getMainImageUrl())) {
            ImageLoaderManager.getInstance().loadImage(adImage, nativeAd.getMainImageUrl(),
                    new ImageLoadConfig.Builder().setAsBitmap(true).setPlaceHolderResId(R.mipmap.plugin_at_native_splash_defalut_bg).build());
        }
        layoutViews();

    }

    /**
     * Maps the network type to an event name. Only 22, 15 and 8 have names; 0 and every other
     * value give an empty string. The type is logged through BBLogUtil.e on each call.
     */
    public String getAdSourceName() {
        String adName = "";
        BBLogUtil.e(" getAdInfoStr networkType = " + networkType);
        if (networkType == 0) {
            return "";
        }
        if (networkType == 22) {//百度
            adName = "Baidu_Splash_Native";
        } else if (networkType == 15) {//头条
            adName = "TT_Splash_Native";
        } else if (networkType == 8) {//广点通
            adName = "GDT_Splash";
        }
        return adName;
    }
}

/*
 * Shows one native ad from KsAdSDK as a banner built from an inflated layout with an icon, a title
 * and a description. The constructor stores the config and callback, inflates the views hidden and
 * then calls startLogic. loadAd reports the request, and on success setAdInfo starts an
 * asynchronous bitmap load, fills the text and calls bindAdView. bindAdView shows the banner,
 * registers the main layout with the SDK and builds materialInfo. The SDK's click and show
 * callbacks use materialInfo to send reports. Every failure goes through loadAdFail to
 * callback.onError, tagged "KS_Banner_Native".
 */
package com.jalnoren.plugin.kuaishouad.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.MaterialInfoBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.kuaishouad.R;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.UIUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 【描述】：原生广告样式
 */
public class NativeBannerView extends BaseBanner {
    private ViewGroup container;
    private RelativeLayout mainLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private ImageView adTipView;
    /**
     * Rebuilt for each bound ad by buildMaterialInfo. The interaction callbacks read it to send
     * click and exposure reports.
     */
    private MaterialInfoBean materialInfo;
    private AdConfigItemBean adConfig;
    private IBannerCallback callback;

    /**
     * adConfig must be assigned before initViews, because initViews reads its logo type to set up
     * the ad tip.
     */
    public NativeBannerView(Context context, AdConfigItemBean adConfig, IBannerCallback callback) {
        super(context);
        this.adConfig = adConfig;
        this.callback = callback;

        initViews();

        startLogic();
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // The request is reported before the load manager is checked, so a failed attempt still
        // produces onRequest followed by onError.
        callback.onRequest("KS_Banner_Native", null);
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            BBLogUtil.i("KS_Banner_Native", "loadNativeAd loadManager is null");
            loadAdFail("loadManager is null");
            return;
        }
        // The configured unit id must parse as a long; otherwise this throws before any SDK
        // request is made. Like NativeAdRequest, this code reports a failure when the load
        // manager is null.
        long adUnitId = Long.parseLong(adConfig.getAdUnitId());

        loadManager.loadNativeAd(new KsScene.Builder(adUnitId).adNum(1).build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                BBLogUtil.i("KS_Banner_Native", "loadNativeAd onError:" + i + "_" + s);
                loadAdFail(i + "_" + s);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    BBLogUtil.i("KS_Banner_Native", "loadNativeAd onNativeAdLoad:⾴告数据为空");
                    loadAdFail("⾴告数据为空");
                } else {
                    BBLogUtil.i("KS_Banner_Native", "loadNativeAd onNativeAdLoad");
                    // Success is reported to the callback before any view is filled. Only the
                    // first ad in the list is shown.
                    callback.onAdLoaded("KS_Banner_Native");
                    setAdInfo(list.get(0));
                }
            }
        });
    }

    @Override
    public void loadAdFail(String msg) {
        super.loadAdFail(msg);
        callback.onError("KS_Banner_Native", msg);
    }

    /**
     * 设置广告显示的内容
     */
    private void setAdInfo(final KsNativeAd nativeAd) {
        // Uses the same image-then-icon fallback as NativeAdRequest.getImageUrl. When neither
        // gives a URL, no bitmap is loaded and the icon is left as it is. The bitmap loads
        // asynchronously, so the text and click binding below do not wait for it.
        String imgUrl = null;
        List<KsImage> imageList = nativeAd.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            imgUrl = imageList.get(0).getImageUrl();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = nativeAd.getAppIconUrl();
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderManager.getInstance().loadBitmap(App.get(), imgUrl, new BitmapLoaderListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A failed bitmap load is ignored, and the banner still shows its text.
                    showIcon(iconView, bitmap);
                }

                @Override
                public void onError() {
                }
            });
        }
        setTextInfo(nativeAd);
        bindAdView(nativeAd);
    }

    /**
     * 填充文本信息
     */
    private void setTextInfo(KsNativeAd nativeAd) {
        // Type-1 ads show the app name. Every other type shows the fixed recommendation text.
        if (nativeAd.getInteractionType() == 1) {     //应用名字+描述
            titleView.setText(nativeAd.getAppName());
        } else {
            titleView.setText("今日推荐");
        }
        descView.setText(nativeAd.getAdDescription());
    }

    private void bindAdView(KsNativeAd nativeAd) {
        // The banner counts as loaded and becomes visible when it binds, not when the icon bitmap
        // arrives.
        loadAdSuccess();
        container.setVisibility(View.VISIBLE);
        // Only the main layout is clickable, and the same layout is the view the SDK tracks.
        List<View> clickViewList = new ArrayList<>();

        clickViewList.add(mainLayout);
        nativeAd.registerViewForInteraction(mainLayout, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // A click goes to both the host callback and the material bean's click report.
                callback.onClick("KS_Banner_Native", null);
                materialInfo.sendClick();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                // The material exposure is sent when the SDK reports a show. This is separate from
                // the callback exposure sent at binding below.
                materialInfo.sendExposure();
            }
        });

        buildMaterialInfo(nativeAd);
        callback.onCreate("KS_Banner_Native");
        // The callback's exposure is reported right after binding, whether or not the SDK has
        // reported a show yet.
        callback.onExposure("KS_Banner_Native", null);

    }

    /**
     * 初始化UI布局
     */
    private void initViews() {
        // With this as the root, View.inflate attaches the layout and returns this. So container
        // is the banner itself, and hiding it keeps the whole banner invisible until bindAdView.
        container = (ViewGroup) View.inflate(getContext(), R.layout.plugin_kuaishouad_layout_native_banner, this);
        container.setVisibility(INVISIBLE);
        mainLayout = findViewById(R.id.rl_main);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_des);
        adTipView = findViewById(R.id.iv_ad_tip);
        // The ad tip uses the same fixed type code as NativeAdRequest, together with the
        // configured logo type.
        BusinessAdUtil.showAdTip("32", adConfig.getLogoType(), adTipView);
    }

    /**
     * 设置icon显示
     */
    private void showIcon(ImageView imageView, Bitmap bitmap) {
        iconView.setVisibility(VISIBLE);
        // Keeps the bitmap's aspect ratio at a 40dp unit height. For example, if dip2Px(40)
        // returns 120, a 300x100 bitmap gives a width of 3.0 * 120 = 360 px.
        float unitHeight = UIUtil.dip2Px(40);
        float unitWidth = (bitmap.getWidth() * 1.0f / bitmap.getHeight()) * unitHeight;
        imageView.getLayoutParams().width = LayoutUtil.float2Int(unitWidth);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 构建物料
     */
    private void buildMaterialInfo(KsNativeAd nativeAd) {
        // image stays null when there is no image list. Unlike setAdInfo, there is no fallback to
        // the icon here.
        String image = null;
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            image = nativeAd.getImageList().get(0).getImageUrl();
        }
        // The bean combines the ad's description, action text, icon and first image with the
        // advertiser text for type "32", the configured app and unit ids, and a fixed "17".
        materialInfo = new MaterialInfoBean(nativeAd.getAdDescription()
                , nativeAd.getActionDescription()
                , nativeAd.getAppIconUrl()
                , image
                , BusinessAdUtil.getCnStrWithAdvertiser("32")
                , adConfig.getAdAppId()
                , adConfig.getAdUnitId()
                , "17");
    }
}

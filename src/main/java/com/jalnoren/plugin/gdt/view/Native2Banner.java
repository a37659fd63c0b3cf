/*
 * Shows one native ad from the GDT SDK (com.qq.e) as a banner with an icon, a title and a
 * description, on top of BaseBanner. The constructor creates the NativeUnifiedAD and its load
 * listener before calling startLogic, and loadAd then requests one ad. When an ad arrives, the
 * listener swaps in a freshly inflated layout and binds the ad to it. It fills the views, reports
 * load, create and exposure to the IBannerCallback, then calls loadAdSuccess; an empty result or
 * an SDK error goes through loadAdFail. adData and materialInfo are shared by the load listener,
 * the render step and the click listener, and onDestroy releases adData.
 */
package com.jalnoren.plugin.gdt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.bean.MaterialInfoBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.gdt.R;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.UIUtil;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：原生2模板banner
 */
public class Native2Banner extends BaseBanner {

    /**
     * Receives request, load, exposure, click and error events, all tagged GDT_Banner_Native;
     * loadAd and loadAdFail skip it when null.
     */
    private IBannerCallback callback;
    /**
     * First ad from the latest load; replaced on each successful load and destroyed in onDestroy.
     */
    public NativeUnifiedADData adData;
    /**
     * Created once by loadNativeAd; loadAd dereferences it, so it must exist before any loadAd
     * call.
     */
    private NativeUnifiedAD nativeAd;
    private View bannerView;
    private String appId;
    private String placeId;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private RelativeLayout clickLayout;
    private NativeAdContainer adContainer;
    /**
     * Built by reportExposure at the end of renderAd and reused by the click listener to send the
     * matching click report; null until the first render.
     */
    private MaterialInfoBean materialInfo;

    public Native2Banner(Context context, String _appId, String _placeId, int type,
                         IBannerCallback callback) {
        super(context);
        appId = _appId;
        placeId = _placeId;
        this.callback = callback;
        // Runs before startLogic so nativeAd and its listener already exist when startLogic runs.
        loadNativeAd(_appId, _placeId);
        startLogic();
    }

    @Override
    public void loadAd() {
        super.loadAd();
        if (callback != null) {
            callback.onRequest("GDT_Banner_Native", null);
        }
        // Asks the SDK for exactly one ad; the result arrives in the NativeADUnifiedListener
        // created in loadNativeAd.
        nativeAd.loadData(1);
    }

    @Override
    public void loadAdFail(String error) {
        super.loadAdFail(error);
        if (callback != null) {
            callback.onError("GDT_Banner_Native", error);
        }
    }

    /**
     * 当前页面销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adData stays null until a load succeeds, so a banner destroyed before any ad arrives has
        // nothing to release.
        if (null != adData) {
            adData.destroy();
        }
    }

    /** 广告渲染方法 */
    private void renderAd() {
        // Only clickLayout is handed to the SDK as a clickable view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(clickLayout);
        adData.bindAdToView(App.get(), adContainer, null, clickableViews);
        //广告监听
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
            }

            @Override
            public void onADClicked() {
                // materialInfo is still null if a click arrives before reportExposure ran; the
                // callbacks fire either way.
                if (materialInfo != null) {
                    materialInfo.sendClick();
                }
                callback.onClick("GDT_Banner_Native", null);
                callback.onLeaveApp("GDT_Banner_Native");
            }

            @Override
            public void onADError(AdError error) {
                // Both branches go through loadAdFail, which forwards the message to
                // callback.onError; a null error gets a fixed message instead.
                if (error == null) {
                    loadAdFail("错误信息为空");
                } else {
                    loadAdFail(error.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        //加载图标
        ImageLoaderManager.getInstance().loadBitmap(App.get(), adData.getIconUrl(), new BitmapLoaderListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Resizes before setting the bitmap so the icon keeps its aspect ratio at the
                // fixed 40 dp height.
                adjustIconWidth(iconView, bitmap);
                iconView.setImageBitmap(bitmap);
            }

            @Override
            public void onError() {
            }
        });
        titleView.setText(adData.getTitle());
        descView.setText(adData.getDesc());
        // Undoes the INVISIBLE set by initViews now that the texts are filled.
        setVisibility(View.VISIBLE);
        reportExposure();
    }

    private void initViews() {
        // Inflated with a null parent and inserted at index 0, so the ad layout sits below any
        // other children the banner already holds.
        bannerView = inflate(App.get(), R.layout.gdt_layout_native2_banner, null);
        addView(bannerView, 0);
        adContainer = bannerView.findViewById(R.id.ly_native2_banner);
        iconView = bannerView.findViewById(R.id.iv_icon);
        titleView = bannerView.findViewById(R.id.tv_title);
        descView = bannerView.findViewById(R.id.tv_des);
        clickLayout = bannerView.findViewById(R.id.rl_click);
        setVisibility(View.INVISIBLE);
    }

    /**
     * 加载广告
     */
    private void loadNativeAd(String _appId, String _placeId) {
        BBLogUtil.e("loadNative2Banner 当前appid:" + _appId);
        BBLogUtil.e("loadNative2Banner 当前placeId:" + _placeId);
        nativeAd = new NativeUnifiedAD(App.get(), _placeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list counts as a failure with reason NoAd; when several ads
                // arrive, only the first is used.
                if (null != list && list.size() > 0) {
                    BBLogUtil.e("loadNative2Banner onADLoaded:" + list.size());
                    adData = list.get(0);
                    // Drops the layout from a previous load before inflating a new one, so
                    // repeated loads replace the layout instead of stacking it.
                    removeView(bannerView);
                    initViews();
                    renderAd();
                    callback.onAdLoaded("GDT_Banner_Native");
                    callback.onCreate("GDT_Banner_Native");
                    callback.onExposure("GDT_Banner_Native", null);
                    loadAdSuccess();
                } else {
                    loadAdFail("NoAd");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                BBLogUtil.e("loadNative2Banner onNoAD:" + adError.getErrorMsg());
                // The SDK message gets the prefix ShowFail_ before loadAdFail passes it on.
                loadAdFail("ShowFail_" + adError.getErrorMsg());
            }
        });
        nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
    }

    /**
     * 上报曝光数据
     */
    private void reportExposure() {
        String title = adData.getTitle();
        String mainText = adData.getDesc();
        String iconUrl = adData.getIconUrl();
        String imgUrl = adData.getImgUrl();
        materialInfo = new MaterialInfoBean(
                title, mainText, iconUrl, imgUrl,
                BusinessAdUtil.getCnStrWithAdvertiser("13"),
                appId, placeId, "17");
        materialInfo.sendExposure();
    }

    /**
     * 正比例调整icon宽度
     */
    private void adjustIconWidth(ImageView imageView, Bitmap bitmap) {
        if (imageView == null) {
            return;
        }
        //icon高度为40dp
        final int ICON_HEIGHT = 40;
        float iconHeight = UIUtil.dip2Px(ICON_HEIGHT);
        //按比例调整显示宽度
        float iconWidth = 1f * bitmap.getWidth() / bitmap.getHeight() * iconHeight;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Only the width on the existing LayoutParams object changes; the height set by the layout
        // stays.
        layoutParams.width = (int) iconWidth;
    }
}

/*
 * Builds a framed native-ad view from one inflated layout: frame, close button, side ad image,
 * centre content area, bottom ad image and ad logo, sized for portrait or landscape. The
 * constructors feed init, which inflates the layout into this view and picks the portrait or
 * landscape routine from App.get().isScreenVertical. Each routine looks up the child views and
 * sets their sizes, margins and backgrounds. Callers fill the content image and button through the
 * getters, register an AdListener, and use showAd/hideAd to switch the view between VISIBLE and
 * GONE; the close button reports onClose and then hides it.
 */
package com.jalnoren.plugin.gdt.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.gdt.R;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.UIUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 原生广告边框View，横屏和竖屏的布局都在这里
 */
public class BBNativeAdFrameView extends RelativeLayout {
    public final static int AD_TYPE_IMAGE = 0;
    public final static int AD_TYPE_VIDEO = 1;
    public final static int AD_TYPE_APP = 2;

    private Context context;

    private RelativeLayout frameLayout;

    private ImageView frameAdImage;
    private ImageView bottomAdImage;
    private RelativeLayout contentContainer;

    private Button closeButton;
    private View emptyView;
    private AdListener adListener;

    /**
     * 内部使用的内容：频道封面，应用，视频
     */
    private ImageView contentImage;
    private Button contentButton;
    private ImageView adLogo;

    private int adType;

    public BBNativeAdFrameView(Context context) {
        super(context);
        this.init(context, null, -1);
    }

    public BBNativeAdFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, -1);
    }

    public BBNativeAdFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    /**
     * Orientation is read once here, so the view keeps the layout matching the orientation at
     * construction time. setClickable(true) makes the view consume touches, so they do not fall
     * through to views beneath the ad.
     */
    private void init(Context context, Object attrs, int defStyleAttr) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_native_view, this);
        if (App.get().isScreenVertical) {
            initPortraitLayout();
        } else {
            initLandscapeLayout();
        }
        this.setClickable(true);
    }

    // 横屏
    private void initLandscapeLayout() {
        int screenWidth = App.get().screenWidth;
        int screenHigh = App.get().screenHight;
        // 扩展的父容器
        frameLayout = (RelativeLayout) this.findViewById(R.id.bb_bbad_native_frame);
        frameLayout.setBackgroundResource(R.mipmap.native_ad_frame);
        LayoutParams params = null;

        int frameH = screenHigh * 9 / 10;
        int frameW = (frameH * 3 / 2);

        int frameMarginTB = screenHigh / 20;

        params = new LayoutParams(frameW, frameH);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, frameMarginTB, 0, frameMarginTB);
        frameLayout.setLayoutParams(params);

        // 关闭按钮
        closeButton = (Button) this.findViewById(R.id.bb_bbad_native_close_btn);

        int closeBtnW = frameH / 7;
        int closeBtnH = frameH / 7;
        int closeBtnMarginTop = screenHigh / 9;// offsetToAlignTop
        // Because the frame is centred horizontally, half the leftover width equals the gap
        // between its right edge and the screen edge, so the button lines up with the frame's
        // right side.
        int closeBtnMarginRight = (screenWidth - frameW) / 2;// offsetToAlignRight

        params = new LayoutParams(closeBtnW, closeBtnH);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, closeBtnMarginTop, closeBtnMarginRight, 0);
        closeButton.setLayoutParams(params);

        // adListener is used without a null check, so setOnAdListener must be called before the
        // close button can be clicked. onClose fires before the view is hidden.
        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // 调用关闭
                adListener.onClose();
                hideAd();
            }
        });

        // 边框上的广告图
        frameAdImage = (ImageView) this.findViewById(R.id.bb_bbad_native_frame_ad);

        // The side ad image is one third of the frame height at a 134:231 width-to-height ratio. A
        // 972 px frame gives 324 px high and 187 px wide, with margins of 32 px on top and 21 px
        // on the left.
        int frameAdH = frameH / 3;
        int frameAdW = frameAdH * 134 / 231;
        int frameAdMarginTop = frameAdH / 10;
        int frameAdMarginLR = frameAdH / 15;

        params = new LayoutParams(frameAdW, frameAdH);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(frameAdMarginLR, frameAdMarginTop, 0, 0);
        frameAdImage.setLayoutParams(params);

        // 中部内容
        contentContainer = (RelativeLayout) this.findViewById(R.id.bb_bbad_native_content);

        // The content area is 158/208 of the frame height at a 94:55 width-to-height ratio. At
        // 1920x1080 that is 738 px high and 1261 px wide, 243 px from the top. Its left margin is
        // 659/2 - 1261/110 = 329 - 11 = 318 px, i.e. centred and then moved left by about one
        // percent of its width.
        int contentContainerH = frameH * 158 / 208;
        int contentContainerW = contentContainerH * 94 / 55;

        int contentContainerMarginTop = screenHigh * 90 / 400;
        int contentContainerMarginLR = (screenWidth - contentContainerW) / 2 - contentContainerW / 110;
        params = new LayoutParams(contentContainerW, contentContainerH);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(contentContainerMarginLR, contentContainerMarginTop, 0, 0);
        contentContainer.setLayoutParams(params);

        // 底部广告图
        bottomAdImage = (ImageView) this.findViewById(R.id.bb_bbad_native_bottomad);
        if (ApkUtil.isInternationalApp()) {
            bottomAdImage.setBackgroundResource(R.mipmap.nativead_babybusworld);
        } else {
            bottomAdImage.setBackgroundResource(R.mipmap.nativead_worldland);
        }

        // This package check runs after the international/domestic choice, so for that package its
        // image replaces whichever one was set above.
        if ("com.ralbetec.jalnoren.care".equals(App.get().getPackageName())) {
            bottomAdImage.setBackgroundResource(R.mipmap.native_amusement);
        }

        // ============ 内部内容
        contentImage = (ImageView) this.findViewById(R.id.iv_native_content_image);
        contentButton = (Button) this.findViewById(R.id.btn_native_content_button);
        adLogo = (ImageView) this.findViewById(R.id.iv_ad_logo);
        // The ad logo is 1/18 of the frame height at a 106:36 width-to-height ratio and is
        // anchored to the bottom right. A 972 px frame gives 54 px high and 159 px wide.
        int adLogoH = frameH / 18;
        int adLogoW = adLogoH * 106 / 36;
        int adLogoMarginR = UIUtil.dip2Px(6);

        params = new LayoutParams(adLogoW, adLogoH);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, adLogoMarginR, 0);
        adLogo.setLayoutParams(params);
    }

    // 竖屏
    private void initPortraitLayout() {
        // Portrait passes fixed design-unit sizes and offsets to LayoutUtil.initNormalView instead
        // of computing pixels. The phone config's LR and TB margin units are added to the frame,
        // close button and content offsets, while the side ad image and logo get no margin units.
        frameLayout = (RelativeLayout) findViewById(R.id.bb_bbad_native_frame);
        LayoutUtil.initNormalView(frameLayout//
                , 1152f, 1728f//
                , App.getPhoneConf().getMarginLRUnit()//
                , 94 + App.getPhoneConf().getMarginTBUnit()//
                , 0f, 0f);
        frameLayout.setBackgroundResource(R.mipmap.native_ad_frame_vertical);

        closeButton = (Button) this.findViewById(R.id.bb_bbad_native_close_btn);
        LayoutUtil.initNormalView(closeButton//
                , 192f, 192f//
                , 867 + App.getPhoneConf().getMarginLRUnit()//
                , 172 + App.getPhoneConf().getMarginTBUnit()//
                , 0f, 0f);
        // Same order as in landscape: the listener is told first, then the view hides itself.
        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 调用关闭
                adListener.onClose();
                hideAd();
            }
        });

        frameAdImage = (ImageView) this.findViewById(R.id.bb_bbad_native_frame_ad);
        LayoutUtil.initNormalView(frameAdImage, 246f, 432f, 22f, 35f);

        // 中部内容
        contentContainer = (RelativeLayout) this.findViewById(R.id.bb_bbad_native_content);
        LayoutUtil.initNormalView(contentContainer//
                , 864f, 1440f//
                , 75 + App.getPhoneConf().getMarginLRUnit()//
                , 288 + App.getPhoneConf().getMarginTBUnit());

        // 底部广告图
        bottomAdImage = (ImageView) this.findViewById(R.id.bb_bbad_native_bottomad);

        if (ApkUtil.isInternationalApp()) {
            bottomAdImage.setBackgroundResource(R.mipmap.nativead_babybusworld_v);
        } else {
            bottomAdImage.setBackgroundResource(R.mipmap.nativead_worldland_v);
        }

        // Overrides the choice just above for that package, as in the landscape routine.
        if ("com.ralbetec.jalnoren.care".equals(App.get().getPackageName())) {
            bottomAdImage.setBackgroundResource(R.mipmap.native_amusement_v);
        }

        contentImage = (ImageView) this.findViewById(R.id.iv_native_content_image);
        contentButton = (Button) this.findViewById(R.id.btn_native_content_button);
        adLogo = (ImageView) this.findViewById(R.id.iv_ad_logo);

        LayoutUtil.initNormalView(adLogo, 227f, 77f, 0f, 0f, 30f, 8f);
    }

    public void setFrameAd(int resId) {
        this.frameAdImage.setBackgroundResource(resId);
    }

    public void setFrame(int resId) {
        this.frameLayout.setBackgroundResource(resId);
    }

    public void setBottomAd(int resId) {
        this.bottomAdImage.setBackgroundResource(resId);
    }

    /**
     * Unlike setBottomAd(int), this sets the image drawable rather than the background, so it
     * draws over the background chosen during layout. If the asset cannot be opened, the stack
     * trace is printed and the view keeps what it had.
     */
    public void setBottomAd(String assetPath) {
        AssetManager assets = App.get().getAssets();
        Drawable drawable;

        try {
            InputStream inputStream = assets.open(assetPath);
            drawable = Drawable.createFromStream(inputStream, (String) null);
            bottomAdImage.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ImageView getBottomAd() {
        return bottomAdImage;
    }

    public ImageView getContentImage() {
        return contentImage;
    }

    public Button getContentButton() {
        return contentButton;
    }

    public RelativeLayout getContentContainer() {
        return contentContainer;
    }

    /**
     * showAd and hideAd act only when the visibility differs from the target. isAdVisible is true
     * only for VISIBLE, so a view set to INVISIBLE counts as hidden and showAd will reveal it.
     */
    public void showAd() {
        if (!this.isAdVisible()) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hideAd() {
        if (this.isAdVisible()) {
            // GONE rather than INVISIBLE, so the hidden ad also stops taking layout space.
            setVisibility(View.GONE);
        }
    }

    public void refreshAd() {
        if (this.isAdVisible()) {
            invalidate();
        }
    }

    public boolean isAdVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void setOnAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Returns the smaller of the width and height ratios, so a design scaled by it fits the screen
     * on both axes. For example, 640x960 on 1080x1920 gives 1.6875 and 2.0, and 1.6875 is
     * returned.
     */
    private float fitScale(int designWidth, int designHeight, int screenWidth, int screenHeight) {
        float widthScale = (float) screenWidth / designWidth;
        float heightScale = (float) screenHeight / designHeight;

        if (widthScale < heightScale) {
            return widthScale;
        }

        return heightScale;
    }

    /**
     * These are public, static and mutable, so every instance shares them and any caller can
     * change them.
     */
    public static int designWidth = 640;
    public static int designHeight = 960;
    public static float defaultScale = 0.85f;
    public static float scaleRatio;
    public static float offsetX;
    public static float offsetY;
    public static int frameGap;
    public static int frameInset;

}

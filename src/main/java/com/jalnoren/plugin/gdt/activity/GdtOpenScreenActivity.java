/*
 * Shows a full-screen open-screen native ad from PluginGdt.openScreenItem: it fills the title and
 * description, loads the image with Glide, reports the exposure and tells
 * PluginGdt.mIOpenScreenCallback, if set, that the ad was created. The layout file and the sizing
 * routine are both chosen from App.get().isScreenVertical. The activity closes itself once a 3.5
 * second delay has passed while it is in the foreground, or at once after a click on a non-app ad.
 * Each finish sends the CLS_STARTUP_AD game callback, and back presses are ignored.
 */
package com.jalnoren.plugin.gdt.activity;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.gdt.PluginGdt;
import com.jalnoren.plugin.gdt.R;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.UIUtil;
import com.bumptech.glide.Glide;

public class GdtOpenScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both flags must be true before the delayed finish runs; finishIfReady checks them from both
     * the timer and onResume.
     */
    private boolean delayElapsed = false;
    private boolean resumed = false;
    private AppCompatImageView backgroundImage;
    private AppCompatImageView adImage;
    private AppCompatImageView experienceImage;
    private TextView       titleText;
    private TextView       descText;

    @Override
    protected View initContentView() {
        if (App.get().isScreenVertical) {//竖屏
            return View.inflate(this, R.layout.activity_gdt_open_screen_por, null);
        } else {//默认横屏
            return View.inflate(this, R.layout.activity_gdt_open_screen, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        finishIfReady();
    }

    @Override
    protected void onPause() {
        // Clearing the flag first means a delay that ends while the activity is in the background
        // does not finish it; the next onResume does instead.
        resumed = false;
        super.onPause();
    }

    private void finishIfReady() {
        if (delayElapsed && resumed) {
            finish();
        }
    }

    @Override
    protected void initData() {
        // After 3500 ms the delay flag is set. If the activity is paused at that moment, the
        // finish waits until the next onResume.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                delayElapsed = true;
                finishIfReady();
            }
        }, 3500);
    }


    @Override
    protected void initView() {
        backgroundImage = (AppCompatImageView) findView(R.id.iv_bg);
        experienceImage = (AppCompatImageView) findView(R.id.iv_experience);
        adImage = (AppCompatImageView) findView(R.id.iv_ad);
        titleText = (TextView) findView(R.id.tv_title);
        descText = (TextView) findView(R.id.tv_des);
        if (App.get().isScreenVertical){
            layoutPortrait();
        }else {
            layoutLandscape();
        }
        titleText.setText(PluginGdt.openScreenItem.getTitle());
        descText.setText(PluginGdt.openScreenItem.getDesc());
        Glide.with(this)
                .load(PluginGdt.openScreenItem.getImgUrl())
                .into(adImage);
        // The exposure is reported against the background image, which is also the view that
        // receives clicks.
        PluginGdt.openScreenItem.onExposured(backgroundImage);

        if (PluginGdt.mIOpenScreenCallback != null) {
            PluginGdt.mIOpenScreenCallback.onCreate("腾讯原生开屏");
        }
    }

    @Override
    protected void initListener() {
        backgroundImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For an app ad the click only opens PluginGdt's confirm step (showConfirm(0)), and the
        // timed finish can still close the activity. Any other ad reports the click, notifies
        // onLeaveApp and finishes at once.
        if (v == backgroundImage) {
            if (PluginGdt.mIOpenScreenCallback != null) {
                PluginGdt.mIOpenScreenCallback.onClick("腾讯原生开屏");
            }
            if (PluginGdt.openScreenItem.isAPP()) {
                confirmDownload();
            } else {
                PluginGdt.openScreenItem.onClicked(v);
                if (PluginGdt.mIOpenScreenCallback != null) {
                    PluginGdt.mIOpenScreenCallback.onLeaveApp("腾讯原生开屏");
                }
                finish();
            }
        }
    }

    private void confirmDownload() {
        PluginGdt.showConfirm(0);
    }


    private void layoutLandscape() {
        int topMarginUnit;
        // The content is shifted down by 168 units only when the phone's LR margin unit is at
        // least 84; otherwise the top offset is 0.
        if (App.getPhoneConf().getMarginLRUnit() >= 84) {
            topMarginUnit = 84 * 2;
        } else {
            topMarginUnit = 0;
        }
        int imgH = (int) (App.getPhoneConf().getHeightUnit() * 936 / 1920);
        LayoutUtil.initNormalView(backgroundImage, App.getPhoneConf().getHeightUnit(), imgH, 0f, topMarginUnit);
        // v maps 1920-unit design values to the actual height unit. With a height unit of 1920, v
        // is 1, imgH is 936 and the ad image gets 888x496 at 234 across and 232 plus the top
        // offset down.
        float v = App.getPhoneConf().getHeightUnit() * 1f / 1920;
        LayoutUtil.initNormalView(adImage, (int) (888 * v), (int) (496 * v), (int) (234 * v), (int) (232 * v + topMarginUnit));
        float textH = 20 * v;
        TextView recommendText = (TextView) findView(R.id.tv_recommend);
        LayoutUtil.initTextSize(recommendText, (int) textH);
        LayoutUtil.initNormalViewL(recommendText, 0, 0, 88, 240 * v + topMarginUnit, 0, 0);
        int textTitleSize = (int) (17 * v);
        int textDesSize = (int) (10 * v);
        LayoutUtil.initTextSize(titleText, textTitleSize);
        LayoutUtil.initNormalViewL(titleText, 0, 0, 88, 40 * v, 0, 0);
        descText.setLineSpacing(0f, 1.3f);
        LayoutUtil.initTextSize(descText, textDesSize);
        LayoutUtil.initNormalViewL(descText, 475, 100, 88, textH, 0, 0);
        LayoutUtil.initNormalViewL(experienceImage, (int) (328 * v), (int) (148 * v), 72, 40 * v, 0, 0);

        TextView copyrightText = (TextView) findView(R.id.tv_copyright);
        LayoutUtil.initTextSize(copyrightText, 14);
        int topMargin = topMarginUnit / 2;
        // The bottom margin is 40 plus the LR margin unit minus half the top offset, and it is
        // used only when v is at most 1. For example, an LR unit of 84 gives a top offset of 168,
        // half of it 84, so the margin is 40 + 84 - 84 = 40.
        int bottomMargin = (int) (40 + App.getPhoneConf().getMarginLRUnit() - topMargin);
        LayoutUtil.initNormalView(copyrightText, 0f, 0f, 0f, 0f, 0f, v > 1 ? 0 : bottomMargin);

        // The bbs image is made visible only when the top offset was applied.
        if (topMarginUnit > 0) {
            AppCompatImageView bbsImg = (AppCompatImageView) findView(R.id.iv_bbs);
            LayoutUtil.initNormalView(bbsImg, 520f, 80f, 64f, 44f);
            bbsImg.setVisibility(View.VISIBLE);
        }
    }

    private void layoutPortrait() {
        float widthUnit = App.getPhoneConf().getWidthUnit();
        // Portrait scales a 1520x1800 design background by heightUnit/1920. The offset is minus
        // half the overflow beyond widthUnit: with a height unit of 1920 and a width unit of 1080,
        // the width is 1520 and the offset is -220, passed as both the third and fifth arguments.
        float scale = App.getPhoneConf().getHeightUnit() * 1f / 1920;
        float imgW = 1520 * scale;
        float topMarginUnit = -(imgW - widthUnit) / 2;
        float imgH = 1800 * scale;
        LayoutUtil.initNormalView(backgroundImage, imgW, imgH, topMarginUnit, 0, topMarginUnit, 0);
        AppCompatImageView adTipImg = (AppCompatImageView) findView(R.id.iv_adtip);
        float adTipW = 120 * scale;
        float adTipH = 44 * scale;
        LayoutUtil.initNormalView(adTipImg, adTipW, adTipH, 0, 1734 * scale, 22 * scale);
        LayoutUtil.initNormalView(adImage, 875 * scale, 491 * scale, 0, 690 * scale);
        RelativeLayout descLayout = (RelativeLayout) findView(R.id.rl_des);
        LayoutUtil.initNormalView(descLayout, widthUnit, 400 * scale, 0,250 * scale);

        TextView recommendText = (TextView) findView(R.id.tv_recommend);
        int textH = (int) (24 * scale);
        LayoutUtil.initTextSize(recommendText, textH);
        LayoutUtil.initNormalView(recommendText, widthUnit, 90 *scale);

        LayoutUtil.initTextSize(titleText, (int) (20f * scale));
        LayoutUtil.initNormalView(titleText, widthUnit, 70 *scale, 0,154  * scale);

        descText.setLineSpacing(0f, 1.3f * scale);
        LayoutUtil.initTextSize(descText, (int) (10f * scale));
        LayoutUtil.initNormalView(descText, 494 *scale, 100 *scale, 0 ,252 * scale);

        LayoutUtil.initNormalView(experienceImage, 482 *scale, 172 * scale, 0, 1310 * scale);

        TextView copyrightText = (TextView) findView(R.id.tv_copyright);
        LayoutUtil.initTextSize(copyrightText, (int) (12 * scale));
        LayoutUtil.initNormalView(copyrightText, widthUnit, adTipW);
    }

    /**
     * Every finish call in this class, timed or click-driven, comes through here, so the
     * CLS_STARTUP_AD callback and the fade transition go with each close.
     */
    @Override
    public void finish() {
        super.finish();
        GameCallbackManager.gameCallback("CLS_STARTUP_AD");
        overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
    }

    /**
     * Left empty so the back key does not close the activity.
     */
    @Override
    public void onBackPressed() {
        // 无法返回
    }
}

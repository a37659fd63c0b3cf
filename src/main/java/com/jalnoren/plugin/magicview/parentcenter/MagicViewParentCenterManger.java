/*
 * Drives the parent center entry button. The constructor hides the button, moves it clear of a
 * screen notch in certain screen modes and installs its touch handler. show() reveals the button
 * only while ContentSwitchControl allows the parent center, and hide() conceals it. Releasing a
 * press opens the privacy agreement when the channel requires one; otherwise it requests the
 * parent center ad and shows a verification prompt. Both paths then send the same analytics event.
 */
package com.jalnoren.plugin.magicview.parentcenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 描述：魔法口袋家长中心Manager
 */
public class MagicViewParentCenterManger {

    private ImageView entryView;
    private Context context;

    public MagicViewParentCenterManger(ImageView entryView) {
        this.entryView = entryView;
        // The button stays hidden until show() finds the parent center enabled.
        entryView.setVisibility(View.GONE);

        context = entryView.getContext();

        //按钮触摸放大
        setTouchListener();
        //适配全面屏
        if (NotchScreenUtil.hasNotch(context)) {
            // Only screen modes 1, 2, 5 and 6 get a notch offset, and any other code leaves the
            // layout as it is. Modes 2 and 1 pass the notch unit size in different margin slots of
            // adapterView4RL.
            if (MagicViewUtil.getScreenModeCode() == 2) {
                LayoutUtil.adapterView4RL(entryView, 0, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0);
            } else if (MagicViewUtil.getScreenModeCode() == 1) {
                LayoutUtil.adapterView4RL(entryView, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0);
            }else if (MagicViewUtil.getScreenModeCode() == 6) {
                // The cast needs a RelativeLayout parent. The right margin becomes 42 auto-layout
                // units plus the raw notch size, so a unit size of 2.0 and a notch of 80 px give
                // 164.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) entryView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,
                        layoutParams.topMargin,
                        (int) ((42) * AutoLayout.getUnitSize() + NotchScreenUtil.getNotchSize(context)),
                        layoutParams.bottomMargin);
                entryView.setLayoutParams(layoutParams);
            }else if (MagicViewUtil.getScreenModeCode() == 5) {
                // Mode 5 adjusts the top margin the same way, to 54 units plus the notch size.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) entryView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,
                        (int) ((54) * AutoLayout.getUnitSize() + NotchScreenUtil.getNotchSize(context)),
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin);
                entryView.setLayoutParams(layoutParams);
            }
        }
    }

    private void setTouchListener() {
        entryView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press enlarges the button by 10 percent. Release restores the size and
                // performs the action, while cancel only restores the size, so an interrupted
                // gesture triggers nothing. The action runs on any ACTION_UP, with no check that
                // the finger is still over the button.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    // The agreement page is chosen in its vertical or horizontal form from the
                    // app's orientation flag. Otherwise the ad request is made before the
                    // verification prompt opens.
                    if (ChannelUtil.showPreInstallAgreement()) {
                        if (App.get().isScreenVertical) {
                            WebAgreementManager.toPrivacyAgreementV(App.get().getCurAct());
                        } else {
                            WebAgreementManager.toPrivacyAgreementH(App.get().getCurAct());
                        }
                    } else {
                        //通知广告系统即将显示家长中心
                        BBAdSystemPao.requestParentCenterAd();
                        VerifyPao.showVerify(2, 8404, "家长中心");
                    }

                    // Sent on every release, whichever branch ran above.
                    UmengAnalytics.get().sendEventWithMap("22A85E02FCB8911F432EBF38FE4227C0", "欢迎页面", MagicViewUtil.getNetworkType());
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
                // Returning true consumes every touch event, so no click listener on this view
                // would fire.
                return true;
            }
        });
    }

    public void show() {
        //是否可显示
        if (!ContentSwitchControl.isParentCenterEnabled()) {
            hide();
            return;
        }

        entryView.setVisibility(View.VISIBLE);
        UmengAnalytics.get().sendEventWithMap("723EAF9CB939EC29E99B02742C3FD6B5", "欢迎页面", MagicViewUtil.getNetworkType());
    }

    public void hide() {
        entryView.setVisibility(View.GONE);
    }

}

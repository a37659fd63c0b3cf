/*
 * WebAdActivity variant fixed to landscape: it gives AutoLayout a landscape design size, requests
 * landscape orientation, and skips the parent's notch padding entirely.
 */
package com.jalnoren.plugin.babybusad.activity;

import android.content.pm.ActivityInfo;

import com.superdo.magina.autolayout.AutoLayout;

public class WebAdLandscapeActivity extends WebAdActivity {

    @Override
    public void adjustNotchPadding() {
        //    override 去掉这个方法
    }

    @Override
    public void setAutoLayout() {
        AutoLayout.setUISizeAndScreenOrientation(1080, 1920, AutoLayout.ScreenOrientation.LANDSCAPE);
    }

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}

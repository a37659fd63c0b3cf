/*
 * A WebViewActivity locked to landscape: it sets a 1080 by 1920 AutoLayout design size in
 * landscape mode, requests landscape orientation, and skips notch-screen handling.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.pm.ActivityInfo;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * 描述：横屏WebView
 */
public class WebViewLandscapeActivity extends WebViewActivity {

    @Override
    public void setAutoLayout() {
            AutoLayout.setUISizeAndScreenOrientation(1080, 1920, AutoLayout.ScreenOrientation.LANDSCAPE);
    }

    @Override
    public void initNotchScreen() {

    }

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}

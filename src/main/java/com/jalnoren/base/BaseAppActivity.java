/*
 * Gives the app's screens one set-up order in onCreate. The screen is kept on, then the
 * orientation is set, the content view, init, the auto-layout design size, initData, initView and
 * initListener, and last the notch callback. Subclasses override the empty hooks. A screen whose
 * isAdaptFold returns true is registered with ScreenFoldManager in onCreate and removed in
 * onDestroy, so it receives onFoldChange only while it lives.
 */
package com.jalnoren.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.OnScreenFoldListen;
import com.jalnoren.managers.ScreenFoldManager;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.UIUtil;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * Base of the app's own screens. onCreate runs the steps in order: setScreenRotation, init,
 * setContentView(initContentView()), setAutoLayout, initView, initData, initListener, then
 * reports the notch through onNotchUpdate. Screens that adapt to folding (isAdaptFold) get
 * onFoldChange while they exist.
 */
public abstract class BaseAppActivity extends FragmentActivity implements OnScreenFoldListen, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from dimming while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow());
        setScreenRotation();
        setContentView(initContentView());
        // init runs right after the content view exists and before setAutoLayout; then initData
        // runs before initView.
        init();
        setAutoLayout();
        initData();
        initView();
        initListener();
        if (NotchScreenUtil.hasNotch(this)) {
            // Only the notch size is passed, as the left inset, with the other sides 0; screens
            // without a notch never get the callback.
            int notch = NotchScreenUtil.getNotchSize(this);
            onNotchUpdate(notch, 0, 0, 0);
        }
        // isAdaptFold must give the same answer here and in onDestroy, or the listener stays
        // registered after the screen is gone.
        if (isAdaptFold()) {
            ScreenFoldManager.INSTANCE.addOnScreenFoldListen(this);
        }
    }

    /** Landscape or portrait as the app runs; screens override for their own orientation. */
    public void setScreenRotation() {
        setRequestedOrientation(App.get().isScreenVertical
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** Once the content view is set, before data and views are filled (pages find their frame here). */
    public void init() {
    }

    public abstract View initContentView();

    /** findViewById for the pages that look their views up by id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /** The design size of the auto-layout views (1920 x 1080 in the screen's orientation). */
    public void setAutoLayout() {
        // Follows the current configuration: portrait gives a 1080 wide by 1920 high design size,
        // landscape 1920 by 1080.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        AutoLayout.setUISizeAndScreenOrientation(portrait ? 1080 : 1920, portrait ? 1920 : 1080,
                portrait ? AutoLayout.ScreenOrientation.PORTRAIT : AutoLayout.ScreenOrientation.LANDSCAPE);
    }

    public void initView() {
    }

    /** Starts the page of the class (pay's member center pages). */
    public void startActivity(Class<?> cls) {
        // A plain explicit Intent with no extras or flags.
        startActivity(new android.content.Intent(this, cls));
    }

    public void initData() {
    }

    public void initListener() {
    }

    /** Whether the screen follows the orientation sensor while shown. */
    public boolean registerOrientationEventListener() {
        // false here; screens override it to opt in.
        return false;
    }

    /** Space taken by a notch on each side, in pixels. */
    public void onNotchUpdate(int inLeft, int inTop, int inRight, int inBottom) {
    }

    @Override
    public boolean isAdaptFold() {
        return false;
    }

    @Override
    public void onFoldChange(boolean isFolding) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        if (isAdaptFold()) {
            ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(this);
        }
        super.onDestroy();
    }

    public boolean isOrientationLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

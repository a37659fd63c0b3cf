package com.jalnoren.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.app.App;

/**
 * Base of the plugin screens: sets the orientation, takes the content view from initContentView()
 * (none when it returns null), then runs init(): initView, initListener, initData.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        View contentView = initContentView();
        if (contentView != null) {
            setContentView(contentView);
        }
        init();
    }

    /** Follows the game's orientation. */
    public void setScreenRotation() {
        setRequestedOrientation(App.get().isScreenVertical ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public View initContentView() {
        return null;
    }

    public void init() {
        initView();
        initListener();
        initData();
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public boolean isOrientationLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

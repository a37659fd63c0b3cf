package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the plugin screens: onCreate calls init(), sets the view from initContentView(), then
 * initView(), initListener() and initData(). Written by screens-b with the members its screens
 * use (core owns the full class).
 */
public abstract class BaseAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (registerOrientationEventListener()) {
            setScreenRotation();
        }
        init();
        setContentView(initContentView());
        initView();
        initListener();
        initData();
        onNotchUpdate(0, 0, 0, 0);
    }

    protected void init() {
    }

    protected abstract View initContentView();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * @return true when the screen follows the device orientation itself (setScreenRotation)
     */
    protected boolean registerOrientationEventListener() {
        return false;
    }

    protected void setScreenRotation() {
    }

    /** Insets of a notch screen, in units; called once the view is set. */
    protected void onNotchUpdate(int inLeft, int inTop, int inRight, int inBottom) {
    }
}

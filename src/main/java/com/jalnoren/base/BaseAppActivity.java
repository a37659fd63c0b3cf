package com.jalnoren.base;

import android.os.Bundle;

import com.jalnoren.interfaces.OnScreenFoldListen;
import com.jalnoren.managers.ScreenFoldManager;

/**
 * Base of the app's own screens: a BaseActivity that hears fold changes when isAdaptFold() says so
 * (registered from create to destroy), with hooks for notch insets and a finished clip.
 */
public class BaseAppActivity extends BaseActivity implements OnScreenFoldListen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAdaptFold()) {
            ScreenFoldManager.INSTANCE.addOnScreenFoldListen(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isAdaptFold()) {
            ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(this);
        }
    }

    @Override
    public boolean isAdaptFold() {
        return false;
    }

    @Override
    public void onFoldChange(boolean isFolding) {
    }

    public void onNotchUpdate(int inLeft, int inTop, int inRight, int inBottom) {
    }

    public void onPlayFinish() {
    }
}

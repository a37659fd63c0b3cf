/*
 * Base class for app modules that, when isAdaptFold returns true, adds itself to the shared fold
 * manager on activity creation and removes itself on activity destruction, after the superclass
 * handler. Automatic registration happens only in the main process.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.interfaces.OnScreenFoldListen;
import com.jalnoren.managers.ScreenFoldManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

public abstract class AppModule<T> extends BaseAppModule<T> implements OnScreenFoldListen {

    public AppModule(Context reference) {
        super(reference);
    }

    /**
     * 是否自动注册，默认仅在主进程自动注册
     */
    @Override
    public boolean autoRegister() {
        return BBHelper.isMainProcess();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if (isAdaptFold()) {
            ScreenFoldManager.INSTANCE.addOnScreenFoldListen(this);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (isAdaptFold()) {
            ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(this);
        }
    }

    /**
     * Defaults to false; a subclass opts in by overriding it, and should return the same value on
     * create and destroy so each add has a matching remove.
     */
    @Override
    public boolean isAdaptFold() {
        return false;
    }

    @Override
    public void onFoldChange(boolean isFolding) {

    }
}

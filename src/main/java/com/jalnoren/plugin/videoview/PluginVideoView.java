/*
 * Module entry whose getModuleImpl returns the object itself, so the module's callers reach
 * createCacheFrame directly. The work goes to the CacheFrameManager singleton along with the
 * caller's listener.
 */
package com.jalnoren.plugin.videoview;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.plugin.videoview.manager.CacheFrameManager;
import com.jalnoren.plugins.pao.VideoViewPao;

/**
 * The video-view plugin: prepares the first frame of the boot video (SplashAct waits for it).
 */
public class PluginVideoView extends AppModule<Object> implements VideoViewPao.IVideoView {

    public PluginVideoView(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.VideoView;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public void createCacheFrame(CreateCacheFrameListener listener) {
        // No work happens here; the listener is passed on unchanged to the shared manager.
        CacheFrameManager.getInstance().createCacheFrame(listener);
    }
}

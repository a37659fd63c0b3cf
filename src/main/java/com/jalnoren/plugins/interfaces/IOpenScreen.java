/*
 * Splash contract in two phases: preloadOpenScreen takes the config item and an
 * IPreloadOpenScreenCallback, while showOpenScreen gets only the container and an
 * IShowOpenScreenCallback. The ad to show is therefore state the plugin keeps from the preload,
 * and isOpenScreenReady reports that state in between.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * An ad network plugin's open-screen (splash) ad, as the ad manager's OpenScreenHelper drives it.
 */
public interface IOpenScreen {
    boolean checkOpenScreen(AdConfigItemBean bean);

    boolean isOpenScreenReady();

    void preloadOpenScreen(AdConfigItemBean bean, IPreloadOpenScreenCallback callback);

    void showOpenScreen(ViewGroup viewGroup, IShowOpenScreenCallback callback);
}

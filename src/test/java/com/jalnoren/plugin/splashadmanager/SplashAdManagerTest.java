/*
 * Reaches the open-screen plugin the way the ad manager does, by looking it up by name and casting
 * it to IOpenScreen. The first test checks a config bean, preloads it and reads the error through
 * a callback. The second builds NativeSplashView directly around a stub ad, gives it window focus,
 * and advances the main looper to time its automatic close. Results come back through one-element
 * arrays written inside anonymous callbacks.
 */
package com.jalnoren.plugin.splashadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.plugin.splashadmanager.view.NativeSplashView;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The native open-screen plugin, as the ad manager reaches it: it takes the Kuaishou native
 * format only, and without the Kuaishou plugin in the build a preload fails and nothing is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {
    @Test
    public void kuaishouNativeSplash_withoutAnAdUnitId_failsAndIsNotReady() {
        // The lookup skips the usual check, and the cast assumes the plugin implements
        // IOpenScreen.
        IOpenScreen openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck("SplashAdManager");
        AdConfigItemBean bean = new AdConfigItemBean();
        // The bean carries only a format and an advertiser type; it has no ad unit id.
        bean.setAdFormat("5");
        bean.setAdvertiserType("32");
        // Anonymous classes can capture only effectively final locals, so the array holds the
        // error they set.
        final String[] error = {null};

        // The check passes on format and advertiser type alone, before any unit id is looked at.
        assertTrue(openScreen.checkOpenScreen(bean));
        openScreen.preloadOpenScreen(bean, new IPreloadOpenScreenCallback() {
            @Override
            public void onError(String tag, String msg) {
                error[0] = tag + ":" + msg;
            }
        });

        // The tag and message are joined with ":". The assertion follows the preload call with no
        // looper idling, so the error is expected synchronously.
        assertEquals("KS_Splash_Native:ID is empty", error[0]);
        assertFalse(openScreen.isOpenScreenReady());
    }

    @Test
    public void nativeSplashView_focusGainedWhileCountingDown_stillClosesAfterFiveSeconds() {
        // The stub returns empty strings for ids and URLs; only the type, title and description
        // have values.
        NativeAdResponse ad = new NativeAdResponse() {
            public void onHandleClick(View clickView) { }
            public String getAdType() { return "32"; }
            public String getAppId() { return ""; }
            public String getUnitId() { return ""; }
            public String getTitle() { return "Fun games"; }
            public String getDesc() { return "Play"; }
            public String getImageUrl() { return ""; }
            public String getIconUrl() { return ""; }
            public boolean isDownloadApp() { return false; }
            public void destroy() { }
            public void onExplore(View view, List<View> list) { }
        };
        final boolean[] dismissed = {false};
        NativeSplashView view = new NativeSplashView(App.get(), "KS_Splash_Native", ad, new AdConfigItemBean(),
                new IShowOpenScreenCallback() {
                    @Override
                    public void onDismissed(String adId) {
                        dismissed[0] = true;
                    }
                });

        // Focus arrives at the start of the countdown. The close must still come after more than 3
        // s and within 6 s of looper time.
        view.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("still counting down after 3 s", dismissed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dismissed[0]);
    }
}

/*
 * Gets the SplashAdManager plugin by name as IOpenScreen. It runs a check and a preload on a
 * config bean with ad format 5 and advertiser type 32. The preload reports its failure through the
 * callback's onError before the call returns, since the assertions read the result straight
 * afterwards.
 */
package com.jalnoren.plugin.splashadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The native open-screen plugin, as the ad manager reaches it: it takes the Kuaishou native
 * format only, and without the Kuaishou plugin in the build a preload fails and nothing is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {
    @Test
    public void kuaishouNativeSplash_withoutAnAdUnitId_failsAndIsNotReady() {
        // The plugin is looked up by its registered name, and the cast needs it to implement
        // IOpenScreen.
        IOpenScreen openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck("SplashAdManager");
        AdConfigItemBean bean = new AdConfigItemBean();
        // The bean carries only the format and the advertiser type. No ad unit id is set, which
        // the expected error names.
        bean.setAdFormat("5");
        bean.setAdvertiserType("32");
        final String[] error = {null};

        // The plugin accepts this format and type pair before anything is loaded.
        assertTrue(openScreen.checkOpenScreen(bean));
        openScreen.preloadOpenScreen(bean, new IPreloadOpenScreenCallback() {
            @Override
            public void onError(String tag, String msg) {
                error[0] = tag + ":" + msg;
            }
        });

        // The error is read right after the call, so onError must already have run. Its tag and
        // message are joined by a colon.
        assertEquals("KS_Splash_Native:ID is empty", error[0]);
        // Nothing is ready after the failed preload.
        assertFalse(openScreen.isOpenScreenReady());
    }
}

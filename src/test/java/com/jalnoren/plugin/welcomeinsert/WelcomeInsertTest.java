package com.jalnoren.plugin.welcomeinsert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bannermanager.OwnBannerServer;
import com.jalnoren.plugins.pao.WelcomeInsertPao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The welcome interstitial, as the exit flow reaches it: with no own ad for place "28" from the
 * (local) ad server it is not ready, and a show request puts nothing over the main page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WelcomeInsertTest {
    private OwnBannerServer server;

    @Before
    public void setUp() throws Exception {
        server = new OwnBannerServer("28");
        server.fill = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void withoutOwnWelcomeAd_nothingIsShown() throws Exception {
        server.startAndWait("28");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        App.get().mainActivity = main;

        WelcomeInsertPao.Companion.showWelcomeInsert();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(WelcomeInsertPao.Companion.isReady());
        assertFalse(WelcomeInsertPao.Companion.isShowWelcomeInsert());
        assertNull(main.getWindow().getDecorView().findViewById(R.id.adIv));
    }
}

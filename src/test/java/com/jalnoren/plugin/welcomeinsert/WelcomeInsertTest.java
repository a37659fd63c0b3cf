/*
 * Starts the app through StartDriver with an OwnAdServer serving the welcome ad. The test then
 * waits until the adIv image on Main's window has a drawable and checks that WelcomeInsertPao
 * reports the insert as shown. Because the ad download races the start windows, the app is opened
 * a second time when the first start missed the ad.
 */
package com.jalnoren.plugin.welcomeinsert;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.plugin.babybusad.OwnAdServer;
import com.jalnoren.plugins.pao.WelcomeInsertPao;
import com.jalnoren.start.StartDriver;
import com.ralbetec.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The welcome interstitial from the app's start: with the ad server's own ad for place "28" (local
 * server) on disk, the start-window chain on Main shows its picture over the main page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w800dp-h450dp-land-mdpi")
public class WelcomeInsertTest {

    @Test
    public void ownWelcomeAdShowsOverMainFromTheStart() throws Exception {
        // Created before the start so that the app's ad requests during startup already reach it.
        OwnAdServer server = new OwnAdServer();
        OwnAdServer.wifi();
        try {
            StartDriver driver = new StartDriver();
            Activity main = driver.start(StartDriver.launcherIntent());
            // The driver's log, one entry per line, is the failure message, so a start that ends
            // on another page shows the path it took.
            assertTrue(String.join("\n", driver.log), main instanceof Main);
            // awaitAd("28") returns the stored ad data for place "28"; it must be the ad with
            // ident "w1".
            assertTrue(OwnAdServer.awaitAd("28").contains("\"ident\":\"w1\""));
            if (!WelcomeInsertPao.Companion.isShowWelcomeInsert()) {
                // the picture came after the start windows had passed: the app opened again shows it
                main.finish();
                // Main is finished and the driver follows that before the second launcher start,
                // which finds the ad already on disk.
                driver.follow();
                main = driver.start(StartDriver.launcherIntent());
            }
            View page = main.getWindow().getDecorView();
            // Both conditions are needed: the view can exist before its picture is loaded into it.
            OwnAdServer.waitFor(() -> page.findViewById(R.id.adIv) != null && ((ImageView) page.findViewById(R.id.adIv)).getDrawable() != null);

            assertTrue(WelcomeInsertPao.Companion.isShowWelcomeInsert());
            ImageView picture = page.findViewById(R.id.adIv);
            assertTrue(picture.getVisibility() == View.VISIBLE);
            assertNotNull(picture.getDrawable());
        } finally {
            // In finally, so the server stops even when the start or an assertion fails.
            server.shutdown();
        }
    }
}

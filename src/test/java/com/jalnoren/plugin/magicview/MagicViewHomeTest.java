package com.jalnoren.plugin.magicview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.PCKeyChainUtils;
import com.jalnoren.utils.SpUtil;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * The home overlay as the app lays it over Main: the start-window chain, the entries behind the
 * parental gate, the mascot and the bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class MagicViewHomeTest {
    private StartDriver driver;

    @Before
    public void setUp() {
        PluginMagicView.startWindowsFinishedTime = 0;
        SpUtil.putBoolean("privacy_agreement", true);
        ApkUtil.saveIsRequestedPermission();
        PCKeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "0");
        driver = new StartDriver();
    }

    private Activity startWithFreeSpace() {
        ShadowStatFs.registerStats(App.get().getFilesDir(), 100000, 50000, 50000);
        driver.start(StartDriver.launcherIntent());
        return App.get().mainActivity;
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void waitReal(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void lowStorageOpensItsPageAndClosingItEndsTheChainOnHome() {
        ShadowStatFs.registerStats(App.get().getFilesDir(), 100000, 0, 0);
        driver.start(StartDriver.launcherIntent());
        String log = String.join("\n", driver.log);
        assertTrue(log, log.contains("START com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace.InsufficientSpaceActivity"));
        assertEquals(0, PluginMagicView.startWindowsFinishedTime);

        driver.top().finish();
        driver.follow();
        assertTrue(PluginMagicView.startWindowsFinishedTime > 0);
        assertEquals(View.VISIBLE, App.get().mainActivity.findViewById(R.id.magic_view_parentcenter_btn).getVisibility());
    }

    @Test
    public void parentCenterAndPurchaseEntriesAskTheGate() {
        Activity main = startWithFreeSpace();
        assertTrue(PluginMagicView.startWindowsFinishedTime > 0);
        tap(main.findViewById(R.id.magic_view_parentcenter_btn));
        driver.follow();
        String log = String.join("\n", driver.log);
        assertTrue(log, log.contains("START com.jalnoren.plugin.verify.activity.VerifyActivity"));

        driver.top().finish();
        driver.follow();
        driver.log.clear();
        View purchase = main.findViewById(R.id.magic_view_purchase_btn);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        purchase.performClick();
        driver.follow();
        log = String.join("\n", driver.log);
        assertTrue(log, log.contains("START com.jalnoren.plugin.verify.activity.VerifyActivity"));
    }

    @Test
    public void mascotPlaysWhatThePaoAsks() throws Exception {
        Activity main = startWithFreeSpace();
        waitReal(3500);
        MagicViewPao.gotoLittleFriendsAnimation(9, "");
        waitReal(1500);
        SVGAImageView mascot = main.findViewById(R.id.little_friends_svga_image_view);
        assertEquals(View.VISIBLE, main.findViewById(R.id.little_friends_layout).getVisibility());
        assertTrue(mascot.isAnimating());
    }

    @Test
    public void busOpensTheWebBoxWhileTheIconsAreNotThere() throws Exception {
        Activity main = startWithFreeSpace();
        View bus = main.findViewById(R.id.magic_view_bus_icon);
        assertEquals(View.VISIBLE, bus.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap(bus);
        driver.follow();
        String log = String.join("\n", driver.log);
        assertTrue(log, log.contains("START com.jalnoren.plugin.webview.activity.WebViewActivity"));
    }
}

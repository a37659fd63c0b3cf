/*
 * Robolectric tests that drive the app's start through StartDriver, whose log lists each started
 * or finished activity and each permission request. The tests check that log, the stored
 * privacy_agreement flag, App's main activity and what Cocos2dxHelper received. A first launch
 * passes both agreement screens and the permission step to Main, and declining kills the process.
 * A newer agreement from a local server is asked at the next start, a second launch skips the
 * agreement, and a scheme link stores its params. The screen is fixed to a landscape 800x450dp.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.plugins.pao.BasePao;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxContentView;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The start chain as the app joins itself: launcher → agreement → permissions → Main with the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class SplashActTest {

    /**
     * StartDriver's log entries joined one per line, used both for the contains checks and as the
     * assertion message, so a failure shows the whole chain.
     */
    private static String joined(StartDriver d) {
        return String.join("\n", d.log);
    }

    /**
     * Depth-first search of the view tree that returns true on the first view of the given type,
     * e.g. the Cocos2dx content view anywhere under the decor view.
     */
    private static boolean hasView(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasView(g.getChildAt(i), type)) return true;
        }
        return false;
    }

    @Test
    public void launcherThroughAgreementToMainAndGame() {
        StartDriver d = new StartDriver();
        // System.err goes to a buffer only while starting and is restored in finally, so later
        // output reaches the real stream; the buffer is searched for start errors below.
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream startErr = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(startErr, true));
        try {
            d.start(StartDriver.launcherIntent());
        } finally {
            System.setErr(err);
        }
        String log = joined(d);
        // no SDK complains at start (Umeng's common SDK toasts when its asms library is missing)
        assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
        // the boot-video settings are read without errors (no boot video in this build)
        assertFalse(startErr.toString(), startErr.toString().contains("NumberFormatException"));
        assertFalse(startErr.toString(), startErr.toString().contains("videoData"));
        // Request codes 10010 and 10013 mark the two agreement screens in the log; a first launch
        // starts both and asks for permissions.
        assertTrue(log, log.contains("START com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity (request 10010)"));
        assertTrue(log, log.contains("START com.ralbetec.jalnoren.agreement.core.activity.AgreementFirstConfirmationActivity (request 10013)"));
        assertTrue(log, log.contains("PERMISSIONS "));
        // The start is done only when App holds Main as its main activity and AppGlobal records
        // that Main exists.
        Main main = (Main) App.get().mainActivity;
        assertNotNull(log, main);
        assertTrue(AppGlobal.hasMain);
        assertTrue(SpUtil.getBoolean("privacy_agreement", false));
        assertTrue(hasView(main.getWindow().getDecorView(), Cocos2dxContentView.class));
        // the game was told to start (no startup-view plugin in this build) and got the app's start
        assertTrue(Cocos2dxHelper.received().toString(), Cocos2dxHelper.received().contains("callback:GAME_START"));
        assertTrue(Cocos2dxHelper.received().contains("notification:APP_ON_START"));
        // The channel id the app gave the game, read back through Cocos2dxHelper's key store.
        assertEquals("jalnoren", Cocos2dxHelper.getStringForKey("BB_CHANNEL_ID", ""));
        assertTrue("SplashAct finishes behind Main", log.contains("FINISH com.ralbetec.jalnoren.SplashAct"));
    }

    @Test
    public void decliningTheAgreementEndsTheApp() {
        StartDriver d = new StartDriver();
        // The only change from a first launch: the driver declines at the agreement screen.
        d.acceptAgreement = false;
        d.start(StartDriver.launcherIntent());
        // Declining kills this process, as ShadowProcess records, before any Main exists, and the
        // agreement flag stays unset.
        assertTrue(joined(d), ShadowProcess.wasKilled(Process.myPid()));
        assertNull(App.get().mainActivity);
        assertFalse(SpUtil.getBoolean("privacy_agreement", false));
        // the plugins' SDKs never started: no registered plugin is handed out
        assertNull(BasePao.getPlugin("Cocos2dx"));
    }

    @Test
    public void newerPrivacyAgreementFromTheServerAsksAgainAtTheNextStartAndDecliningEndsTheApp() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers by path: the protocol-update call returns one agreement of type 1 whose url
        // points back to this server, that url returns the second version's text, and anything
        // else gets status 0.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("v4/get_protocol_update")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"id\":\"2\",\"url\":\""
                            + server.url("/privacy_v2.html") + "\",\"type\":\"1\",\"starttime\":\"0\"}]}");
                }
                if (request.getPath().equals("/privacy_v2.html")) {
                    return new MockResponse().setBody("<p>用户隐私政策 第二版</p>");
                }
                return new MockResponse().setBody("{\"status\":\"0\"}");
            }
        });
        // the agreement server of this build (agreement_url_domain_release)
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 8080);
        // the agreement module keeps the context it was first given: this test's application, as in a new process
        com.ralbetec.jalnoren.agreement.core.common.GlobalConfig.instance.setContext(App.get());
        try {
            // Set as after an accepted earlier launch, so the first start shows no agreement and
            // asks no permissions.
            SpUtil.putBoolean("privacy_agreement", true);
            ApkUtil.saveIsRequestedPermission();
            StartDriver first = new StartDriver();
            first.start(StartDriver.launcherIntent());
            // The update answer comes asynchronously: the main looper is idled every 50 ms until a
            // type-1 update is reported or 60 s pass; on timeout the later asserts fail.
            for (long end = System.currentTimeMillis() + 60000; !AgreementManager.get().isAgreementUpdate(1) && System.currentTimeMillis() < end; ) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertFalse(joined(first), joined(first).contains("Agreement"));
            // the app is closed: its screens end
            for (android.app.Activity a : first.liveActivities()) a.finish();
            first.follow();
            assertNull(App.get().mainActivity);

            StartDriver next = new StartDriver();
            // This start declines: the agreement screen shows the second version fetched from the
            // server, then the process is killed.
            next.acceptAgreement = false;
            next.start(StartDriver.launcherIntent());
            String log = joined(next);
            assertTrue(log, log.contains("START com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity (request 10010)"));
            assertTrue(log, log.contains("用户隐私政策 第二版"));
            assertTrue(log, ShadowProcess.wasKilled(Process.myPid()));
            assertNull(App.get().mainActivity);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void secondLaunchWithAgreementAcceptedGoesStraightOn() {
        SpUtil.putBoolean("privacy_agreement", true);
        ApkUtil.saveIsRequestedPermission();
        StartDriver d = new StartDriver();
        d.start(StartDriver.launcherIntent());
        String log = joined(d);
        assertFalse(log, log.contains("Agreement"));
        assertFalse(log, log.contains("PERMISSIONS"));
        assertNotNull(log, App.get().mainActivity);
    }

    @Test
    public void permissionExplanationThatCannotOpenStillLeadsToMain() {
        // Permissions are not marked as asked, so the start reaches the permission explanation,
        // which the agreement module cannot open with no context; Main must still be reached.
        SpUtil.putBoolean("privacy_agreement", true);
        // the agreement module is not set up: it opens nothing
        com.ralbetec.jalnoren.agreement.core.common.GlobalConfig.instance.setContext(null);
        StartDriver d = new StartDriver();
        d.start(StartDriver.launcherIntent());
        assertNotNull(joined(d), App.get().mainActivity);
    }

    @Test
    public void schemeLinkStoresItsParamsAndStartsTheApp() {
        SpUtil.putBoolean("privacy_agreement", true);
        ApkUtil.saveIsRequestedPermission();
        StartDriver d = new StartDriver();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://com.jalnoren/push/open%20box?id=7"));
        d.start(link);
        String log = joined(d);
        // The link enters through SchemeActivity, which stores the params; SplashAct must also be
        // started.
        assertTrue(log, log.startsWith("START com.ralbetec.jalnoren.SchemeActivity"));
        assertEquals("com.jalnoren/push/open box?id=7", SpUtil.getString("SCHEME_URL_PARAMS", null));
        assertTrue(log, log.contains("START com.ralbetec.jalnoren.SplashAct"));
        assertNotNull(App.get().mainActivity);

        // with the game running, a link only stores its params
        StartDriver again = new StartDriver();
        // A second link while Main is alive only replaces the params with "second"; no SplashAct
        // is started.
        again.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://second")));
        assertEquals("second", SpUtil.getString("SCHEME_URL_PARAMS", null));
        assertFalse(joined(again), joined(again).contains("SplashAct"));
    }
}

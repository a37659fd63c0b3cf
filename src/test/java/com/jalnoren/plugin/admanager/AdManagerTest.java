/*
 * Points UrlUtil at a local MockWebServer whose dispatcher records every request path. It answers
 * get_ad_switch with a canned switch set and every other path with status 0. The tests check how
 * AdManagerPao reads the stored switches and that a later HTTP 500 leaves them in place. They also
 * check that a stored game_set_vip of "1" keeps AdManager.init from fetching the ad config, while
 * a plain init does fetch it. requestSwitches blocks on a latch for the callback, and waitFor
 * polls the recorded paths while idling the main looper.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.plugin.admanager.helper.AdSwitchHelper;
import com.jalnoren.plugin.admanager.interfaces.ISwitchCallback;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Ad switches and config from the (local) ad server decide which ads may show.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * In both ad and media, shutDown is 0 while the other switches are 1; the assertions below
     * follow these values.
     */
    private static final String SWITCH = "{\"status\":\"1\",\"data\":{"
            + "\"ad\":{\"banner\":\"1\",\"startUp\":\"1\",\"shutDown\":\"0\",\"rest\":\"1\",\"paster\":\"1\",\"parentEntryState\":\"1\"},"
            + "\"media\":{\"startUp\":\"1\",\"shutDown\":\"0\",\"welcomeRe\":\"1\"},"
            + "\"thirdAd\":{\"banner\":\"1\",\"startUp\":\"1\",\"netWork\":\"2\"},"
            + "\"pay\":{\"vipState\":\"1\"},\"inspire\":{\"inspireState\":\"1\"}}}";
    private MockWebServer server;
    /**
     * The dispatcher adds to the list on the server's thread while the test thread reads it, hence
     * a copy-on-write list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Volatile so a reply swapped in by the test thread is the one the dispatcher thread returns.
     */
    private volatile MockResponse switchReply = json(SWITCH);

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().endsWith("get_ad_switch")) {
                    return switchReply;
                }
                return json("{\"status\":\"0\"}");
            }
        });
        server.start();
        // Sends app requests to the mock server through the UrlUtil base-URL property; tearDown
        // clears the property again.
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private String requestSwitches() throws Exception {
        // The latch is released by either callback; error[0] stays null on success and holds the
        // message on failure.
        final CountDownLatch done = new CountDownLatch(1);
        final String[] error = {null};
        AdSwitchHelper.getInstance().requestAdSwitch(new ISwitchCallback() {
            @Override
            public void onSwitchSuccess() {
                done.countDown();
            }

            @Override
            public void onSwitchError(String e) {
                error[0] = e;
                done.countDown();
            }
        });
        // Fails the test if neither callback comes within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return error[0];
    }

    @Test
    public void switchesFromTheServer_decideWhichAdKindsMayShow() throws Exception {
        assertEquals(null, requestSwitches());

        // The first recorded request must be the switch request on the v4 path.
        assertEquals("/v4/get_ad_switch", paths.get(0));
        // answered through the registered AdManager plugin
        assertTrue(AdManagerPao.isAdBannerOpen());
        assertTrue(AdManagerPao.isAdStartUpOpen());
        assertFalse(AdManagerPao.isAdShutDownOpen());
        assertFalse(AdManagerPao.isMediaShutDownOpen());
        assertTrue(AdManagerPao.isMediaWelcomReOpen());
        assertTrue(AdManagerPao.isParentEntryOpen());
        assertTrue(AdManagerPao.isInspireOpen());
    }

    @Test
    public void failedSwitchRequest_keepsTheSavedSwitches() throws Exception {
        // A first successful request stores the canned switches, which the failing request below
        // must keep.
        requestSwitches();
        switchReply = new MockResponse().setResponseCode(500);

        // A 500 reply reaches onSwitchError with this message, while the switches stored before
        // still read as open and closed.
        assertEquals("request ad switch fail", requestSwitches());
        assertTrue(AdManagerPao.isAdBannerOpen());
        assertFalse(AdManagerPao.isAdShutDownOpen());
    }

    @Test
    public void gameSetVip_requestsNoAdConfigAndShowsNoOpenScreen() throws Exception {
        // The VIP flag is stored before init so that init starts as a VIP session.
        SpUtil.putString("game_set_vip", "1");
        AdManager.getInstance().init();
        waitFor("get_ad_switch");

        assertFalse(AdManagerPao.isOpenScreenReady());
        // Only requests seen by the time the switch request appeared are in the list; none of them
        // may be a config request.
        for (String p : paths) {
            assertFalse(p, p.endsWith("get_ad_config"));
        }
    }

    @Test
    public void withoutVip_theAdConfigIsFetched() throws Exception {
        AdManager.getInstance().init();
        waitFor("get_ad_config");
    }

    /**
     * Polls up to 60 seconds, idling the main looper each round so posted work can make its
     * requests. It returns on the first recorded path ending with the suffix and otherwise throws
     * with every path seen.
     */
    private void waitFor(String path) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String p : paths) {
                if (p.endsWith(path)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(path + " not requested: " + paths);
    }
}

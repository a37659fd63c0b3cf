/*
 * Loads the JalnorenInterstitial plugin against a local MockWebServer that answers ad_type=3 list
 * requests with a status and a media list the tests set, and every other request with status 0.
 * loadAndWait initialises the plugin and polls until the manager's static adList is filled or a
 * callback event arrives. show then starts JalnorenInterstitialActivity from the app context. The
 * test builds that page from the started intent and checks its name and the show and close events.
 * Other cases cover a refused load followed by a good one, and an empty media list that starts
 * nothing.
 */
package com.jalnoren.plugin.babybusinterstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity;
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialManager;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The own interstitial through its registered plugin: loaded from the (local) ad server, shown as
 * its page with the served app, closed with the close reported; with no ad served nothing shows.
 */
@RunWith(RobolectricTestRunner.class)
public class JalnorenInterstitialTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the test sets fill and status while the dispatcher reads them on the
     * server's thread.
     */
    private volatile boolean fill = true;
    private volatile String status = "1";
    /**
     * Callback events in arrival order, in the form the assertions compare against.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                // Only the get_ad_list request for ad_type=3 gets a media list; anything else gets
                // status 0.
                if (!request.getPath().endsWith("get_ad_list") || !body.contains("ad_type=3")) {
                    return new MockResponse().setBody("{\"status\":\"0\"}");
                }
                // With fill set, one media entry whose appKey is later reported as the close
                // source; otherwise an empty array.
                String media = fill ? "[{\"appKey\":\"com.other.i1\",\"appName\":\"Game i1\",\"iconUrl\":\"i1.png\",\"updatetime\":\"1\"}]" : "[]";
                return new MockResponse().setBody("{\"status\":\"" + status + "\",\"data\":{\"media\":" + media + ",\"recommend\":[]}}");
            }
        });
        server.start();
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    private IInterstitial loadAndWait() throws Exception {
        IInterstitial plugin = (IInterstitial) PluginUtil.getPlugin("JalnorenInterstitial");
        plugin.init(new IInterstitialCallback() {
            @Override
            public void loadSuccess(String source, String from) {
            }

            @Override
            public void loadFailure(String source, String from) {
                events.add("fail:" + from);
            }

            @Override
            public void sendShowCb(String source, String from) {
                events.add("show");
            }

            @Override
            public void sendClickCb(String source, String from) {
            }

            @Override
            public void sendCloseCb(String source, String from) {
                events.add("close:" + from);
            }

            @Override
            public void sendUmAdKey(String source, String from) {
            }
        }, "2", "", "");
        // adList is a static field, so it is read with a null target once made accessible.
        Field adList = JalnorenInterstitialManager.class.getDeclaredField("adList");
        adList.setAccessible(true);
        // Ends when adList is set, when a callback event has arrived, or after 60 seconds.
        for (long end = System.currentTimeMillis() + 60000; adList.get(null) == null && events.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        return plugin;
    }

    @Test
    public void servedAd_showsTheInterstitialPage_andCloseIsReported() throws Exception {
        IInterstitial plugin = loadAndWait();
        plugin.show("", null);

        // The page is started from the application context, so its intent is looked for on
        // App.get().
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(JalnorenInterstitialActivity.class.getName(), started.getComponent().getClassName());
        // Builds the page from the started intent so it shows the served entry.
        ActivityController<JalnorenInterstitialActivity> page = Robolectric.buildActivity(JalnorenInterstitialActivity.class, started).setup();
        assertEquals("Game i1", ((TextView) page.get().findViewById(R.id.tvInterstitialName)).getText().toString());

        page.get().findViewById(R.id.tvInterstitialClose).performClick();
        // The show is reported first, then the close, with the served appKey as its source.
        assertEquals("[show, close:com.other.i1]", events.toString());
        assertEquals(true, page.get().isFinishing());
    }

    @Test
    public void refusedRequest_isReported_andTheNextLoadFetchesTheAd() throws Exception {
        status = "0";
        loadAndWait();
        // A status-0 reply is reported as a load failure from "no data".
        assertEquals("[fail:no data]", events.toString());

        status = "1";
        // Clearing events keeps the next wait from ending at once on the old failure, so it waits
        // for adList to fill.
        events.clear();
        IInterstitial plugin = loadAndWait();
        plugin.show("", null);
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(JalnorenInterstitialActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void noAdServed_nothingIsShown() throws Exception {
        fill = false;
        IInterstitial plugin = loadAndWait();
        plugin.show("", null);

        assertNull(shadowOf(App.get()).getNextStartedActivity());
        // With no media served the plugin reports nothing loaded, matching the page that was never
        // started.
        assertEquals(false, plugin.isLoaded(""));
    }
}

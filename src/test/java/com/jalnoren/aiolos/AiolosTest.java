/*
 * This drives the SDK end to end under Robolectric against a local MockWebServer. Each test resets
 * the SDK's singletons, points the API base at the server through a system property and starts the
 * SDK with a test app key and app-driven lifecycle. It then replays activity lifecycle calls and
 * inspects either the requests the server recorded or the SDK's caches. The server answers every
 * request with a success result code, so a missing upload traces back to the SDK rather than to a
 * failing response.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.aiolos.event2.EventLogic;
import com.jalnoren.aiolos.event2.TrackCache;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.jalnoren.base.ModuleManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AiolosTest {
    /**
     * JUnit builds a new test-class instance for each test, so every test gets its own server on
     * its own port.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The SDK started afresh against the local server, which answers every call with success. */
    private Aiolos startAiolos() throws Exception {
        // The reset must come before startup so that startup works on fresh singletons rather than
        // on state left by an earlier test.
        AiolosReset.freshProcess();
        // The dispatcher is set before start, so even the first request gets the success body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"resultCode\":\"0\"}");
            }
        });
        server.start();
        ModuleManager.init(RuntimeEnvironment.getApplication());
        // System properties outlive the test, so each test overwrites this with its own server's
        // URL before startup below.
        System.setProperty("aiolos.api.base", server.url("/").toString());
        AiolosConfigBuild build = new AiolosConfigBuild();
        build.setAppKey("KEY1");
        // Lifecycle comes from the app, so the tests feed onStart, onResume, onPause and onStop
        // themselves.
        build.setLifeCycleFromApp(true);
        Aiolos aiolos = Aiolos.getInstance();
        aiolos.startup(build);
        return aiolos;
    }

    /**
     * The shipped key does not decrypt, so the upload payload cannot be encrypted: going to the
     * background and exiting send no event upload, the events stay cached and exit still goes on.
     */
    @Test
    public void recordedEventsStayCachedWhenThePayloadCannotBeEncrypted() throws Exception {
        Aiolos aiolos = startAiolos();

        aiolos.onStart("Main");
        aiolos.onResume();
        aiolos.recordEvent("E1", "a", "b");
        aiolos.onPause();
        aiolos.onStop("Main");
        List<String> exits = new ArrayList<>();
        // The cast fixes the lambda's target type to IOnExitListener.
        aiolos.onExit((IOnExitListener) () -> exits.add("exit"));

        // Exactly one entry shows that the listener ran once, and before onExit returned.
        assertEquals(1, exits.size());
        // This drains every recorded request, waiting up to two seconds for each; the loop ends
        // only when a wait times out and returns null, so the test always takes at least two
        // seconds. The path doubles as the assertion message.
        for (RecordedRequest r; (r = server.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
            assertTrue(r.getPath(), !r.getPath().startsWith("/EventData/Upload"));
        }
        // The cached events are checked by searching their string form for the event name.
        assertTrue(EventLogic.getInstance().getCachedEvents().toString().contains("E1"));
    }

    /** Tracks flushed on two trips to the background are all kept for the upload's flow data. */
    @Test
    public void tracksOfEveryTripToTheBackgroundStayCached() throws Exception {
        Aiolos aiolos = startAiolos();

        // Two full trips to the background, each starting one track, with T1 first.
        for (String track : new String[]{"T1", "T2"}) {
            aiolos.onStart("Main");
            aiolos.onResume();
            aiolos.startTrack(track, "v");
            aiolos.onPause();
            aiolos.onStop("Main");
        }

        // readCache returns the stored flow entries as a JSON array.
        JSONArray flow = TrackCache.getInstance().readCache();
        // A length of two shows that the second flush appended to the cache rather than replacing
        // it.
        assertEquals(2, flow.length());
        // Order is kept: the earlier trip's track comes first, and key tr1 holds the name passed
        // to startTrack.
        assertEquals("T1", flow.getJSONObject(0).getString("tr1"));
        assertEquals("T2", flow.getJSONObject(1).getString("tr1"));
    }
}

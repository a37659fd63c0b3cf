/*
 * Checks that analytics events recorded three ways end up in the cached event lines of EventLogic:
 * through AnalysisManager's static call, through the IAnalysisManager module looked up in
 * ModuleManager, and through the AiolosAnalytics facade. setUp starts a local MockWebServer queued
 * with one "{}" reply and points the "aiolos.api.base" system property at it. It then initializes
 * ModuleManager, AnalysisConfig and AiolosConfig in that order, so every test records into an
 * already configured backend. The tests read only the local event cache, never the requests the
 * server receives.
 */
package com.ralbetec.jalnoren.analysis;

import static org.junit.Assert.assertTrue;

import com.jalnoren.aiolos.AiolosReset;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.aiolos.event2.EventLogic;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosConfig;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.modules.IAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AnalysisManagerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AiolosReset.freshProcess();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        // The base URL is set before any of the init calls below, so they can pick up the local
        // server rather than a real endpoint.
        System.setProperty("aiolos.api.base", server.url("/").toString());
        ModuleManager.init(RuntimeEnvironment.getApplication());
        AnalysisConfig.init();
        // The app key and channel values are fixed strings, and setDisableLifeCycle(true) is part
        // of the same builder chain that commit() applies.
        AiolosConfig.init().setAppKey("KEY1").setChannel("CH1").setDisableLifeCycle(true).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Answers true when any cached line contains the fragment, and false when the cache is null or
     * no line matches. Each call scans independently, so two fragments checked with && may match
     * two different lines.
     */
    private static boolean cached(String fragment) {
        List<String> events = EventLogic.getInstance().getCachedEvents();
        if (events == null) return false;
        for (String line : events) if (line.contains(fragment)) return true;
        return false;
    }

    @Test
    public void eventsRecordedThroughTheManagerAndTheAppFacadeReachTheAiolosBackend() {
        AnalysisManager.recordEvent("E1", "clicked");
        AiolosAnalytics.get().recordEvent("E3", "shown", "banner");
        // The event id and its first argument are each checked for E1, and the id and second
        // argument for E3. "shown" is passed to recordEvent but not asserted.
        assertTrue(cached("\"eid\":\"E1\"") && cached("\"ea1\":\"clicked\""));
        assertTrue(cached("\"eid\":\"E3\"") && cached("\"ea2\":\"banner\""));
    }

    @Test
    public void savedKeyAndValueAreSentWithTheNextRecordOfThatEventOnly() {
        // The manager is fetched by its registered module name, so this test goes through the
        // registry rather than the static proxy used above.
        IAnalysisManager manager = ModuleManager.getModule("SDK_AnalysisManager", IAnalysisManager.class);
        manager.saveEvent("E2", "level", "3");
        manager.recordEvent("E2");
        manager.recordEvent("E2");
        List<String> events = EventLogic.getInstance().getCachedEvents();
        int withArgs = 0;
        int plain = 0;
        for (String line : events) {
            if (!line.contains("\"eid\":\"E2\"")) continue;
            if (line.contains("\"ea1\":\"level\"") && line.contains("\"ea2\":\"3\"")) withArgs++;
            else plain++;
        }
        // Of the two E2 lines, exactly one must carry the saved ea1/ea2 pair and the other
        // neither, so saveEvent applies to one following record only. On failure the message
        // prints the whole cache.
        assertTrue(events.toString(), withArgs == 1 && plain == 1);
    }
}

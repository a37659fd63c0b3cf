/*
 * Verifies that the switch reply fetched at SDK start-up turns page tracking on. A dispatcher
 * answers any path starting with /Switch/Get with a payload whose app_collect is "1" and answers
 * every other path with a resultCode reply. The test then starts the SDK, expects the switch query
 * as the first request, and polls until the reply shows up in the switch config before it asserts.
 */
package com.jalnoren.aiolos.event2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfigBuild;
import com.jalnoren.aiolos.AiolosReset;
import com.ralbetec.jalnoren.base.ModuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SwitchManagerTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void remoteSwitchTurnsPageTrackingOn() throws Exception {
        // A dispatcher answers by path, so any extra requests the SDK makes never wait on an empty
        // response queue.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/Switch/Get")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"crash_switch\":\"0\",\"anrSwitch\":\"0\",\"app_collect\":\"1\"}");
                }
                return new MockResponse().setBody("{\"resultCode\":\"0\"}");
            }
        });
        server.start();
        // Set only after start(), so url() includes the port the server is bound to.
        System.setProperty("aiolos.api.base", server.url("/").toString());
        AiolosReset.freshProcess();
        ModuleManager.init(RuntimeEnvironment.getApplication());
        AiolosConfigBuild build = new AiolosConfigBuild();
        build.setAppKey("KEY1");
        build.setLifeCycleFromApp(true);
        Aiolos.getInstance().startup(build);

        RecordedRequest ask = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/Switch/Get", ask.getPath());
        // Busy-waits up to 60 s in 50 ms steps on appInfoCollect, the flag the reply's app_collect
        // of "1" is expected to set. If the flag never turns on, the loop simply ends and the
        // assertion below decides.
        for (long end = System.currentTimeMillis() + 60_000; !SwitchManager.getInstance().getSwitchConfig().appInfoCollect && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        // pageTrackingSwitch has no field of that name in the payload; the test expects the config
        // to derive it from the reply.
        assertTrue(SwitchManager.getInstance().getSwitchConfig().pageTrackingSwitch);
    }
}

/*
 * Checks that identity data kept by the analytics SDK outlives a simulated process restart, and
 * that an id an older SDK left in preferences is adopted. Before each test, setUp starts a
 * MockWebServer, points the "aiolos.api.base" property at it and initialises ModuleManager with
 * the Robolectric application. startProcess then resets the SDK, queues one empty JSON reply and
 * calls startup. It waits for the start-up request so that each call uses up exactly its own
 * reply.
 */
package com.jalnoren.aiolos.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfigBuild;
import com.jalnoren.aiolos.AiolosReset;
import com.ralbetec.jalnoren.base.ModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LocalDataStoreTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before any startup call, so the start-up request from startProcess goes to this
        // server; url() is read after start() and so carries the bound port.
        System.setProperty("aiolos.api.base", server.url("/").toString());
        ModuleManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A new process: start-up asks for the switches; its request (and header) is awaited. */
    private void startProcess() throws Exception {
        AiolosReset.freshProcess();
        AiolosConfigBuild build = new AiolosConfigBuild();
        build.setAppKey("KEY1");
        build.setLifeCycleFromApp(true);
        // Queued before startup so the start-up request gets it; a second startProcess queues its
        // own reply.
        server.enqueue(new MockResponse().setBody("{}"));
        Aiolos.getInstance().startup(build);
        // takeRequest returns null after 60 s instead of throwing, so a request that never comes
        // only slows the test; it does not fail here.
        server.takeRequest(60, TimeUnit.SECONDS);
    }

    @Test
    public void openIdAndPushTokenSurviveARestart() throws Exception {
        startProcess();
        String openId = Aiolos.getInstance().getOpenID();
        LocalDataStore.getInstance().setPushToken("TOKEN1");
        LocalDataStore.getInstance().setPushTokenType(2);
        // The second call acts as the restart; every assertion after it compares against values
        // captured or written before it.
        startProcess();
        // Guards the equality below: two empty ids would otherwise pass as "the same".
        assertFalse(openId.isEmpty());
        assertEquals(openId, Aiolos.getInstance().getOpenID());
        assertEquals("TOKEN1", LocalDataStore.getInstance().getPushToken());
        assertEquals(2, LocalDataStore.getInstance().getPushTokenType());
    }

    @Test
    public void openIdOfTheOlderSdkIsAdopted() throws Exception {
        // commit() writes synchronously, so the legacy "uid"/"uuid" preference is on disk before
        // startProcess runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("uid", Context.MODE_PRIVATE)
                .edit().putString("uuid", "OLD-UUID").commit();
        startProcess();
        assertEquals("OLD-UUID", Aiolos.getInstance().getOpenID());
        // Adopting the old id is expected to leave no stored records behind.
        assertTrue(LocalDataStore.getInstance().getRecords().isEmpty());
    }
}

package com.jalnoren.aiolos.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfigBuild;
import com.jalnoren.aiolos.AiolosReset;
import com.jalnoren.aiolos.crypto.AesCrypto;
import com.jalnoren.aiolos.event2.EventLogic;
import com.jalnoren.aiolos.util.EncodedString;

import com.ralbetec.jalnoren.base.ModuleManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegisterTest {
    private final MockWebServer server = new MockWebServer();
    private volatile boolean initFails;

    private static String seal(String json) {
        return AesCrypto.encrypt(json, EncodedString.decodeValue());
    }

    private static String open(String body) {
        return AesCrypto.decrypt(body, EncodedString.decodeValue());
    }

    @Before
    public void setUp() throws Exception {
        Locale.setDefault(Locale.CHINA);
        AiolosReset.freshProcess();
        ModuleManager.init(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/ActionData/DeviceInit")) {
                    if (initFails) return new MockResponse().setResponseCode(500);
                    return new MockResponse().setBody(seal("{\"resultCode\":\"0\",\"data\":{\"initdata\":"
                            + "{\"appUserType\":\"new\",\"abtest\":\"{\\\"T1\\\":{\\\"v\\\":\\\"B\\\"}}\"}}}"));
                }
                if (path.startsWith("/ActionData/Register")) {
                    return new MockResponse().setBody(seal("{\"resultCode\":\"0\",\"data\":{\"userTag\":\"vip\"}}"));
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        System.setProperty("aiolos.api.base", server.url("/").toString());
        AiolosConfigBuild build = new AiolosConfigBuild();
        build.setAppKey("KEY1");
        build.setChannel("CH1");
        build.setLifeCycleFromApp(true);
        Aiolos.getInstance().startup(build);
        Aiolos.getInstance().setMsaData("OAID1", "AAID1", "VAID1");
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(Locale.US);
        server.shutdown();
    }

    private RecordedRequest next(String path) throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().startsWith(path)) return r;
        }
        return null;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) Thread.sleep(50);
    }

    @Test
    public void deviceInitThenStayReportReachTheServerSignedAndEncrypted() throws Exception {
        Aiolos aiolos = Aiolos.getInstance();
        aiolos.initDevice();

        RecordedRequest init = next("/ActionData/DeviceInit");
        assertNotNull("no device init", init);
        assertTrue(init.getPath(), init.getPath().contains("sign="));
        JSONObject header = new JSONObject(open(init.getHeader("ClientHeaderInfo")));
        assertEquals("KEY1", header.getString("AppKey"));
        assertEquals("OAID1", header.getString("Oaid"));
        assertTrue(open(init.getBody().readUtf8()).contains("sessionID"));
        waitFor(() -> "new".equals(aiolos.getAppUserType()));
        assertEquals("new", aiolos.getAppUserType());
        assertEquals("B", aiolos.getABTestResultNew("T1", "v"));

        aiolos.onStart("Main");
        aiolos.onResume();
        Thread.sleep(1100);
        aiolos.onStop("Main");
        RecordedRequest register = next("/ActionData/Register");
        assertNotNull("no device register", register);
        JSONObject sent = new JSONObject(open(register.getBody().readUtf8()));
        assertTrue(sent.toString(), sent.getJSONArray("list").getJSONObject(0).getLong("seconds") >= 1);
        waitFor(() -> aiolos.getDeviceInitInfo().contains("vip"));
        assertTrue(aiolos.getDeviceInitInfo(), aiolos.getDeviceInitInfo().contains("\"userTag\":\"vip\""));
    }

    @Test
    public void failedDeviceInitIsRecordedAndRetried() throws Exception {
        initFails = true;
        Aiolos.getInstance().initDevice();
        assertNotNull(next("/ActionData/DeviceInit"));
        waitFor(() -> EventLogic.getInstance().getCachedEvents().toString().contains("dev_init_1005"));
        assertTrue(EventLogic.getInstance().getCachedEvents().toString().contains("dev_init_1005"));

        RecordedRequest retry = null;
        for (int i = 0; i < 20 && retry == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            retry = server.takeRequest(200, TimeUnit.MILLISECONDS);
            if (retry != null && !retry.getPath().startsWith("/ActionData/DeviceInit")) retry = null;
        }
        assertNotNull("no retry", retry);
    }
}

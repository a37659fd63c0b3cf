package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.jalnoren.aiolos.crypto.AesCrypto;
import com.jalnoren.aiolos.util.EncodedString;

import org.json.JSONArray;
import com.ralbetec.jalnoren.base.ModuleManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AiolosTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Reverses the upload: Base64 -> gunzip -> AES (the SDK's own cipher and key). */
    public static String openPayload(String form) throws Exception {
        String data = URLDecoder.decode(form.substring("data=".length()), "UTF-8");
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return AesCrypto.decrypt(out.toString("UTF-8"), EncodedString.decodeValue());
    }

    @Test
    public void recordedEventsAreCachedAndUploadedWhenTheAppGoesToTheBackground() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"resultCode\":\"0\"}");
            }
        });
        AiolosReset.freshProcess();
        server.start();
        ModuleManager.init(RuntimeEnvironment.getApplication());
        System.setProperty("aiolos.api.base", server.url("/").toString());
        AiolosConfigBuild build = new AiolosConfigBuild();
        build.setAppKey("KEY1");
        build.setChannel("CH1");
        build.setLifeCycleFromApp(true);
        Aiolos aiolos = Aiolos.getInstance();
        aiolos.startup(build);

        aiolos.onStart("Main");
        aiolos.onResume();
        aiolos.recordEvent("E1", "a", "b");
        aiolos.calculateEvent("C1");
        aiolos.calculateEvent("C1");
        aiolos.onPause();
        aiolos.onStop("Main");

        RecordedRequest upload = null;
        for (RecordedRequest r; (r = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().startsWith("/EventData/Upload")) {
                upload = r;
                break;
            }
        }
        assertNotNull("no event upload", upload);
        assertNotNull(upload.getHeader("ClientHeaderInfo"));
        JSONObject payload = new JSONObject(openPayload(upload.getBody().readUtf8()));
        assertEquals("KEY1", payload.getString("aky"));
        assertEquals("CH1", payload.getString("ach"));
        JSONArray data = payload.getJSONArray("data");
        boolean plain = false;
        boolean counted = false;
        for (int i = 0; i < data.length(); i++) {
            JSONObject e = data.getJSONObject(i);
            if (e.getString("eid").equals("E1")) plain = "a".equals(e.getString("ea1")) && "0".equals(e.getString("etp"));
            if (e.getString("eid").equals("C1")) counted = "2".equals(e.getString("eex")) && "20".equals(e.getString("etp"));
        }
        assertTrue(data.toString(), plain && counted);
    }

    @Test
    public void eventsStayCachedUntilTheServerAcceptsAnUpload() throws Exception {
        AiolosReset.freshProcess();
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0\"}"));
        server.start();
        ModuleManager.init(RuntimeEnvironment.getApplication());
        System.setProperty("aiolos.api.base", server.url("/").toString());
        AiolosConfigBuild build = new AiolosConfigBuild();
        build.setLifeCycleFromApp(true);
        Aiolos aiolos = Aiolos.getInstance();
        aiolos.startup(build);
        server.takeRequest(10, TimeUnit.SECONDS);

        aiolos.recordEvent("FIRST");
        aiolos.onStart("Main");
        aiolos.onStop("Main");
        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getPath().startsWith("/EventData/Upload"));
        Thread.sleep(500);
        aiolos.recordEvent("SECOND");
        aiolos.onStart("Main");
        aiolos.onStop("Main");
        String data = openPayload(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8());
        assertTrue(data, data.contains("\"eid\":\"FIRST\"") && data.contains("\"eid\":\"SECOND\""));
    }
}

/*
 * Checks the sound pack download at app start. A JDK HttpServer stands in for the sound server,
 * records every path it serves, and its base address goes into the GOOGLE_SOUND_BASE_URL property
 * before any test starts the app. The test then polls the getSoundPath route until a folder is
 * reported and checks the served file was unpacked there.
 */
package com.jalnoren.plugin.googledownloadsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.start.StartDriver;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GoogleDownloadSoundTest {
    private static HttpServer server;
    /**
     * Handlers run on the server's threads while the test reads the list, hence a copy-on-write
     * list.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    /**
     * The sound server setting points at a local server before the app starts (a JDK server: okhttp
     * must not pick its platform before Robolectric's Android is up).
     */
    @BeforeClass
    public static void soundServer() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("hello.mp3"));
            out.write(new byte[]{1, 2, 3});
        }
        final byte[] body = zip.toByteArray();
        // Port 0 lets the system choose a free port, which is read back for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sound/", exchange -> {
            // Every path under /sound/ gets the same zip holding hello.mp3.
            requests.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        System.setProperty("GOOGLE_SOUND_BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/sound/");
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("GOOGLE_SOUND_BASE_URL");
        server.stop(0);
    }

    @Test
    public void missingPack_isFetchedAtStart_thenTheGameGetsItsPath() throws Exception {
        new StartDriver().start(StartDriver.launcherIntent());

        String path = "";
        for (long end = System.currentTimeMillis() + 60000; path.isEmpty() && System.currentTimeMillis() < end; ) {
            BBRouteResponse reply = new Gson().fromJson(PlatformSystem.openProtocol("jalnoren://business/getSoundPath", "1"),
                    BBRouteResponse.class);
            assertEquals(1, reply.code);
            // data is itself a JSON string; an empty one means no path yet, and the loop asks
            // again after 100 ms.
            path = new Gson().fromJson(reply.data, String.class);
            Thread.sleep(100);
        }
        // the manifest's plugin fetched the pack of the language when the app started
        assertTrue(requests.toString(), requests.size() == 1 && requests.get(0).matches("/sound/\\w+\\.zip"));
        // The reported path is the folder the zip was unpacked into.
        assertTrue(path, new File(path, "hello.mp3").exists());
    }
}

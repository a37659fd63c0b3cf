package com.jalnoren.plugin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.download.util.BBDownloadFile;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Plugin SDK setup before each test, as after the splash screen.
     */
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void downloadedResourceZipIsUnpackedAndRemoved() throws Exception {
        // The zip must be named resource.zip inside the folder passed to unzipDownloadedResource.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pack");
        dir.mkdirs();
        File zip = new File(dir, "resource.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("sound/a.txt"));
            out.write("hello".getBytes());
        }
        BBDownloadFile.unzipDownloadedResource(dir.getAbsolutePath());
        // Entries are unpacked under a resource folder next to the zip, keeping their inner paths.
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "resource/sound/a.txt").toPath())));
        assertFalse(zip.exists());
        // After the unpack the stored unzip_Status is "1".
        assertEquals("1", SpUtil.getString("unzip_Status", ""));
    }

    @Test
    public void gameZipDownloadIsFetchedAndUnpacked() throws Exception {
        // The zip is built in memory and served as the response body.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("level/1.txt"));
            out.write("one".getBytes());
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String url = server.url("/res/pack.zip").toString();
        File file = new File(dir, "dl/pack.zip");
        File unpacked = new File(dir, "res/level/1.txt");

        // the game asks (route download/startZipDownload); the download plugin fetches and unpacks
        assertTrue(PlatformSystem.openProtocol("jalnoren://download/startZipDownload?{\"url\":\"" + url + "\",\"filePath\":\""
                + file + "\",\"upZipPath\":\"" + new File(dir, "res") + "\"}", "1").contains("\"code\":1"));
        // Polls every 20 ms, up to 60 seconds, draining the main looper in case the plugin posts
        // steps there; a timeout fails at the file read below.
        for (long end = System.currentTimeMillis() + 60_000; !unpacked.exists() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("one", new String(Files.readAllBytes(unpacked.toPath())));
        // The downloaded zip itself is deleted once it has been unpacked.
        assertFalse(file.exists());
        String info = PlatformSystem.openProtocol("jalnoren://download/getDownloadInfoByUrl?{\"url\":\"" + url + "\"}", "1");
        // Backslashes are stripped because the state comes back escaped inside the JSON answer;
        // state 5 is what this route reports once the zip is unpacked.
        assertTrue(info, info.replace("\\", "").contains("\"downloadState\":5"));
        server.shutdown();
    }

    @Test
    public void gameDownloadReportsProgressWhileTheBytesArrive() throws Exception {
        // without the test mode, whose network recorder reads a body whole (other tests leave it on)
        com.ralbetec.jalnoren.debug.base.DebugSystemManager.init(null, null, null);
        MockWebServer server = new MockWebServer();
        // 64 KiB sent 8 KiB per 100 ms takes about 800 ms, long enough to catch progress between 0
        // and 100.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024]))
                .throttleBody(8 * 1024, 100, java.util.concurrent.TimeUnit.MILLISECONDS));
        server.start();
        String url = server.url("/big.bin").toString();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/big.bin");
        // route download/startSimpleDownload, then the game asks how far it is
        PlatformSystem.openProtocol("jalnoren://download/startSimpleDownload?{\"url\":\"" + url + "\",\"filePath\":\""
                + file + "\",\"restart\":true}", "1");
        boolean midway = false;
        // Loops until the finished file appears, asking for progress every 20 ms.
        for (long end = System.currentTimeMillis() + 60_000; !file.exists() && System.currentTimeMillis() < end; ) {
            String info = PlatformSystem.openProtocol("jalnoren://download/getDownloadInfoByUrl?{\"url\":\"" + url + "\"}", "1")
                    .replace("\\", "");
            // Counts as midway only while the state is 1 and the progress is neither 0 nor 100;
            // the comma makes each match cover the whole value.
            midway |= info.contains("\"downloadState\":1") && !info.contains("\"progress\":0,")
                    && !info.contains("\"progress\":100,");
            Thread.sleep(20);
        }
        assertTrue(midway);
        // The file holds every byte the server sent.
        assertEquals(64 * 1024, file.length());
        server.shutdown();
    }

    @Test
    public void gameApkDownloadReachesTheDownloadPlugin() throws Exception {
        com.ralbetec.jalnoren.debug.base.DebugSystemManager.init(null, null, null);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024]))
                .throttleBody(8 * 1024, 100, java.util.concurrent.TimeUnit.MILLISECONDS));
        server.start();
        // Left without its closing quote so each route can add its own ending: the download adds
        // shortName, the progress query only closes the object.
        String app = "{\"appKey\":\"com.example.game\",\"url\":\"" + server.url("/app.apk");
        // route apk/downloadApk: the system download of a recommended app goes to the download plugin
        assertTrue(PlatformSystem.openProtocol("jalnoren://apk/downloadApk?" + app + "\",\"shortName\":\"Game\"}", "1")
                .contains("\"code\":1"));
        // Waits up to 60 seconds for the request, proving the download reached the server; the
        // poll returns null on timeout, so a missing request fails here.
        assertEquals("/app.apk", server.takeRequest(60, java.util.concurrent.TimeUnit.SECONDS).getPath());
        // the game follows it with apk/getApkDlProgress
        int progress = 0;
        boolean midway = false;
        for (long end = System.currentTimeMillis() + 60_000; progress < 100 && System.currentTimeMillis() < end; ) {
            // After the backslashes are removed, data reads as ""NN"", and the regex keeps the
            // digits, e.g. ""42"" gives 42; if the pattern is missing, parseInt gets the whole
            // answer and throws.
            progress = Integer.parseInt(PlatformSystem.openProtocol("jalnoren://apk/getApkDlProgress?" + app + "\"}", "1")
                    .replace("\\", "").replaceAll(".*\"data\":\"\"(\\d+)\"\".*", "$1"));
            midway |= progress > 0 && progress < 100;
            Thread.sleep(20);
        }
        assertTrue(midway);
        // The loop ends at 100, or fails here if the 60 seconds run out first.
        assertEquals(100, progress);
        server.shutdown();
    }
}

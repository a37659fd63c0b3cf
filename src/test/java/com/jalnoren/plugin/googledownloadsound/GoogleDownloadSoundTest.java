package com.jalnoren.plugin.googledownloadsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class GoogleDownloadSoundTest {

    @Test
    public void missingPack_isFetchedForTheLanguage_thenTheGameGetsItsPath() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("hello.mp3"));
            out.write(new byte[]{1, 2, 3});
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start();
        App.get().METADATA.putString("GOOGLE_SOUND_BASE_URL", server.url("/sound/").toString());
        // the Google build names the legacy plugin in its manifest meta-data
        App.get().METADATA.putString("plugin_GoogleDownloadSound", PluginGoogleDownloadSound.class.getName());

        // first use creates the plugin, whose onCreate starts fetching the missing pack
        assertEquals("", GoogleDownloadSoundPao.gameGetSoundPath());
        for (int i = 0; i < 50 && c.do_().if_; i++) {
            Thread.sleep(100);
        }

        assertEquals("/sound/zh.zip", server.takeRequest().getPath());
        String path = GoogleDownloadSoundPao.gameGetSoundPath();
        assertTrue(path, new File(path, "hello.mp3").exists());
        server.shutdown();
    }
}

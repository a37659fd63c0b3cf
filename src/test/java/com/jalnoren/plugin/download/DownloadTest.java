package com.jalnoren.plugin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalnoren.plugin.download.util.BBDownloadFile;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void downloadedResourceZipIsUnpackedAndRemoved() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pack");
        dir.mkdirs();
        File zip = new File(dir, "resource.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("sound/a.txt"));
            out.write("hello".getBytes());
        }
        BBDownloadFile.unzipDownloadedResource(dir.getAbsolutePath());
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "resource/sound/a.txt").toPath())));
        assertFalse(zip.exists());
        assertEquals("1", SpUtil.getString("unzip_Status", ""));
    }
}

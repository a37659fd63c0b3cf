/*
 * Manages one sound pack per language through a single shared instance. for_ starts a background
 * download-and-unzip only when four things hold: the pack is incomplete, no download is running,
 * the network is up, and a base URL is configured. The if_ field is true while the task runs. a
 * polls it, and the finally block clears it. if_() treats a pack as complete only when its
 * directory has files and no ".part" marker. download creates that marker before writing and
 * removes it after the last entry. The for_ field keeps the last failure's message.
 */
package com.jalnoren.plugin.googledownloadsound;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Sound packs of the Google build, one per language, kept in files/sound/&lt;language&gt;/.
 * A missing pack is fetched as &lt;base&gt;&lt;language&gt;.zip and unpacked there; the base URL is the
 * setting GOOGLE_SOUND_BASE_URL (system property, else the manifest's meta-data: this machine); with no
 * setting nothing is fetched. (The plugin's own name for this class is kept: it calls c.do_().)
 */
public class c {
    private static final String BASE_URL_KEY = "GOOGLE_SOUND_BASE_URL";
    private static c instance;

    /** The game asked for a pack that is not on the device yet. */
    public boolean do_;
    /** A pack download is running. */
    public volatile boolean if_;
    /** Error of the last download, "" when none. */
    public volatile String for_ = "";

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized c do_() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    private File packDir() {
        // The language is read on every call, so changing it points every method at a different
        // pack directory.
        return new File(App.get().getFilesDir(), "sound/" + UIUtil.getLanguage());
    }

    /** The current language's pack directory, "" when it is not complete on the device. */
    public String if_() {
        File dir = packDir();
        String[] files = dir.list();
        // A directory with sound files plus ".part" is treated as incomplete and yields "",
        // because an unpack that threw part-way leaves the marker behind.
        return files != null && files.length > 0 && !new File(dir, ".part").exists() ? dir.getAbsolutePath() : "";
    }

    /** Starts fetching the current language's pack when it is missing and the network is up. */
    public void for_() {
        String setting = System.getProperty(BASE_URL_KEY);
        // A system property overrides the manifest value; if neither is set the result is "",
        // which stops the fetch below.
        final String base = setting != null ? setting : App.getMetaData().getString(BASE_URL_KEY, "");
        // Returns early without touching the flags when the pack is already complete, a download
        // is running, the network is down, or no base URL is set.
        if (!if_().isEmpty() || if_ || !NetUtil.isNetActive() || base.isEmpty()) {
            return;
        }
        // The flag is set on the caller's thread before the task is queued, so a second call right
        // after returns early instead of starting a parallel download.
        if_ = true;
        for_ = "";
        final File dir = packDir();
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    download(base + UIUtil.getLanguage() + ".zip", dir);
                } catch (Exception e) {
                    // String.valueOf turns a missing message into the text "null", so for_ is
                    // non-empty after any failure.
                    for_ = String.valueOf(e.getMessage());
                    BBLogUtil.e("GoogleDownloadSound", "download failed: " + e);
                } finally {
                    if_ = false;
                }
            }
        });
    }

    private void download(String url, File dir) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 throws before the directory or marker is touched, leaving
        // existing files as they were.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("HTTP " + conn.getResponseCode());
        }
        dir.mkdirs();
        File part = new File(dir, ".part");
        // The marker exists before the first entry is written, so if_() reports the pack as
        // missing during the whole unpack.
        part.createNewFile();
        try (ZipInputStream zip = new ZipInputStream(conn.getInputStream())) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry whose canonical path does not start with the pack directory's canonical
                // path is skipped and not written.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here because a zip may list files without listing their
                // directories first.
                out.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    int n;
                    // ZipInputStream's read stops at the end of the current entry, so this loop
                    // copies exactly one entry.
                    while ((n = zip.read(buf)) > 0) {
                        fos.write(buf, 0, n);
                    }
                }
            }
        }
        // Reached only after every entry is read; any exception above skips it and the marker
        // stays.
        part.delete();
    }
}

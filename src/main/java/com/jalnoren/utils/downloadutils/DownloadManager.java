/*
 * Runs single-file HTTP downloads through ThreadManager with the shared HttpClient.RECORDED
 * client. Each body streams into path + ".tmp" and is renamed to the final path only after it is
 * fully written, so a partial file never sits under the real name. The end state is written into
 * the DownloadInfo, and the listener is posted to the main looper. downloadVideo wraps
 * singleDownload and keeps a set of paths in flight, so one file is fetched once at a time.
 */
package com.jalnoren.utils.downloadutils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.managers.ThreadManager;
import com.jalnoren.utils.BBLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.network.HttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Single-file downloads (rest resources, eye-exercise video, story audio): the file is written
 * beside its final name as ".tmp" and renamed when complete; the listener hears the end state
 * (5 completed, 4 failed) on the main thread. Online videos (getIqyMvInfo / downloadVideo) go
 * to the app's files folder "videool", one fetch per file at a time.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private static final String VIDEO_DIR = "videool";
    private final OkHttpClient client = HttpClient.RECORDED;
    /**
     * Paths currently being fetched by downloadVideo. Entries are added on the caller's thread and
     * removed on the main thread, so every access synchronizes on the set.
     */
    private final Set<String> runningVideos = new HashSet<>();

    public interface DownloadListener {
        void doDownload(DownloadInfo info);
    }

    public static DownloadManager get() {
        return INSTANCE;
    }

    /** dir/name + suffix (the suffix taken from the url when null). */
    public DownloadInfo getDownloadInfo(String url, String suffix, String name, String dir) {
        if (suffix == null) {
            int dot = url == null ? -1 : url.lastIndexOf('.');
            // The dot must come after the last '/' to count as an extension: "h/a.b/c" gives "",
            // while "h/c.mp3" gives ".mp3".
            suffix = dot > url.lastIndexOf('/') ? url.substring(dot) : "";
        }
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        // A '/' is added only when dir lacks one: dir "d", name "n" and suffix ".mp3" give
        // "d/n.mp3".
        info.path = (dir.endsWith("/") ? dir : dir + "/") + name + suffix;
        return info;
    }

    public void singleDownload(final DownloadInfo info, final DownloadListener listener) {
        // Set on the caller's thread before the task is queued, so the info reads as downloading
        // at once.
        info.state = DownloadInfo.STATE_DOWNLOADING;
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                File file = new File(info.path);
                File tmp = new File(info.path + ".tmp");
                try {
                    if (TextUtils.isEmpty(info.url)) {
                        // Thrown inside the try, so an empty url ends as a failed state with the
                        // listener called, like any network error.
                        throw new IllegalArgumentException("no url");
                    }
                    try (Response response = client.newCall(new Request.Builder().url(info.url).build()).execute()) {
                        // A non-2xx status or a missing body counts as a failure before anything
                        // is written.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new java.io.IOException("HTTP " + response.code());
                        }
                        // The parent folder is created first, because FileOutputStream does not
                        // create folders.
                        tmp.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                    // The rename happens only after both streams are closed, which keeps a partial
                    // body out of the final path.
                    if (!tmp.renameTo(file)) {
                        throw new java.io.IOException("rename " + tmp);
                    }
                    info.state = DownloadInfo.STATE_COMPLETED;
                } catch (Exception e) {
                    BBLogUtil.e("DownloadManager", info.url + ": " + e);
                    // The temporary file is removed on any failure, so a retry starts from zero; a
                    // final file already on disk is left as it was.
                    tmp.delete();
                    info.state = DownloadInfo.STATE_FAILED;
                }
                if (listener != null) {
                    // The listener runs on the UI thread after state is set, whether the download
                    // succeeded or failed.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.doDownload(info);
                        }
                    });
                }
            }
        });
    }

    /** The online video file named name (".mp4"); state 5 when it is already on disk. */
    public DownloadInfo getIqyMvInfo(String url, String name) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        // String.valueOf turns a null name into "null", so a path is still built; the isEmpty
        // check below keeps that case from counting as complete.
        info.path = new File(new File(App.get().getFilesDir(), VIDEO_DIR), String.valueOf(name)).getAbsolutePath();
        info.fileType = ".mp4";
        // A missing or zero-length file means not yet downloaded; any non-empty file is taken as
        // complete.
        if (!TextUtils.isEmpty(name) && new File(info.path + info.fileType).length() > 0) {
            info.state = DownloadInfo.STATE_COMPLETED;
        }
        return info;
    }

    /** Fetches the video unless it is on disk or already on its way; the listener hears the end state. */
    public void downloadVideo(final DownloadInfo info, final DownloadListener listener) {
        if (info == null) {
            return;
        }
        // These cases call the listener synchronously on the caller's thread rather than posting
        // it, and leave state unchanged.
        if (info.state == DownloadInfo.STATE_COMPLETED || TextUtils.isEmpty(info.url)) {
            if (listener != null) {
                listener.doDownload(info);
            }
            return;
        }
        // A separate info carries the full file path, because info.path has no extension here and
        // singleDownload writes to path exactly.
        final DownloadInfo file = new DownloadInfo();
        file.url = info.url;
        file.path = info.path + info.fileType;
        synchronized (runningVideos) {
            // add returns false when the path is already in flight. This call then returns without
            // calling its listener, so only the first caller hears the end.
            if (!runningVideos.add(file.path)) {
                return;
            }
        }
        info.state = DownloadInfo.STATE_DOWNLOADING;
        singleDownload(file, new DownloadListener() {
            @Override
            public void doDownload(DownloadInfo done) {
                synchronized (runningVideos) {
                    // Removed before notifying, so a listener that starts the same download again
                    // is not turned away.
                    runningVideos.remove(file.path);
                }
                // The inner result is copied back into the caller's info, which is what its
                // listener receives.
                info.state = done.state;
                if (listener != null) {
                    listener.doDownload(info);
                }
            }
        });
    }
}

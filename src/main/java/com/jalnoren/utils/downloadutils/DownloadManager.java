package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads single files (online videos) on a worker thread into the app's files folder.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private static final String VIDEO_DIR = "videool";
    private final Set<String> running = new HashSet<>();
    private OkHttpClient client;

    public static DownloadManager get() {
        return INSTANCE;
    }

    public interface DownloadListener {
        void doDownload(DownloadInfo downloadInfo);
    }

    /** The online video file named name (".mp4"); state 5 when it is already on disk. */
    public DownloadInfo getIqyMvInfo(String url, String name) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.path = new File(new File(App.get().getFilesDir(), VIDEO_DIR), String.valueOf(name)).getAbsolutePath();
        info.fileType = ".mp4";
        if (!TextUtils.isEmpty(name) && new File(info.path + info.fileType).length() > 0) {
            info.state = DownloadInfo.STATE_DONE;
        }
        return info;
    }

    /** Fetches the video unless it is on disk or already on its way; the listener hears the end state. */
    public void downloadVideo(final DownloadInfo info, final DownloadListener listener) {
        if (info == null) {
            return;
        }
        if (info.state == DownloadInfo.STATE_DONE || TextUtils.isEmpty(info.url)) {
            if (listener != null) {
                listener.doDownload(info);
            }
            return;
        }
        final String target = info.path + info.fileType;
        synchronized (running) {
            if (!running.add(target)) {
                return;
            }
        }
        info.state = DownloadInfo.STATE_DOWNLOADING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(target + ".tmp");
                try {
                    tmp.getParentFile().mkdirs();
                    Response response = client().newCall(new Request.Builder().url(info.url).build()).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new java.io.IOException("HTTP " + response.code());
                        }
                        InputStream in = response.body().byteStream();
                        FileOutputStream out = new FileOutputStream(tmp);
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                        out.close();
                    } finally {
                        response.close();
                    }
                    info.state = tmp.renameTo(new File(target)) ? DownloadInfo.STATE_DONE : DownloadInfo.STATE_FAILED;
                } catch (Exception e) {
                    tmp.delete();
                    info.state = DownloadInfo.STATE_FAILED;
                } finally {
                    synchronized (running) {
                        running.remove(target);
                    }
                }
                if (listener != null) {
                    listener.doDownload(info);
                }
            }
        }, "video-download").start();
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}

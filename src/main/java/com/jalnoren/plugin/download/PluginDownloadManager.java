/*
 * Every public entry ends in startSimpleDownload, which keys both maps by the target file path.
 * running holds the OkHttp Call while bytes flow; infos keeps the BaseDownloadInfo record
 * afterwards, so lookups by url, path or package name still find it. The transfer runs through
 * ThreadManager, and every listener event is posted to the main looper. The APK and zip variants
 * wrap the caller's listener in Then, whose done step runs on a worker after completion and before
 * the caller hears onCompleted. Pause and cancel work by cancelling the Call, and the worker turns
 * that into a paused event.
 */
package com.jalnoren.plugin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.IOpenRecommendAppListener;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ZipUtil;
import com.ralbetec.jalnoren.network.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The download plugin (AppModuleName.DownloadManager): DownloadManagerPao calls its public methods
 * by name. A download is written beside its file as ".tmp" and renamed when complete; the listener
 * hears start, progress and the end (completed, paused or failed) on the main thread. The self-update
 * and own-ad installs (downloadApkForSystem) fetch the APK into ApkUtil.getApkPath and install it.
 */
public class PluginDownloadManager extends AppModule<Object> {
    /**
     * These are the only state values this class writes: downloading while the call runs, paused
     * on failure or cancellation, completed on success or when the file is already there.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private final OkHttpClient client = HttpClient.RECORDED;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Running downloads by task id (the file path). */
    private final Map<String, Call> running = new ConcurrentHashMap<>();
    /**
     * Records outlive their downloads, and only cancelById with deleteFile removes one, so
     * finished, paused and failed downloads are still found by the lookups.
     */
    private final Map<String, BaseDownloadInfo> infos = new ConcurrentHashMap<>();

    public PluginDownloadManager(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.DownloadManager;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    /** Downloads url to filePath (restart: again even when the file is there); answers the task id. */
    public String startSimpleDownload(String url, String filePath, boolean restart, Object listener) {
        // Any other listener type is ignored; without a listener the download still runs,
        // silently.
        final DownloadListener l = listener instanceof DownloadListener ? (DownloadListener) listener : null;
        // A download already running for this path is not started twice. The caller gets the same
        // id, but its listener is not attached and hears nothing.
        if (running.containsKey(filePath)) {
            return filePath;
        }
        final BaseDownloadInfo info = new BaseDownloadInfo();
        info.setId(filePath);
        info.setUrl(url);
        info.setFilePath(filePath);
        // The new record replaces any earlier one for the path, so progress and error start fresh.
        infos.put(filePath, info);
        final File file = new File(filePath);
        // Without restart, an existing non-empty file counts as done. A 2,000,000-byte file, for
        // example, reports 2,000,000 of 2,000,000 and only completed is posted, with no start
        // event. An empty file is fetched again.
        if (!restart && file.isFile() && file.length() > 0) {
            info.setProgress(file.length(), file.length());
            info.setDownloadState(STATE_COMPLETED);
            post(l, info, 3);
            return filePath;
        }
        final Call call;
        try {
            // Building the request throws for a malformed url. That becomes a failed event with
            // code -1, and the path never enters running.
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (Exception e) {
            info.setError(-1, String.valueOf(e.getMessage()));
            info.setDownloadState(STATE_PAUSED);
            post(l, info, 4);
            return filePath;
        }
        // Registered before the worker starts, so pauseDownload can cancel the call at once and a
        // second start for the same path sees it.
        running.put(filePath, call);
        info.setDownloadState(STATE_DOWNLOADING);
        post(l, info, 0);
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                // Bytes go to a sibling ".tmp" file, so a half-written download never sits at the
                // real path.
                File tmp = new File(file.getPath() + ".tmp");
                try (Response response = call.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // OkHttp answers -1 when the reply does not state its length.
                    long total = response.body().contentLength();
                    tmp.getParentFile().mkdirs();
                    long sofar = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            sofar += n;
                            int before = info.getProgress();
                            info.setProgress(sofar, total);
                            // the listener hears each new percent while the bytes arrive
                            if (info.getProgress() != before) {
                                post(l, info, 1);
                            }
                        }
                    }
                    // Any old file is deleted before the rename. If the rename still fails, the
                    // catch below turns it into a failed event and removes the temp file.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename " + tmp);
                    }
                    // With an unknown length, total is -1, so the final record uses the bytes
                    // received: a 5,000-byte reply ends as 5,000 of 5,000.
                    info.setProgress(sofar, total > 0 ? total : sofar);
                    info.setDownloadState(STATE_COMPLETED);
                    // A last progress event with the final numbers is queued before completed on
                    // the same main queue, so listeners see them in that order.
                    post(l, info, 1);
                    post(l, info, 3);
                } catch (Exception e) {
                    BBLogUtil.e("PluginDownloadManager", url + ": " + e);
                    // The partial temp file is dropped on every failure, so the next start begins
                    // again from byte zero.
                    tmp.delete();
                    info.setDownloadState(STATE_PAUSED);
                    // Cancelling the call makes the read throw. isCanceled tells that apart from a
                    // real failure, so the listener hears onPause instead of onFailed and no error
                    // is stored.
                    if (call.isCanceled()) {
                        post(l, info, 2);
                    } else {
                        info.setError(-1, String.valueOf(e.getMessage()));
                        post(l, info, 4);
                    }
                } finally {
                    // Removed whatever the outcome, so the same path can be started again.
                    running.remove(file.getPath());
                }
            }
        });
        // The task id is always the file path, returned even when the download was skipped or
        // failed early.
        return filePath;
    }

    /** The game's download (route download/startDownload): the file, installed when an APK and asked. */
    public void startDownload(String url, String title, String filePath, String iconUrl, boolean autoInstall, boolean restart, Object listener) {
        startDownloadApk(url, title, filePath, iconUrl, null, autoInstall, false, restart, null, listener);
    }

    /** An APK into filePath; installed when complete if autoInstall. */
    public void startDownloadApk(String url, String title, final String filePath, String iconUrl, final String packageName, final boolean autoInstall, boolean showNotification, boolean restart, String cpId, Object listener) {
        // autoInstall is acted on only once the file is complete, inside Then's done step on a
        // worker thread.
        startSimpleDownload(url, filePath, restart, new Then(listener, packageName) {
            @Override
            void done(BaseDownloadInfo info) {
                if (autoInstall) {
                    ApkUtil.installApkFile(filePath);
                }
            }
        });
    }

    /** Our own app's APK into the apk folder (ApkUtil.getApkPath). */
    public void startDownloadSelfApk(String url, String title, String packageName, boolean autoInstall, String cpId, Object listener) {
        // restart is false, so an APK already at that path skips the download and goes straight to
        // completion and, if asked, installation.
        startDownloadApk(url, title, ApkUtil.getApkPath(packageName), null, packageName, autoInstall, true, false, cpId, listener);
    }

    /** A zip into filePath, unpacked into unZipPath (the zip removed when deleteZip) before the listener hears completed. */
    public void startDownloadZip(String url, String title, final String filePath, String iconUrl, final String unZipPath, final boolean deleteZip, boolean restart, Object listener) {
        startSimpleDownload(url, filePath, restart, new Then(listener, null) {
            @Override
            void done(BaseDownloadInfo info) {
                // Unpacking finishes before the caller hears completed, so it can use unZipPath at
                // once. The zip is removed only after unpacking.
                ZipUtil.unzip(filePath, unZipPath);
                if (deleteZip) {
                    new File(filePath).delete();
                }
            }
        });
    }

    /** The file at url into the folder savePath, named as the url with suffixName. */
    public void startDownloadFromServer(String url, String savePath, String suffixName, Object listener) {
        // Always restarts, so the file is fetched again even when it exists. The listener is
        // passed on unwrapped, with no done step.
        startSimpleDownload(url, DownloadManagerPao.getFilePath(url, suffixName, null, savePath), true, listener);
    }

    public void pauseByUrl(String url) {
        // Matches the first record with this url, finished ones included; a url with no record
        // does nothing.
        BaseDownloadInfo info = getDownloadInfoByUrl(url);
        if (info != null) {
            pauseDownload(info.getId());
        }
    }

    public void pauseByFilePath(String filePath) {
        pauseDownload(filePath);
    }

    public void cancelByUrl(String url, boolean deleteFile) {
        BaseDownloadInfo info = getDownloadInfoByUrl(url);
        if (info != null) {
            cancelById(info.getId(), deleteFile);
        }
    }

    public void cancelByFilePath(String filePath, boolean deleteFile) {
        cancelById(filePath, deleteFile);
    }

    public BaseDownloadInfo getDownloadInfoByUrl(String url) {
        // A linear scan over all records. If two records share a url, which one is returned
        // depends on the map's iteration order, which is not defined.
        for (BaseDownloadInfo info : infos.values()) {
            if (url != null && url.equals(info.getUrl())) {
                return info;
            }
        }
        return null;
    }

    public BaseDownloadInfo getDownloadInfoByFilePath(String filePath) {
        return filePath == null ? null : infos.get(filePath);
    }

    /** Stops the download; its listener hears onPause. */
    public void pauseDownload(String taskId) {
        // Only a running call is cancelled; a finished or unknown id does nothing. No event is
        // posted from here: the worker posts the pause when its read ends.
        Call call = taskId == null ? null : running.get(taskId);
        if (call != null) {
            call.cancel();
        }
    }

    /** Stops the download of taskId (its listener hears onPause) and removes its file when asked. */
    public void cancelById(String taskId, boolean deleteFile) {
        // The call is cancelled first, then both the file and the temp file are deleted right away
        // and the record removed, so lookups no longer find it. Without deleteFile the record
        // stays, in the paused state.
        pauseDownload(taskId);
        if (deleteFile && taskId != null) {
            new File(taskId).delete();
            new File(taskId + ".tmp").delete();
            infos.remove(taskId);
        }
    }

    /**
     * The download of the app's APK (by URL first, else by package name), or a not-started record
     * (state 0) for that url and package name, as the callers paint every row from a record.
     */
    public BaseDownloadInfo getDlApkInfo(String url, String packageName) {
        BaseDownloadInfo info = getDownloadInfoByUrl(url);
        // The url wins over the package name: a record for the url is returned even if the package
        // has a record of its own.
        if (info == null) info = getApkDownloadInfoByPackageName(packageName);
        // This fresh record is not put into infos, so each call gets a new object and nothing is
        // tracked.
        if (info == null) {
            info = new BaseDownloadInfo();
            info.setUrl(url);
            info.setPackageName(packageName);
        }
        return info;
    }

    public BaseDownloadInfo getApkDownloadInfoByPackageName(String packageName) {
        for (BaseDownloadInfo info : infos.values()) {
            // Package names are set by Then at start and at completion, and by
            // downloadApkForSystem at completion. A record whose onStart has not yet run on the
            // main thread has none.
            if (!TextUtils.isEmpty(packageName) && packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        // Falls back to the record at ApkUtil.getApkPath(packageName), the path
        // startDownloadSelfApk and downloadApkForSystem use, so such a download is found before
        // its package name is set.
        return TextUtils.isEmpty(packageName) ? null : infos.get(ApkUtil.getApkPath(packageName));
    }

    /**
     * Downloads the APK of the bean's url into ApkUtil.getApkPath(appKey) and installs it; with no
     * url the app's market page opens, with no network nothing happens. listener: an
     * IOpenRecommendAppListener (may be null).
     */
    public void downloadApkForSystem(final OpenAppBean openAppBean, Object listener) {
        final IOpenRecommendAppListener l = listener instanceof IOpenRecommendAppListener ? (IOpenRecommendAppListener) listener : null;
        // With no network nothing starts, and the listener hears only isNoNetActive.
        if (!NetUtil.isNetActive()) {
            if (l != null) {
                l.isNoNetActive(openAppBean);
            }
            return;
        }
        if (l != null) {
            l.isStartToDownloadApkOrOpenMarket(openAppBean);
        }
        // With no url there is nothing to fetch, so the market page opens instead and no download
        // record is made.
        if (TextUtils.isEmpty(openAppBean.url)) {
            if (l != null) {
                l.openMarket(openAppBean);
            }
            MarketUtil.openRecommendApp(openAppBean);
            return;
        }
        if (l != null) {
            l.download(openAppBean);
        }
        String path = ApkUtil.getApkPath(openAppBean.appKey);
        // restart is true, so the APK is always downloaded again, even over an existing file. Only
        // completion is acted on; pause and failure reach neither the listener nor an install.
        startSimpleDownload(openAppBean.url, path, true, new DownloadListener() {
            @Override
            public void onStart(BaseDownloadInfo downloadInfo) {
            }

            @Override
            public void onDownloading(BaseDownloadInfo downloadInfo) {
            }

            @Override
            public void onPause(BaseDownloadInfo downloadInfo) {
            }

            @Override
            public void onCompleted(BaseDownloadInfo downloadInfo) {
                // Tags the record with appKey, so later package lookups match it directly.
                downloadInfo.setPackageName(openAppBean.appKey);
                if (l != null) {
                    l.downloadComplete(openAppBean);
                    l.install(openAppBean);
                }
                // Runs on the main thread, since onCompleted arrives through post.
                ApkUtil.installApkWithInfo(openAppBean);
            }

            @Override
            public void onFailed(BaseDownloadInfo downloadInfo, int status, String reason) {
            }
        });
    }

    /** Forwards to the caller's listener (if any), running done() on the worker before completed. */
    private abstract class Then implements DownloadListener {
        private final DownloadListener l;
        private final String packageName;

        Then(Object listener, String packageName) {
            // A listener of any other type is dropped: the done step still runs, but no events are
            // forwarded.
            this.l = listener instanceof DownloadListener ? (DownloadListener) listener : null;
            this.packageName = packageName;
        }

        abstract void done(BaseDownloadInfo info);

        @Override
        public void onStart(BaseDownloadInfo info) {
            // Stamped at start so package lookups match while the download runs. A download
            // skipped as already complete gets its package name only at completion.
            info.setPackageName(packageName);
            if (l != null) {
                l.onStart(info);
            }
        }

        @Override
        public void onDownloading(BaseDownloadInfo info) {
            if (l != null) {
                l.onDownloading(info);
            }
        }

        @Override
        public void onPause(BaseDownloadInfo info) {
            if (l != null) {
                l.onPause(info);
            }
        }

        @Override
        public void onCompleted(final BaseDownloadInfo info) {
            info.setPackageName(packageName);
            // done can do slow file work such as installing or unzipping, so it runs on a worker.
            // The caller's onCompleted is posted back to the main thread only after done returns.
            ThreadManager.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    done(info);
                    if (l != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                l.onCompleted(info);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onFailed(BaseDownloadInfo info, int status, String reason) {
            if (l != null) {
                l.onFailed(info, status, reason);
            }
        }
    }

    /** what: 0 start, 1 progress, 2 paused, 3 completed, 4 failed. */
    private void post(final DownloadListener l, final BaseDownloadInfo info, final int what) {
        if (l == null) {
            return;
        }
        // Events go through the main looper in the order they are posted, so a listener always
        // runs on the main thread and sees start, progress and the end in order.
        main.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 0:
                        l.onStart(info);
                        break;
                    case 1:
                        l.onDownloading(info);
                        break;
                    case 2:
                        l.onPause(info);
                        break;
                    case 3:
                        l.onCompleted(info);
                        break;
                    default:
                        // Any value other than 0 to 3 is treated as failed and reads the error
                        // code and message stored on the record.
                        l.onFailed(info, info.getErrorCode(), info.getErrorMessage());
                        break;
                }
            }
        });
    }
}

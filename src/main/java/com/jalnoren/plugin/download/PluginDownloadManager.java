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
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;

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
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Running downloads by task id (the file path). */
    private final Map<String, Call> running = new ConcurrentHashMap<>();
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
        final DownloadListener l = listener instanceof DownloadListener ? (DownloadListener) listener : null;
        final BaseDownloadInfo info = new BaseDownloadInfo();
        info.setId(filePath);
        info.setUrl(url);
        info.setFilePath(filePath);
        infos.put(filePath, info);
        final File file = new File(filePath);
        if (!restart && file.isFile() && file.length() > 0) {
            info.setProgress(file.length(), file.length());
            info.setDownloadState(STATE_COMPLETED);
            post(l, info, 3);
            return filePath;
        }
        if (running.containsKey(filePath)) {
            return filePath;
        }
        final Call call;
        try {
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (Exception e) {
            info.setError(-1, String.valueOf(e.getMessage()));
            info.setDownloadState(STATE_PAUSED);
            post(l, info, 4);
            return filePath;
        }
        running.put(filePath, call);
        info.setDownloadState(STATE_DOWNLOADING);
        post(l, info, 0);
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(file.getPath() + ".tmp");
                try (Response response = call.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    tmp.getParentFile().mkdirs();
                    long sofar = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            sofar += n;
                        }
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename " + tmp);
                    }
                    info.setProgress(sofar, total > 0 ? total : sofar);
                    info.setDownloadState(STATE_COMPLETED);
                    post(l, info, 1);
                    post(l, info, 3);
                } catch (Exception e) {
                    BBLogUtil.e("PluginDownloadManager", url + ": " + e);
                    tmp.delete();
                    info.setDownloadState(STATE_PAUSED);
                    if (call.isCanceled()) {
                        post(l, info, 2);
                    } else {
                        info.setError(-1, String.valueOf(e.getMessage()));
                        post(l, info, 4);
                    }
                } finally {
                    running.remove(file.getPath());
                }
            }
        });
        return filePath;
    }

    /** Stops the download; its listener hears onPause. */
    public void pauseDownload(String taskId) {
        Call call = taskId == null ? null : running.get(taskId);
        if (call != null) {
            call.cancel();
        }
    }

    /** The download of the app's APK (by URL first, else by package name), or null. */
    public BaseDownloadInfo getDlApkInfo(String url, String packageName) {
        for (BaseDownloadInfo info : infos.values()) {
            if (!TextUtils.isEmpty(url) && url.equals(info.getUrl())) {
                return info;
            }
        }
        return getApkDownloadInfoByPackageName(packageName);
    }

    public BaseDownloadInfo getApkDownloadInfoByPackageName(String packageName) {
        return TextUtils.isEmpty(packageName) ? null : infos.get(ApkUtil.getApkPath(packageName));
    }

    /**
     * Downloads the APK of the bean's url into ApkUtil.getApkPath(appKey) and installs it; with no
     * url the app's market page opens, with no network nothing happens. listener: an
     * IOpenRecommendAppListener (may be null).
     */
    public void downloadApkForSystem(final OpenAppBean openAppBean, Object listener) {
        final IOpenRecommendAppListener l = listener instanceof IOpenRecommendAppListener ? (IOpenRecommendAppListener) listener : null;
        if (!NetUtil.isNetActive()) {
            if (l != null) {
                l.isNoNetActive(openAppBean);
            }
            return;
        }
        if (l != null) {
            l.isStartToDownloadApkOrOpenMarket(openAppBean);
        }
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
                downloadInfo.setPackageName(openAppBean.appKey);
                if (l != null) {
                    l.downloadComplete(openAppBean);
                    l.install(openAppBean);
                }
                ApkUtil.installApkWithInfo(openAppBean);
            }

            @Override
            public void onFailed(BaseDownloadInfo downloadInfo, int status, String reason) {
            }
        });
    }

    /** what: 0 start, 1 progress, 2 paused, 3 completed, 4 failed. */
    private void post(final DownloadListener l, final BaseDownloadInfo info, final int what) {
        if (l == null) {
            return;
        }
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
                        l.onFailed(info, info.getErrorCode(), info.getErrorMessage());
                        break;
                }
            }
        });
    }
}

/*
 * Fetches an icon library list from the server and keeps a local icon directory plus a saved JSON
 * copy of the remote list in step with it. processIconLib chooses the path. If the directory holds
 * fewer than 100 files, it is wiped, one logo zip is downloaded and unpacked on a worker thread,
 * and the remote list is saved at once. Otherwise the remote list is compared with the saved JSON,
 * and missing or newer icons are queued and downloaded one at a time. downloadNext chains those
 * downloads and saves the list when the queue drains. The fields set in processIconLib are read
 * later by asynchronous callbacks on the singleton.
 */
package com.jalnoren.plugin.babybusad.helper;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.IconBean;
import com.jalnoren.bean.IconLibBean;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.listeners.UpzipListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.babybusad.dl.JalnorenAdManage;
import com.jalnoren.plugin.babybusad.utils.LocalApkKeyChainUtil;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.ZipUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Response;

public class RequestIconHelper {

    private static final String logTag = "icon库";
    private static RequestIconHelper instance;

    /**
     * icon库数据
     */
    private List<IconLibBean.DataBean> iconLibData;
    /**
     * 本地 icon 列表json
     */
    private String localIconJson;
    /**
     * 远程 icon 列表数据
     */
    private List<IconBean> remoteIcons;
    /**
     * 下载队列
     */
    private List<IconBean> downloadQueue;
    /**
     * 重试次数
     */
    private int retryCount;

    /**
     * 请求 icon 列表
     */
    public void requestIconList() {
        // No request is made, and no retry is counted, unless Wi-Fi is active and writing to the
        // SD card is allowed.
        if (!NetUtil.isWiFiActive() || !App.writeSDCard) {
            return;
        }

        String mLocalUrl = UrlUtil.getURL4JalnorenManager() + "v4/get_and_logo_list";

        String mLanguage = UIUtil.getLanguageInt() + "";
        JalnorenAdManage.getService().getIconLibList(mLocalUrl, mLanguage)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<IconLibBean>() {
                    @Override
                    public void onSuccess(IconLibBean data) {
                        super.onSuccess(data);

                        BBLogUtil.e(logTag, "data = " + new Gson().toJson(data));

                        // Only status "1" is processed; any other status is dropped without a
                        // retry.
                        if ("1".equals(data.getStatus())) {
                            processIconLib(data);
                        }
                    }

                    @Override
                    public void onFail(Response<IconLibBean> response, Throwable throwable) {
                        super.onFail(response, throwable);

                        BBLogUtil.e(logTag, "icon获取异常");

                        // The check comes before the increment, so counts 0, 1 and 2 each trigger
                        // a retry: at most three retries follow the first failure. The counter
                        // lives on the singleton, so this limit spans every call of
                        // requestIconList.
                        if (retryCount < 3) {
                            requestIconList();
                        }

                        retryCount++;
                    }
                });
    }

    /**
     * The instance is created lazily, at most once, under the class lock; the outer null check
     * avoids locking after creation.
     */
    public static RequestIconHelper getInstance() {
        if (instance == null) {
            synchronized (RequestIconHelper.class) {
                if (instance == null) {
                    instance = new RequestIconHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 缓存是否存满
     *
     * @return true:存满
     */
    private boolean isCacheFull() {

        if (!SDCardUtil.checkFileExist(C.Path.ICON_PATH)) {
            return false;
        }

        File[] files = new File(C.Path.ICON_PATH).listFiles();
        // The directory counts as full at 100 entries or more. With, say, 99 entries it is deleted
        // and false is returned, so processIconLib falls back to fetching the whole zip.
        if (files != null && files.length >= 100) {
            return true;
        } else {
            // 不满则清理icon文件
            SDCardUtil.deleteDir4SDCard(C.Path.ICON_PATH);
            return false;
        }
    }

    private void processIconLib(IconLibBean data) {
        // These fields are kept on the instance because the download callbacks and downloadNext
        // read them later on other threads.
        iconLibData = data.getData();
        localIconJson = LocalApkKeyChainUtil.getInstance().getIcon();

        if (iconLibData != null && iconLibData.size() > 0) {
            // Only the first data entry is used, both for the icon list and for its logo zip.
            remoteIcons = iconLibData.get(0).getIconBeen();

            if (isCacheFull()) {
                BBLogUtil.e(logTag, "有icon库");
                checkIconUpdates(remoteIcons, localIconJson);
            } else {
                BBLogUtil.e(logTag, "无icon库");
                downloadLogoZip(iconLibData.get(0).getLogozip());

                // Passing an empty string skips the equality check, so the remote list is always
                // saved here. This happens right after the zip download is handed to a worker
                // thread, not after it finishes.
                saveIconList("");
            }
        }
    }

    private void saveIconList(String localJson) {
        if (remoteIcons == null || remoteIcons.size() <= 0) {
            return;
        }

        // The comparison is on the serialized JSON strings, so the list is saved only when its
        // Gson text differs from the stored text.
        String rJson = new Gson().toJson(remoteIcons);
        if (!TextUtils.isEmpty(localJson)) {
            if (localJson.equals(rJson)) {
                // 相同不保存json list
                return;
            }
        }
        LocalApkKeyChainUtil.getInstance().saveIcon(rJson);
    }

    private void checkIconUpdates(List<IconBean> remoteIcons, String localIconJson) {

        // Icons exist but no saved list does, so the directory is cleared and the zip is fetched
        // again; no list is saved on this path.
        if (TextUtils.isEmpty(localIconJson)) {
            BBLogUtil.e(logTag, "本地有icon文件但无ilist文件");
            SDCardUtil.deleteDir4SDCard(C.Path.ICON_PATH);
            downloadLogoZip(iconLibData.get(0).getLogozip());
            return;
        }

        List<IconBean> localIcons = new Gson().fromJson(localIconJson, new TypeToken<LinkedList<IconBean>>() {
        }.getType());

        // 保存下载队列
        downloadQueue = new ArrayList<>();

        // 找出本地无icon文件而服务器有的
        collectMissingIcons(remoteIcons);

        if (remoteIcons != null && remoteIcons.size() > 0) {
            for (IconBean remoteIcon : remoteIcons) {
                for (IconBean localIcon : localIcons) {
                    // Entries are matched by appKey, and an entry is queued only when its
                    // updatetime differs and its png already exists. A missing png was already
                    // queued by collectMissingIcons, so it is not added twice. Example: remote "k"
                    // at time t2, local "k" at t1, k.png present, so "k" is queued and the inner
                    // loop stops.
                    if (remoteIcon.getAppKey().equals(localIcon.getAppKey())) {
                        String iconPath = C.Path.ICON_PATH + "/" + remoteIcon.getAppKey() + ".png";

                        if (!remoteIcon.getUpdatetime().equals(localIcon.getUpdatetime())) {

                            // icon更新
                            if (SDCardUtil.checkFileExist(iconPath)) {
                                downloadQueue.add(remoteIcon);
                                break;
                            }
                        }
                    }
                }
            }
            BBLogUtil.e(logTag, "mDlList = " + downloadQueue.size());

            // 下载列表icon文件
            if (downloadQueue == null || downloadQueue.size() == 0) {
                saveIconList(localIconJson);
            } else if (downloadQueue.get(0).getLogo() != null) {
                downloadNext();
            }
        }
    }

    private void collectMissingIcons(List<IconBean> iconBeans) {
        if (iconBeans != null && iconBeans.size() > 0) {
            for (IconBean bean : iconBeans) {
                // Keys that would resolve outside the icon directory, such as ones with path
                // separators or "..", are skipped entirely.
                if (!isInIconDir(String.valueOf(bean.getAppKey()))) {
                    continue;
                }
                String iconPath = C.Path.ICON_PATH + "/" + bean.getAppKey();

                if (!SDCardUtil.checkFileExist(iconPath + ".png")) {
                    downloadQueue.add(bean);
                }
                // A file named with the bare key and no extension is removed whenever it is found.
                if (SDCardUtil.checkFileExist(iconPath)) {
                    SDCardUtil.deleteFile4SDCard(iconPath);
                }
            }
        }
    }

    /**
     * 文件名是否直接位于icon目录下
     */
    private boolean isInIconDir(String name) {
        try {
            // Canonical forms resolve "." , ".." and links. The name passes only when its resolved
            // parent is exactly the icon directory; an IOException counts as a failure.
            File base = new File(C.Path.ICON_PATH).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadIcon(final IconBean iconBean) {
        // Rejected entries are skipped by moving straight to the next one, so the chain never
        // stalls.
        if (iconBean == null || !isInIconDir(String.valueOf(iconBean.getAppKey()))) {
            downloadNext();
            return;
        }

        String url = UrlUtil.getUrl4ResourceUrl() + iconBean.getLogo();
        BBLogUtil.e(logTag, "url = " + url);

        DownloadManagerPao.startSimpleDownload(url, DownloadManagerPao.getFilePath(url, null, iconBean.getAppKey(), C.Path.ICON_PATH), true, new DownloadListener() {
            @Override
            public void onPause(BaseDownloadInfo downloadInfo) {
            }

            @Override
            public void onStart(BaseDownloadInfo downloadInfo) {
            }

            @Override
            public void onCompleted(BaseDownloadInfo downloadInfo) {
                BBLogUtil.e(logTag, "下载成功 iconBean = " + iconBean.getAppKey());
                // Success and failure both advance the queue, so a failed icon is not retried in
                // this pass.
                downloadNext();
            }

            @Override
            public void onFailed(BaseDownloadInfo downloadInfo, int status, String reason) {
                BBLogUtil.e(logTag, "下载失败 iconBean = " + iconBean.getAppKey());
                downloadNext();
            }

            @Override
            public void onDownloading(BaseDownloadInfo downloadInfo) {
            }
        });
    }

    /**
     * 下载队列中的下一个icon,队列为空时保存icon列表
     */
    private void downloadNext() {
        if (downloadQueue != null && downloadQueue.size() != 0) {
            IconBean icon = downloadQueue.get(0);
            // Each entry taken from the queue is also removed from remoteIcons, so the list saved
            // once the queue drains leaves out every icon that went through the queue.
            downloadQueue.remove(0);
            remoteIcons.remove(icon);
            downloadIcon(icon);
        } else {
            BBLogUtil.e(logTag, "下载完毕");

            saveIconList(localIconJson);
        }
    }

    /**
     * 下载并解压icon压缩包
     */
    private void downloadLogoZip(final String logoZip) {

        ThreadManager.getInstance().run(new Runnable() {

            @Override
            public void run() {

                final String url = UrlUtil.getUrl4ResourceUrl() + logoZip;

                // Any logo path that does not end in ".zip" leaves nothing downloaded.
                if (!url.endsWith(".zip")) {
                    return;
                }

                // unzipIcons later looks for the archive under this URL-derived name inside
                // iconPath.
                final String fileName = StringUtil.getFileName(url);

                final String iconPath = C.Path.ICON_PATH;

                String filePath = DownloadManagerPao.getFilePath(url, null, null, iconPath);
                DownloadManagerPao.startSimpleDownload(url, filePath, true, new DownloadListener() {
                    @Override
                    public void onPause(BaseDownloadInfo downloadInfo) {
                    }

                    @Override
                    public void onStart(BaseDownloadInfo downloadInfo) {
                    }

                    @Override
                    public void onCompleted(BaseDownloadInfo downloadInfo) {
                        BBLogUtil.e(logTag, "zip 下载成功,url = " + url);

                        unzipIcons(iconPath, fileName, new UpzipListener() {

                            @Override
                            public void success() {
                                BBLogUtil.e(logTag, "解压成功");
                            }

                            @Override
                            public void fail() {
                                BBLogUtil.e(logTag, "解压失败");
                                // 解压失败,删除整个目录
                                SDCardUtil.deleteFile4SDCard(iconPath);
                            }
                        });
                    }

                    @Override
                    public void onFailed(BaseDownloadInfo downloadInfo, int status, String reason) {
                        BBLogUtil.e(logTag, "下载失败");
                    }

                    @Override
                    public void onDownloading(BaseDownloadInfo downloadInfo) {
                    }
                });

            }
        });
    }

    private void unzipIcons(String iconPath, String zipName, UpzipListener listener) {

        BBLogUtil.e(logTag, "upZip 解压 path = " + iconPath);
        // The archive is expected directly inside iconPath, and it is extracted into that same
        // directory.
        final String zipPath = iconPath + "/" + zipName;

        ThreadManager.getInstance().run(new Runnable() {

            @Override
            public void run() {
                try {
                    // The zip is deleted only when SD writes are allowed. success is called after
                    // that deletion, and any exception from extracting or deleting goes to fail
                    // instead.
                    ZipUtil.unzip(zipPath, iconPath);
                    if (App.writeSDCard) {
                        SDCardUtil.deleteFile4SDCard(zipPath);
                    }
                    listener.success();
                    BBLogUtil.e(logTag, "zip 删除");
                } catch (Exception e) {
                    listener.fail();
                    BBLogUtil.e(logTag, e.toString());
                }
            }
        });
    }
}

/*
 * Starts one download, records its progress in shared preferences, unzips a downloaded resource
 * archive and pauses the last started task. The download listener stores progress as a string
 * under "progress": the reported value while downloading, "100" on completion and "-1" on failure.
 * unzipFile writes "unzip_Status" as "0" before extraction and "1" after it, so other code can
 * poll these keys. downloadTaskId is the only shared state: startDownload overwrites it and
 * pauseDownload reads it, so only the most recent download can be paused.
 */
package com.jalnoren.plugin.download.util;

import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ZipUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class BBDownloadFile {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first startDownload, which makes pauseDownload a no-op until then.
     */
    private static String downloadTaskId = null;


    public static void startDownload(final String resourceUrl, String savaPath, String type) {
        if (PatchProxy.proxy(new Object[]{resourceUrl, savaPath, type}, null, changeQuickRedirect, true, "do(String,String,String)", new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        String name = "resource";
        String rootPath = savaPath;
        // For ".apk" the name is the last path segment of savaPath without extension, e.g.
        // /a/b/game.apk gives game, and files go under WONDERLAND_APK_PATH. savaPath must then
        // contain a dot after its last slash, or substring throws.
        if (".apk".equals(type)) {
            name = savaPath.substring(savaPath.lastIndexOf("/") + 1, savaPath.lastIndexOf("."));
            rootPath = C.Path.WONDERLAND_APK_PATH + "/";
        }
        String filePath = rootPath;
        // For other types the name stays "resource", the base name unzipDownloadedResource later
        // looks for.
        filePath = DownloadManagerPao.getFilePath(resourceUrl, type, name, filePath);
        // 开始下载
        downloadTaskId = DownloadManagerPao.startSimpleDownload(resourceUrl, filePath, false, new DownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(BaseDownloadInfo info) {
            }

            @Override
            public void onDownloading(BaseDownloadInfo info) {

                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "onDownloading(BaseDownloadInfo)", new Class[]{BaseDownloadInfo.class}, void.class).isSupported) {
                    return;
                }

                // Progress is stored as text, e.g. 42 becomes "42", so readers must parse it.
                SpUtil.putString("progress", info.getProgress() + "");
            }

            @Override
            public void onCompleted(BaseDownloadInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "onCompleted(BaseDownloadInfo)", new Class[]{BaseDownloadInfo.class}, void.class).isSupported) {
                    return;
                }

                SpUtil.putString("progress", "100");
            }

            @Override
            public void onFailed(BaseDownloadInfo info, int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{info, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "onFailed(BaseDownloadInfo,int,String)", new Class[]{BaseDownloadInfo.class, int.class, String.class}, void.class).isSupported) {
                    return;
                }

                // Only the -1 marker is stored; errorCode and errorMsg are dropped.
                SpUtil.putString("progress", "-1");
            }

            @Override
            public void onPause(BaseDownloadInfo info) {
            }
        });
    }



    public static void unzipDownloadedResource(String sourceFilePath) {
        if (PatchProxy.proxy(new Object[]{sourceFilePath}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // sourceFilePath is a directory: for /x it opens /x/resource.zip and extracts into
        // /x/resource.
        String targetfilePath = sourceFilePath + "/resource";
        File zipFile = new File(targetfilePath + ".zip");
        try {
            unzipFile(zipFile, targetfilePath);
        } catch (Exception e) {
            // Failures are only printed, so unzip_Status can stay "0" when extraction throws.
            e.printStackTrace();

        }
    }

    private static void unzipFile(File zipFile, String targetfilePath) throws Exception {

        if (PatchProxy.proxy(new Object[]{zipFile, targetfilePath}, null, changeQuickRedirect, true, "do(File,String)", new Class[]{File.class, String.class}, void.class).isSupported) {
            return;
        }

        SpUtil.putString("unzip_Status", "0");
        ZipUtil.unzip(zipFile, targetfilePath);
        // The archive is deleted only after unzip returns; if unzip throws, the zip is kept and
        // the status is never set to "1".
        SDCardUtil.deleteFile4SDCard(zipFile.getAbsolutePath());
        SpUtil.putString("unzip_Status", "1");
    }

    public static void pauseDownload() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], void.class).isSupported) {
            return;
        }

        if (downloadTaskId != null) {
            DownloadManagerPao.pauseDownload(downloadTaskId);
        }
    }
}

/*
 * Maps file and download API names from a BBRouteRequest onto static PlatformSystem calls.
 * setRouteRequest hands the request to the superclass first, then switches on apiName to a private
 * handler. Each handler reads its parameters with the inherited getters and sends linkError if a
 * required value is missing. Otherwise it calls PlatformSystem and replies with that call's
 * boolean or string, or with a fixed success response.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

public class FileRouteTable extends BBRouteTable {

    public FileRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void setRouteRequest(BBRouteRequest request) {
        super.setRouteRequest(request);
        switch (request.apiName) {
            case "unZip":
                unzip();
                break;
            case "copyAssets":
                copyAssets();
                break;
            case "isExistInSDCard":
                isExistInSDCard();
                break;
            case "checkFileInFilesDir":
                checkFileInFilesDir();
                break;
            case "existsAssets":
                checkAssetsExist();
                break;
            case "assetsPathFiles":
                listFilePaths();
                break;
            case "removeDirectory":
                removeDirectory();
                break;
            case "removeFile":
                removeFile();
                break;
            case "deleteDir4SDCard":
                deleteSdcardDir();
                break;
            case "removeFileForThread":
                removeDirectoryThread();
                break;
            case "removeApkFile":
                removeFileSilently();
                break;
            case "getApkDlProgress":
                getApkDownloadProgress();
                break;
            case "cancel":
                cancelDownload();
                break;
            case "dlApk":
                downloadApk();
                break;
            case "downloadFile":
                downloadFile();
                break;
            case "getDownloadProcess":
                getDownloadProcess();
                break;
            case "pauseDownloadFile":
                pauseDownloadFile();
                break;
            case "cancelDownloadFile":
                cancelDownloadFile();
                break;
            case "download":
                download();
                break;
        }
    }

    /**
     * Both paths are required. TextUtils.isEmpty treats null and "" alike, so a missing key and an
     * empty value both give linkError. The reply is the boolean returned by PlatformSystem.unzip.
     */
    private void unzip() {
        String src = getString("filePath");
        String out = getString("desPath");
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(out)) {
            putBoolean(PlatformSystem.unzip(src, out));
        } else {
            setResponse(BBRouteConstant.linkError());
        }
    }

    /**
     * This check and the four existence checks that follow all read their path from the "filePath"
     * key.
     */
    private void isExistInSDCard() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        putBoolean(PlatformSystem.isExistInSDCard(filePath));
    }

    private void checkFileInFilesDir() {
        String path = getString("filePath");
        if (TextUtils.isEmpty(path)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        putBoolean(PlatformSystem.checkFileInFilesDir(path));
    }

    private void checkAssetsExist() {
        String assetPath = getString("filePath");
        if (TextUtils.isEmpty(assetPath)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        putBoolean(PlatformSystem.existsAssets(assetPath));
    }

    /**
     * This is the only handler that does not check its input. Whatever getString returns for
     * "dirPath", empty or not, goes straight to PlatformSystem.filepathes, and the result is sent
     * through setResponseJson rather than putString.
     */
    private void listFilePaths() {
        String path = getString("dirPath");
        setResponseJson(PlatformSystem.filepathes(path));
    }

    /**
     * The PlatformSystem call's outcome is not read here. Any non-empty dirPath gets a success
     * reply, whether or not anything was removed.
     */
    private void removeDirectory() {
        String path = getString("dirPath");
        if (TextUtils.isEmpty(path)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.removeDirectory(path);
        setResponse(BBRouteConstant.success());
    }

    /**
     * This uses the same PlatformSystem.removeFile as removeFileSilently but reports its boolean.
     * removeFileSilently ignores that result and always answers success.
     */
    private void removeFile() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        putBoolean(PlatformSystem.removeFile(filePath));
    }

    private void deleteSdcardDir() {
        String dirPath = getString("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.deleteDir4SDCard(dirPath);
        setResponse(BBRouteConstant.success());
    }

    /**
     * Like removeDirectory and deleteSdcardDir, this answers success as soon as the call returns,
     * without looking at any result.
     */
    private void removeDirectoryThread() {
        String dirPath = getString("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.removeDirectoryThread(dirPath);
        setResponse(BBRouteConstant.success());
    }

    private void removeFileSilently() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.removeFile(filePath);
        setResponse(BBRouteConstant.success());
    }

    /**
     * url and appKey are required, and filePath is optional. It picks which getApkDlProgress
     * overload runs. For example, url "u", appKey "k" and filePath "" call the two-argument form.
     * With filePath "/a.apk", the three-argument form runs instead.
     */
    private void getApkDownloadProgress() {
        String url = getString("url");
        String appKey = getString("appKey");
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            putString(PlatformSystem.getApkDlProgress(url, appKey));
        } else {
            putString(PlatformSystem.getApkDlProgress(url, appKey, filePath));
        }
    }

    /**
     * Only filePath is needed here. cancelDownloadFile, by contrast, also requires spKey.
     */
    private void cancelDownload() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.cancel(filePath);
        setResponse(BBRouteConstant.success());
    }

    /**
     * Reads the asset path from "filePath", the target directory from "dir" and the file name from
     * "fileName". All three must be non-empty before copyAssets runs.
     */
    private void copyAssets() {
        String assetPath = getString("filePath");
        String destDir = getString("dir");
        String destFile = getString("fileName");
        if (TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(destDir) || TextUtils.isEmpty(destFile)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.copyAssets(assetPath, destDir, destFile);
        setResponse(BBRouteConstant.success());
    }

    /**
     * Only url, filePath and spKey are required. appKey may be empty or null and is still passed
     * on.
     */
    private void downloadFile() {
        String url = getString("url");
        String filePath = getString("filePath");
        String spKey = getString("spKey");
        String appKey = getString("appKey");
        // isInstallation is read before validation. Its value only matters when the three required
        // strings are present.
        boolean isInstallation = getBoolean2("isInstallation");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(spKey)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.downloadFile(url, filePath, spKey, appKey, isInstallation);
        setResponse(BBRouteConstant.success());
    }

    /**
     * spKey is the same key that downloadFile and cancelDownloadFile take. The string
     * PlatformSystem returns for it is sent back as-is with putString.
     */
    private void getDownloadProcess() {
        String spKey = getString("spKey");
        if (TextUtils.isEmpty(spKey)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        putString(PlatformSystem.getDownloadProcess(spKey));
    }

    private void pauseDownloadFile() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.pauseDownloadFile(filePath);
        setResponse(BBRouteConstant.success());
    }

    /**
     * Both filePath and spKey must be non-empty. If either is missing, nothing is cancelled and
     * linkError is sent.
     */
    private void cancelDownloadFile() {
        String filePath = getString("filePath");
        String spKey = getString("spKey");
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(spKey)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.cancelDownloadFile(filePath, spKey);
        setResponse(BBRouteConstant.success());
    }

    /**
     * The flag comes from the "rightNow" key. url, appKey and adType must all be non-empty for
     * dlApk to run.
     */
    private void downloadApk() {
        String url = getString("url");
        String appKey = getString("appKey");
        String adType = getString("adType");
        boolean rightnow = getBoolean2("rightNow");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adType)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.dlApk(url, appKey, adType, rightnow);
        setResponse(BBRouteConstant.success());
    }

    /**
     * The file name is read from the "suffixName" key, not a "saveName" key. All three values must
     * be non-empty before PlatformSystem.download runs.
     */
    private void download() {
        String url = getString("url");
        String savePath = getString("savePath");
        String saveName = getString("suffixName");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(saveName)) {
            setResponse(BBRouteConstant.linkError());
            return;
        }
        PlatformSystem.download(url, savePath, saveName);
        setResponse(BBRouteConstant.success());
    }
}

/*
 * Forwards download requests (plain, simple, APK, ZIP and from-server) and info lookups to the
 * DownloadManager plugin by method name, with arguments passed through unchanged. A task can be
 * addressed three ways: by the id startSimpleDownload returns, by URL or by file path, and there
 * is a pause and a cancel call for each key. Lookups keep the plugin's answer only when it is a
 * BaseDownloadInfo, otherwise null. getFilePath is the one method computed locally; it builds a
 * save path a caller can later pass to the start and by-path calls.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.bean.BaseDownloadInfo;

/**
 * Facade of the DownloadManager plugin (AppModuleName.DownloadManager), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class DownloadManagerPao extends BasePao {

    /**
     * The listener is typed Object here, so nothing in this facade checks that it implements what
     * the plugin expects.
     */
    public static void startDownload(String url, String title, String filePath, String iconUrl, boolean autoInstall, boolean restart, Object listener) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "startDownload", url, title, filePath, iconUrl, autoInstall, restart, listener);
    }

    /** The task id of the download (null without the plugin). */
    public static String startSimpleDownload(String url, String filePath, boolean restart, Object listener) {
        // The result is kept only if it is a String.
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "startSimpleDownload", url, filePath, restart, listener);
        // Any other result, null included, becomes null, so callers need a null check before
        // passing the id to pauseDownload or cancelById.
        return r instanceof String ? (String) r : null;
    }

    /**
     * Takes the id from startSimpleDownload; a null id is passed on as is.
     */
    public static void pauseDownload(String taskId) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "pauseDownload", taskId);
    }

    /** Cancels the download of the task id startSimpleDownload gave (deleting its file when asked). */
    public static void cancelById(String taskId, boolean deleteFile) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "cancelById", taskId, deleteFile);
    }

    /**
     * Ten arguments go to the plugin's startDownloadApk in this order; packageName and cpId are
     * forwarded untouched.
     */
    public static void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName, boolean autoInstall, boolean showNotification, boolean restart, String cpId, Object listener) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "startDownloadApk", url, title, filePath, iconUrl, packageName, autoInstall, showNotification, restart, cpId, listener);
    }

    /**
     * unZipPath and deleteZip reach the plugin untouched, and nothing here checks that unZipPath
     * differs from filePath.
     */
    public static void startDownloadZip(String url, String title, String filePath, String iconUrl, String unZipPath, boolean deleteZip, boolean restart, Object listener) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "startDownloadZip", url, title, filePath, iconUrl, unZipPath, deleteZip, restart, listener);
    }

    /**
     * suffixName travels apart from savePath, unlike getFilePath, which joins the suffix into the
     * path itself.
     */
    public static void startDownloadFromServer(String url, String savePath, String suffixName, Object listener) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "startDownloadFromServer", url, savePath, suffixName, listener);
    }

    /**
     * Keys the task by URL instead of by task id, so the same URL started twice is addressed by
     * one string.
     */
    public static void pauseByUrl(String url) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "pauseByUrl", url);
    }

    /**
     * Keys the task by its save path, which getFilePath can rebuild from the same url, suffix,
     * name and dir.
     */
    public static void pauseByFilePath(String filePath) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "pauseByFilePath", filePath);
    }

    /**
     * The deleteFile flag goes to the plugin unchanged, as in the other cancel calls.
     */
    public static void cancelByUrl(String url, boolean deleteFile) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "cancelByUrl", url, deleteFile);
    }

    public static void cancelByFilePath(String filePath, boolean deleteFile) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "cancelByFilePath", filePath, deleteFile);
    }

    /**
     * As in every lookup here, a result that is not a BaseDownloadInfo, null included, gives null.
     */
    public static BaseDownloadInfo getApkDownloadInfoByPackageName(String packageName) {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "getApkDownloadInfoByPackageName", packageName);
        return r instanceof BaseDownloadInfo ? (BaseDownloadInfo) r : null;
    }

    public static BaseDownloadInfo getDownloadInfoByUrl(String url) {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "getDownloadInfoByUrl", url);
        return r instanceof BaseDownloadInfo ? (BaseDownloadInfo) r : null;
    }

    public static BaseDownloadInfo getDownloadInfoByFilePath(String filePath) {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "getDownloadInfoByFilePath", filePath);
        return r instanceof BaseDownloadInfo ? (BaseDownloadInfo) r : null;
    }

    /** Where a download of url is kept: dir/name, name defaulting to the URL's file name plus suffix. */
    public static String getFilePath(String url, String suffix, String name, String dir) {
        // A non-null name wins over the URL, and an empty name is kept as is.
        String file = name != null ? name : com.jalnoren.utils.StringUtil.getFileName(url);
        // The suffix is appended only when missing: name "a.mp3" with suffix ".mp3" stays "a.mp3",
        // and a null suffix leaves the name alone.
        if (suffix != null && !file.endsWith(suffix)) {
            file = file + suffix;
        }
        // Example: if getFileName(url) gives "song", suffix is ".mp3", name is null and dir is
        // "/sdcard/a", the result is "/sdcard/a/song.mp3"; dir "/sdcard/a/" gives the same path,
        // since a slash is added only when dir lacks one.
        return dir.endsWith("/") ? dir + file : dir + "/" + file;
    }

    /** Downloads and installs the app of the bean (or opens its market); listener: an IOpenRecommendAppListener. */
    public static void downloadApkForSystem(com.jalnoren.bean.OpenAppBean openAppBean, Object listener) {
        // The bean is handed over whole, and the listener is again typed Object.
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "downloadApkForSystem", openAppBean, listener);
    }

    /** The download of an app's APK (by URL, else by package name). */
    public static BaseDownloadInfo getDlApkInfo(String url, String packageName) {
        // Both keys go to the plugin in one call; a result of another type, or null, becomes null.
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "getDlApkInfo", url, packageName);
        return r instanceof BaseDownloadInfo ? (BaseDownloadInfo) r : null;
    }

    /** Downloads an app's APK (our own apps), telling listener of its progress. */
    public static void startDownloadSelfApk(String url, String title, String packageName, boolean autoInstall, String cpId, Object listener) {
        // Takes no filePath or iconUrl, so any save location comes from the plugin.
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "startDownloadSelfApk", url, title, packageName, autoInstall, cpId, listener);
    }
}

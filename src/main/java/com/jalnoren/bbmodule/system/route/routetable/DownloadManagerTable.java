/*
 * Exposes download control to routed requests: each API name maps to one handler that forwards
 * request parameters to the download manager plugin. Start, pause and cancel handlers answer
 * success as soon as the call returns, without checking its outcome. The two query handlers fetch
 * a download record by URL or by file path and answer with the JSON text built by toJson2. API
 * names not listed set no response.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.plugins.pao.DownloadManagerPao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载功能对外接口
 */
public class DownloadManagerTable extends BBRouteTable {
    public DownloadManagerTable(String table) {
        super(table);
    }

    @Override
    public void setRouteRequest(BBRouteRequest mRequest) {
        // The base table takes the request before dispatch, so the handlers' getters and
        // routeRequest read this request.
        super.setRouteRequest(mRequest);
        switch (mRequest.apiName) {
            case "startDownload":
                startDownload();
                break;
            case "startSimpleDownload":
                startSimpleDownload();
                break;
            case "startApkDownload":
                startApkDownload();
                break;
            case "startZipDownload":
                startZipDownload();
                break;
            case "pauseByUrl":
                pauseByUrl();
                break;
            case "pauseByFilePath":
                pauseByFilePath();
                break;
            case "cancelByUrl":
                cancelByUrl();
                break;
            case "cancelByFilePath":
                cancelByFilePath();
                break;
            case "getDownloadInfoByUrl":
                getDownloadInfoByUrl();
                break;
            case "getDownloadInfoByFilePath":
                getDownloadInfoByFilePath();
                break;
            default:
                break;
        }
    }

    public void startDownload() {
        // The fifth argument is always false and the last is always null; only restart comes from
        // the request.
        DownloadManagerPao.startDownload(
                getString("url"), getString("title"),
                getString("filePath"), getString("iconUrl"),
                false, getBoolean2("restart"), null);
        setResponse(BBRouteConstant.success());
    }

    public void startSimpleDownload() {
        DownloadManagerPao.startSimpleDownload(
                getString("url"), getString("filePath"),
                getBoolean2("restart"), null);
        setResponse(BBRouteConstant.success());
    }

    public void startApkDownload() {
        String url = getString("url");
        String title = getString("title");
        String filePath = getString("filePath");
        String iconUrl = getString("iconUrl");
        String apkPackageName = getString("packageName");
        boolean autoInstall = getBoolean2("install");
        boolean restart = getBoolean2("restart");
        // Default channel id, kept when source is missing or unrecognized.
        String cpId = "10000";
        // The source digit picks the channel id: "2" gives "10002", and any value other than "1"
        // to "3" leaves "10000".
        if (routeRequest.source != null) {
            switch (routeRequest.source) {
                case "1":
                    cpId = "10001";
                    break;
                case "2":
                    cpId = "10002";
                    break;
                case "3":
                    cpId = "10003";
                    break;
                default:
                    break;
            }
        }
        // install from the request sets autoInstall, while the argument after it is always false
        // and the callback is null.
        DownloadManagerPao.startDownloadApk(url, title, filePath, iconUrl, apkPackageName, autoInstall, false,
                restart, cpId, null);
        setResponse(BBRouteConstant.success());
    }

    public void startZipDownload() {
        // The flag after upZipPath is always true for archive downloads, unlike the false passed
        // in startDownload.
        DownloadManagerPao.startDownloadZip(getString("url"), getString("title"),
                getString("filePath"), getString("iconUrl"),
                getString("upZipPath"), true, getBoolean2("restart"), null);
        setResponse(BBRouteConstant.success());
    }

    public void pauseByUrl() {
        DownloadManagerPao.pauseByUrl(getString("url"));
        setResponse(BBRouteConstant.success());
    }

    public void pauseByFilePath() {
        DownloadManagerPao.pauseByFilePath(getString("filePath"));
        setResponse(BBRouteConstant.success());
    }

    public void cancelByUrl() {
        // The deleteFile flag from the request is forwarded with the URL; cancelByFilePath
        // forwards it the same way with the file path.
        DownloadManagerPao.cancelByUrl(getString("url"), getBoolean2("deleteFile"));
        setResponse(BBRouteConstant.success());
    }

    public void cancelByFilePath() {
        DownloadManagerPao.cancelByFilePath(getString("filePath"), getBoolean2("deleteFile"));
        setResponse(BBRouteConstant.success());
    }

    public void getDownloadInfoByUrl() {
        BaseDownloadInfo download = DownloadManagerPao.getDownloadInfoByUrl(getString("url"));
        // A missing record still answers with a string, the "{}" that toJson2 returns for null,
        // never with null.
        putString(toJson2(download));
    }

    public void getDownloadInfoByFilePath() {
        BaseDownloadInfo download = DownloadManagerPao.getDownloadInfoByFilePath(getString("filePath"));
        putString(toJson2(download));
    }

    /**
     * Builds a flat JSON object from a download record and returns its text; a null record gives
     * an empty object.
     */
    public String toJson2(BaseDownloadInfo downloadInfo) {
        JSONObject js = new JSONObject();
        if (downloadInfo == null) {
            return js.toString();
        }
        try {
            // Text fields are written only when non-empty, so an absent key means the value was
            // null or empty.
            if (!TextUtils.isEmpty(downloadInfo.getId())) {
                js.put("id", downloadInfo.getId());
            }
            if (!TextUtils.isEmpty(downloadInfo.getFilePath())) {
                js.put("filePath", downloadInfo.getFilePath());
            }
            if (!TextUtils.isEmpty(downloadInfo.getUrl())) {
                js.put("url", downloadInfo.getUrl());
            }
            // The five numeric fields are always written, so any non-null record yields at least
            // these keys.
            js.put("soFarBytes", downloadInfo.getSoFarBytes());
            js.put("totalBytes", downloadInfo.getTotalBytes());
            js.put("progress", downloadInfo.getProgress());
            js.put("downloadState", downloadInfo.getDownloadState());
            js.put("errorCode", downloadInfo.getErrorCode());
            if (!TextUtils.isEmpty(downloadInfo.getErrorMessage())) {
                js.put("errorMessage", downloadInfo.getErrorMessage());
            }
        } catch (JSONException e) {
            // If a put throws, the error is printed and the keys added before it are still
            // returned.
            e.printStackTrace();
        }
        return js.toString();
    }
}

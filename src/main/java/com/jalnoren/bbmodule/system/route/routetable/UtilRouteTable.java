/*
 * Maps named calls in a route request to device and app utilities and writes a reply for each one.
 * These cover network type, memory, storage, notch, image scaling, camera and album, sharing,
 * toasts, the browser and mini programs. setRouteRequest hands the request to the superclass and
 * then dispatches on apiName to one private handler. Handlers read the request's parameters
 * through inherited getters such as getString and getInt. Query handlers reply with a value
 * through putString, putBoolean, putInteger or putLong. Action handlers check required parameters,
 * reply paramError when one is missing, and otherwise start the action and reply success, or
 * failure on an image IO error.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.plugins.pao.CameraPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.MiniProgramUtils;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.UIUtil;

import java.io.IOException;

public class UtilRouteTable extends BBRouteTable {

    public UtilRouteTable(String routeDomain) {
        super(routeDomain);
    }

    @Override
    public void setRouteRequest(BBRouteRequest request) {
        super.setRouteRequest(request);
        // Case labels are matched exactly, spelling included (for example "takePickture"), so
        // renaming one changes the name callers must send. An apiName with no case falls to
        // default, and this class then sets no reply at all.
        switch (request.apiName) {
            default:
                break;
            case "getNetworkType":
                reportNetworkType();
                break;
            case "isCompletePng":
                isCompletePng();
                break;
            case "saveImageToAlbum":
                saveImageToAlbum();
                break;
            case "openAlbum":
                openAlbum();
                break;
            case "isCurrentHaveSDCardPermission":
                hasSdCardPermission();
                break;
            case "addGameLog":
                addGameLog();
                break;
            case "giveMePraise":
                givePraise();
                break;
            case "shareOne":
                shareOne();
                break;
            case "playBoxMovie":
                playBoxMovie();
                break;
            case "showToast":
                showToast();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "imageScaleByPercentage":
                scaleImageByPercentage();
                break;
            case "imageScaleBySize":
                scaleImageBySize();
                break;
            case "getSDAvailableSizeByte":
                reportSdAvailableSize();
                break;
            case "getAvailMemory":
                reportAvailMemory();
                break;
            case "getTotalMemory":
                reportTotalMemory();
                break;
            case "getSystemVersion":
                reportSystemVersion();
                break;
            case "getNotchSize":
                reportNotchSize();
                break;
            case "hasNotch":
                reportNotch();
                break;
            case "openMiniProgram":
                openMiniProgram();
                break;
            case "hasCameraPermission":
                reportCameraPermission();
                break;
            case "requestCameraPermission":
                requestCameraPermission();
                break;
            case "takePickture":
                takePicture();
                break;
            case "requestExternalStoragePermission":
                requestExternalStoragePermission();
                break;
            case "supportBundle":
                reportSupportBundle();
                break;
            case "needLimitMemoryUsage":
                reportMemoryLimit();
                break;
            case "joinQQGroup":
                joinQqGroup();
                break;
        }
    }

    /**
     * M:加群
     */
    private void joinQqGroup() {
        // The reply is success as soon as the call returns, so it does not report whether joining
        // the group went through.
        PlatformSystem.joinQQGroup();
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:获取网络类型
     */
    private void reportNetworkType() {
        putString(NetUtil.getNetworkType());
    }

    /**
     * M:判断是否为完整的 png图片
     */
    private void isCompletePng() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // Rejects a null or empty path with paramError. Otherwise it replies with the boolean
        // check result rather than a status code.
        putBoolean(PlatformSystem.isCompletePng(filePath));
    }

    /**
     * M:请求存储权限
     *
     */
    private void requestExternalStoragePermission() {
        // Replies success as soon as the request is issued, so the caller learns nothing here
        // about whether permission was granted.
        AlbumPao.requestExternalStoragePermission();
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:保存图片到相册
     *
     */
    private void saveImageToAlbum() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // Only an empty path is rejected; once the save call returns the reply is success.
        PlatformSystem.saveImageToAlbum(filePath);
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:拍照
     *
     */
    private void takePicture() {
        CameraPao.Companion.takePickture();
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:请求相机权限
     *
     */
    private void requestCameraPermission() {
        CameraPao.Companion.requestCameraPermission();
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:是否拥有摄像头权限
     *
     */
    private void reportCameraPermission() {
        putBoolean(CameraPao.Companion.hasCameraPermission());
    }

    /**
     * M:打开小程序
     */
    private void openMiniProgram() {
        // The app id comes from AppKeyManager rather than the request. Only miniId is read without
        // a default, and it is not checked for emptiness. A missing path becomes "" and a missing
        // type becomes 0.
        String wxAppid = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid, "A31");
        String toId = getString("miniId");
        String extrData = getStringOrDefault("path", "");
        int flag = getIntOrDefault("type", 0);

        // The reply is the utility's boolean result, not a success or paramError status.
        boolean isOpenMiniProgram = MiniProgramUtils.openMiniProgram(App.get(), flag, wxAppid, toId, extrData);
        putBoolean(isOpenMiniProgram);
    }

    /**
     * M:是否应该限制内存使用
     *
     */
    private void reportMemoryLimit() {
        putBoolean(UIUtil.needLimitMemoryUsage());
    }

    /**
     * M:是否集成Bundle功能
     *
     */
    private void reportSupportBundle() {
        // Reads the SUPPORT_BUNDLE entry of the app metadata and reports false when the entry is
        // absent.
        putBoolean(App.getMetaData().getBoolean("SUPPORT_BUNDLE", false));
    }

    /**
     * M:是否有刘海屏幕
     *
     */
    private void reportNotch() {
        putBoolean(NotchScreenUtil.hasNotch(App.get()));
    }

    /**
     * M:获取刘海屏幕的尺寸
     *
     */
    private void reportNotchSize() {
        putInteger(NotchScreenUtil.getNotchSize(App.get()));
    }

    /**
     * M:系统版本
     *
     */
    private void reportSystemVersion() {
        putString(Build.VERSION.RELEASE);
    }

    /**
     * M:总内存
     *
     */
    private void reportTotalMemory() {
        // On a null ActivityManager the reply is the int 0. Otherwise it is MemoryInfo.totalMem as
        // a long, in bytes.
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am == null) {
            putInteger(0);
        } else {
            am.getMemoryInfo(mi);
            putLong(mi.totalMem);
        }
    }

    /**
     * M:可用内存
     *
     */
    private void reportAvailMemory() {
        // Same pattern as reportTotalMemory but reports MemoryInfo.availMem, the memory currently
        // available in bytes, or int 0 without an ActivityManager.
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am == null) {
            putInteger(0);
        } else {
            am.getMemoryInfo(mi);
            putLong(mi.availMem);
        }
    }

    /**
     * 获取外部存储可用空间
     *
     */
    private void reportSdAvailableSize() {
        // The argument passed to getGameSDAvailableSizeByte depends on the build type: 200000000
        // for international apps and 300000000 otherwise. The long result is returned unchanged.
        if (ApkUtil.isInternationalApp()) {
            putLong(SdUtil.getGameSDAvailableSizeByte(200000000));
        } else {
            putLong(SdUtil.getGameSDAvailableSizeByte(300000000));
        }
    }

    /**
     * M:图片缩放
     *
     */
    private void scaleImageBySize() {
        String inputPath = getString("pathIn");
        String outPath = getString("pathOut");
        double scaleWidth = getDouble("width");
        double scaleHeight = getDouble("height");
        // Either path empty, or a width or height exactly 0 (including an absent value read as 0),
        // gives paramError before any file work is done.
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outPath) || (scaleWidth == 0) || (scaleHeight == 0)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        try {
            // Width and height are truncated to int here, so 120.9 by 80.2 scales to 120 by 80.
            // Only an IOException becomes a failure reply; any other exception propagates out of
            // setRouteRequest.
            BitmapUtil.scaleImage(App.get().curActivity, inputPath, outPath, (int) scaleWidth, (int) scaleHeight);
            setResponse(BBRouteConstant.success());
        } catch (IOException e) {
            setResponse(BBRouteConstant.failure());
            e.printStackTrace();
        }
    }

    /**
     * M:图片缩放
     *
     */
    private void scaleImageByPercentage() {
        String inputPath = getString("pathIn");
        String outPath = getString("pathOut");
        double scale = getDouble("scale");
        // The scale factor must be non-zero and both paths non-empty; anything else gives
        // paramError.
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outPath) || (scale == 0)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        try {
            // The double factor is narrowed to float before scaling. An IOException turns into a
            // failure reply and its stack trace is printed.
            BitmapUtil.scaleImage(App.get().curActivity, inputPath, outPath, (float) scale);
            setResponse(BBRouteConstant.success());
        } catch (IOException e) {
            setResponse(BBRouteConstant.failure());
            e.printStackTrace();
        }
    }

    /**
     * M:打开浏览器
     *
     */
    private void openBrowser() {
        // An empty or missing url gives paramError; any non-empty string is passed on as is.
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        PlatformSystem.openBrowser(url);
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:打开toast
     * E:following 是否为长时间显示的toast
     */
    private void showToast() {
        String text = getString("toastStr");
        // isLongToast is read before the text check. When true the long toast is shown, otherwise
        // the short one.
        boolean following = getBoolean2("isLongToast");
        if (TextUtils.isEmpty(text)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        if (following) {
            PlatformSystem.showToastLong(text);
        } else {
            PlatformSystem.showToast(text);
        }
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:播放视频
     */
    private void playBoxMovie() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        PlatformSystem.playBoxMovie(filePath);
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:分享
     */
    private void shareOne() {
        // A platform of 0 counts as missing, so 0 cannot be used as a real platform value.
        int platform = getInt("platform");
        String title = getString("title");
        String description = getString("text");
        String bitPath = getString("imagePath");
        String gameUrl = getString("url");
        // Game id and game type are never read from the request; both are always sent as 0.
        int gameId = 0;
        int gameType = 0;
        // 必传参数
        if ((platform != 0)&& !TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)
                && !TextUtils.isEmpty(bitPath) && !TextUtils.isEmpty(gameUrl)) {
            PlatformSystem.shareOne(platform, title, description, bitPath, gameUrl, gameId, gameType);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * M:添加评分
     *
     */
    private void givePraise() {
        // The value is read from the appKey parameter; only its presence is checked before it is
        // passed on.
        String wxAppid = getString("appKey");
        if (TextUtils.isEmpty(wxAppid)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        PlatformSystem.giveMePraise(wxAppid);
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:添加日志
     *
     */
    private void addGameLog() {
        String log = getString("msg");
        if (TextUtils.isEmpty(log)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // Only msg is required. The second argument is always "0", and type comes from the request
        // through getInt.
        PlatformSystem.addGameLog(log, "0", getInt("type"));
        setResponse(BBRouteConstant.success());
    }

    /**
     * M:是否拥有SD权限
     *
     */
    private void hasSdCardPermission() {
        // Reports the current permission state as a boolean. Unlike
        // requestExternalStoragePermission, it never asks for the permission.
        putBoolean(PlatformSystem.isCurrentHaveSDCardPermission());
    }

    /**
     * M:打开相册
     *
     */
    private void openAlbum() {
        // Takes no parameters and replies success once the open call returns.
        PlatformSystem.openAlbum();
        setResponse(BBRouteConstant.success());
    }

}

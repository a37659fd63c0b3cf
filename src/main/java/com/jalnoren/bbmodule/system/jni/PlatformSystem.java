/*
 * Bridges calls from the game engine to Android: openProtocol hands a URL to BBRoute and returns
 * its JSON answer, and the other static methods read device facts, manage packages, files,
 * downloads, the camera, sounds and the recorder, or pass business calls to plugin classes. All
 * state is static and shared by every caller: running sounds and downloads sit in concurrent maps
 * keyed by sound id and target path, while the camera, recorder and record player are single slots
 * that each open call empties before refilling. Downloads run on their own threads and report
 * progress only through SpUtil entries prefixed PLATFORM_DL_, which getDownloadProcess and
 * getApkDlProgress read back. Activities are launched through start, which prefers App's current
 * activity and logs instead of throwing when no activity handles an intent.
 */
package com.jalnoren.bbmodule.system.jni;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bbmodule.system.route.BBRoute;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.network.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The game's entry to the app (called from the engine's scripts over JNI): the route protocol
 * {@link #openProtocol(String, String)} and the platform helpers the route tables call, each doing
 * its work on the device's own APIs.
 */
public class PlatformSystem {
    /**
     * Name of the private SharedPreferences file behind setKeyChain, getKeyChain, deleteKeyChain
     * and the install GUID.
     */
    private static final String KEY_CHAIN = "PlatformKeyChain";
    /**
     * The GUID lives in the same preferences as the game's own keys, so deleteKeyChain or
     * setKeyChain with this key resets or replaces the install id that getGUID and getDeviceId
     * return.
     */
    private static final String KEY_GUID = "PLATFORM_GUID";
    /**
     * Players started by playSound, keyed by the id it returned. The map is concurrent because
     * completion listeners remove entries outside playSound's lock.
     */
    private static final Map<Integer, MediaPlayer> sounds = new ConcurrentHashMap<>();
    /**
     * In-flight HTTP calls keyed by target file path; downloadFile adds an entry before its worker
     * starts, and the worker's finally block or cancel removes it.
     */
    private static final Map<String, Call> downloads = new ConcurrentHashMap<>();
    /** The request under which the game's parental gate answers its activity. */
    private static final int GAME_VERIFY_REQUEST_CODE = 8400;
    /**
     * Next id handed out by playSound; it starts at 1 and is only changed inside that synchronized
     * method, so -1 can never clash with a real id.
     */
    private static int nextSoundId = 1;
    /**
     * The one open camera, or null when closed; isCameraOpen tests exactly this field.
     */
    private static Camera camera;
    /**
     * 1 means back and 2 front, as switchCamera uses them; it is kept even while no camera is
     * open, so a later switch or open starts from it.
     */
    private static int cameraPosition = 1;
    /**
     * Non-null only between a successful startRecord and stopRecord.
     */
    private static MediaRecorder recorder;
    private static MediaPlayer recordPlayer;
    /**
     * Set and cleared by start/stopMuteListen; isMuteListen combines it with the ringer mode.
     */
    private static boolean muteListen;

    /**
     * Every context lookup goes through the App instance, so these helpers work even when no
     * activity is showing.
     */
    private static Context ctx() {
        return App.get();
    }

    /**
     * jalnoren://&lt;category&gt;/&lt;api&gt;?&lt;json&gt; from the game ("1"), U3D ("2"), the
     * debug panel ("3") or a scheme/push link ("4"); answers the BBRouteResponse JSON.
     */
    public static String openProtocol(String url, String source) {
        // A null url becomes empty so BBRoute always gets a string to parse.
        if (url == null) {
            url = "";
        }
        // An empty or null source counts as "1", the game. The route result is serialized to JSON
        // before it goes back over JNI.
        return new BBRoute(TextUtils.isEmpty(source) ? "1" : source).routeUrl(url).fetchResultJson();
    }

    /* ------------------------------ base ------------------------------ */

    public static void exit() {
        App.get().exit();
    }

    /** The build's DEBUG meta-data. */
    public static boolean getDebug() {
        return App.get().debug;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceInfo() {
        // A LinkedHashMap keeps the keys in insertion order, so the JSON object always lists brand
        // first and isTablet last.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        info.put("language", getLanguage());
        info.put("country", getCountry());
        info.put("isTablet", String.valueOf(isTablet()));
        return new Gson().toJson(info);
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(ctx().getPackageName());
        // Empty string when the own package cannot be read or has no versionName, so the caller
        // never gets null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPackageName() {
        return ctx().getPackageName();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocalMacAddress() {
        // Android 6+ answers this fixed address to every app.
        return "02:00:00:00:00:00";
    }

    public static boolean isTablet() {
        // Only the size bits of screenLayout are compared; LARGE and XLARGE screens count as
        // tablets, NORMAL and SMALL do not.
        return (ctx().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service or no operator name, for example on a device
        // without a SIM.
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can answer null; callers always get a string, which getDeviceId tests for
        // emptiness.
        return id == null ? "" : id;
    }

    /** The old device id: the Android id, else the app's own GUID. */
    public static String getDeviceId() {
        String id = getAndroidId();
        // Falls back to the install GUID, which getGUID creates on first use, so the result is
        // never empty.
        return TextUtils.isEmpty(id) ? getGUID() : id;
    }

    /** Size of the external storage in MB. */
    public static String getSDTotalSize() {
        StatFs stat = new StatFs(getSDCardPath());
        // Integer division by 1024 twice truncates to whole MB, e.g. 64,000,000,000 bytes gives
        // "61035".
        return String.valueOf(stat.getTotalBytes() / 1024 / 1024);
    }

    /** Free space of the external storage in MB. */
    public static String getSDAvailableSize() {
        StatFs stat = new StatFs(getSDCardPath());
        // Same arithmetic as getSDTotalSize, but on the bytes free to the app.
        return String.valueOf(stat.getAvailableBytes() / 1024 / 1024);
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private static SharedPreferences keyChain() {
        return ctx().getSharedPreferences(KEY_CHAIN, Context.MODE_PRIVATE);
    }

    public static void setKeyChain(String key, String value) {
        // apply writes asynchronously, but a following getKeyChain in the same process already
        // sees the new value.
        keyChain().edit().putString(key, value).apply();
    }

    public static String getKeyChain(String key) {
        // A missing key answers "" rather than null.
        return keyChain().getString(key, "");
    }

    public static void deleteKeyChain(String key) {
        keyChain().edit().remove(key).apply();
    }

    /** One id per install, made on first use. */
    public static String getGUID() {
        String guid = keyChain().getString(KEY_GUID, "");
        // A missing or empty stored value creates a fresh random UUID and stores it, so every
        // later call answers the same id until the key is removed.
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            keyChain().edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }

    /* ------------------------------ apk ------------------------------ */

    private static PackageInfo packageInfo(String pkg) {
        // Any failure, including a package that is not installed, answers null; the install checks
        // and getApkVersionCode treat null as "not installed".
        try {
            return ctx().getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isWXInstalled() {
        return packageInfo("com.tencent.mm") != null;
    }

    public static boolean isQQInstalled() {
        return packageInfo("com.tencent.mobileqq") != null;
    }

    public static boolean checkSamsungMarket() {
        return packageInfo("com.sec.android.app.samsungapps") != null;
    }

    public static boolean checkXiaoMiMarket() {
        return packageInfo("com.xiaomi.market") != null;
    }

    /** An app store answers market:// links. */
    public static boolean checkDownloadMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // True when at least one installed activity can open a market details link for this app's
        // own package.
        return !ctx().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static int getApkVersionCode(String appKey) {
        PackageInfo info = packageInfo(appKey);
        // -1 signals that the package is not installed.
        return info == null ? -1 : info.versionCode;
    }

    public static void openOtherMarket(String appKey) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appKey)));
    }

    /** The download progress (0-100) of a file the game started, else of the download plugin's download of url; "0" when there is none. */
    public static String getApkDlProgress(String url, String appKey) {
        return getApkDlProgress(url, appKey, "");
    }

    public static String getApkDlProgress(String url, String appKey, String filePath) {
        // Progress is looked up first under the url key, then under appKey, then from the download
        // plugin by url; the first non-empty answer wins and none of them gives "0".
        String progress = SpUtil.getString(progressKey(url), "");
        if (TextUtils.isEmpty(progress) && !TextUtils.isEmpty(appKey)) {
            progress = SpUtil.getString(progressKey(appKey), "");
        }
        // The plugin is only asked when neither SpUtil key holds a value.
        BaseDownloadInfo info = TextUtils.isEmpty(progress) ? DownloadManagerPao.getDownloadInfoByUrl(url) : null;
        if (info != null) {
            progress = String.valueOf(info.getProgress());
        }
        return TextUtils.isEmpty(progress) ? "0" : progress;
    }

    /** Installs the APK at destinationPath. */
    public static void install(String destinationPath, String appKey, String terminal) {
        File apk = new File(destinationPath);
        // A missing file is logged and ignored, so a failed download never starts the installer.
        if (!apk.exists()) {
            BBLogUtil.e("PlatformSystem", "install: no file " + destinationPath);
            return;
        }
        ApkUtil.installApkFile(destinationPath);
    }

    /** Installs the app's APK downloaded into the apk folder. */
    public static void installApk(String appKey) {
        ApkUtil.installApk(appKey);
    }

    public static void launchApp(String appKey, boolean isCleanup) {
        Intent intent = ctx().getPackageManager().getLaunchIntentForPackage(appKey);
        // No launch intent means the package is not installed or has no launcher activity; the
        // call is then silently dropped.
        if (intent == null) {
            return;
        }
        if (isCleanup) {
            // isCleanup adds FLAG_ACTIVITY_CLEAR_TASK before the intent goes through start.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        start(intent);
    }

    /** The uninstall screen; the game hears UNINSTALL_CALLBACK from PluginActivity's request 8402. */
    public static void uninstallApp(String appKey) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appKey));
        Activity act = App.get().getCurAct();
        // Without a current activity there is no one to receive a result, so the uninstall screen
        // opens plainly and no callback follows.
        if (act == null) {
            start(intent);
            return;
        }
        // The package is recorded on App before the screen opens, so the result handler can tell
        // which app the answer is about.
        App.get().uninstallApk = appKey;
        try {
            // A missing handler is logged here rather than thrown back to the engine.
            act.startActivityForResult(intent, 8402);
        } catch (Exception e) {
            BBLogUtil.e("PlatformSystem", "no activity for " + intent + ": " + e);
        }
    }

    private static void start(Intent intent) {
        Activity act = App.get().getCurAct();
        try {
            // The current activity keeps the new screen in its task; from the application context
            // Android requires FLAG_ACTIVITY_NEW_TASK, added only on that branch.
            if (act != null) {
                act.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx().startActivity(intent);
            }
        } catch (Exception e) {
            // A missing handler or any other start failure is only logged, so every caller of
            // start returns normally.
            BBLogUtil.e("PlatformSystem", "no activity for " + intent + ": " + e);
        }
    }

    /* ------------------------------ file ------------------------------ */

    public static boolean unzip(String src, String out) {
        File outDir = new File(out);
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(src))) {
            // The trailing separator makes the prefix test exact: with out "/data/x", an entry
            // resolving to "/data/x2/a" does not match "/data/x/".
            String root = outDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                // An entry resolving outside out stops extraction with false; files already
                // written stay in place.
                if (!file.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are made for each file because archives may list files
                    // without their directory entries.
                    file.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(file)) {
                        copy(zip, os);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            BBLogUtil.e("PlatformSystem", "unzip " + src + ": " + e);
            return false;
        }
    }

    public static boolean isExistInSDCard(String filePath) {
        return new File(filePath).exists();
    }

    public static boolean checkFileInFilesDir(String path) {
        // The path is resolved relative to the app's internal files directory.
        return new File(ctx().getFilesDir(), path).exists();
    }

    public static boolean existsAssets(String assetPath) {
        // Opening the asset is the existence test; the stream is closed at once by the
        // try-with-resources.
        try (InputStream in = ctx().getAssets().open(assetPath)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The names in an assets folder, as a JSON array. */
    public static String filepathes(String path) {
        List<String> names = new ArrayList<>();
        try {
            // A null path lists the root of assets.
            String[] list = ctx().getAssets().list(path == null ? "" : path);
            if (list != null) {
                for (String name : list) {
                    names.add(name);
                }
            }
        } catch (Exception e) {
            // On failure the names collected so far are still returned, which is "[]" when listing
            // itself failed.
            BBLogUtil.e(e);
        }
        return new Gson().toJson(names);
    }

    public static void removeDirectory(String path) {
        delete(new File(path));
    }

    public static boolean removeFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted; a directory or missing path answers false.
        return file.isFile() && file.delete();
    }

    public static void deleteDir4SDCard(String dirPath) {
        delete(new File(dirPath));
    }

    public static void removeDirectoryThread(final String dirPath) {
        // Deletion runs on a new thread and the caller gets no signal when it ends.
        new Thread(() -> delete(new File(dirPath))).start();
    }

    private static boolean delete(File file) {
        // listFiles answers null for a plain file or a missing path, so recursion stops there and
        // only the delete below runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory; only the
        // top entry's result is returned.
        return file.delete();
    }

    public static void copyAssets(String assetPath, String destDir, String destFile) {
        File dir = new File(destDir);
        // The destination folder is created first, and an existing destFile is overwritten.
        dir.mkdirs();
        try (InputStream in = ctx().getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(new File(dir, destFile))) {
            copy(in, out);
        } catch (Exception e) {
            BBLogUtil.e("PlatformSystem", "copyAssets " + assetPath + ": " + e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read answers -1 at end of stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    private static String progressKey(String key) {
        // The prefix keeps download progress entries apart from other SpUtil keys, e.g. appKey
        // "demo" is stored as "PLATFORM_DL_demo".
        return "PLATFORM_DL_" + key;
    }

    /**
     * Downloads url to filePath on a worker thread; the progress (0-100) is kept under spKey (and
     * the url) for getDownloadProcess / getApkDlProgress. An APK with isInstallation is installed
     * when done.
     */
    public static void downloadFile(final String url, final String filePath, final String spKey,
                                    final String appKey, final boolean isInstallation) {
        final Call call = HttpClient.RECORDED.newCall(new Request.Builder().url(url).build());
        // The call is registered before the thread starts, so cancel(filePath) works even if
        // issued right after this method returns.
        downloads.put(filePath, call);
        new Thread(() -> {
            File file = new File(filePath);
            try (Response response = call.execute()) {
                // A non-success status or empty body is thrown into the catch below, so nothing is
                // written and no progress is saved.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // contentLength answers -1 when the server sends no length; then only the final
                // "100" is saved.
                long total = response.body().contentLength();
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // The percentage uses long arithmetic, so large files do not overflow,
                            // e.g. 500,000 of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25.
                            saveProgress(url, spKey, appKey, String.valueOf(done * 100 / total));
                        }
                    }
                }
                // "100" is written after the stream closes, so a reader seeing 100 finds the file
                // complete.
                saveProgress(url, spKey, appKey, "100");
                if (isInstallation) {
                    install(filePath, appKey, "");
                }
            } catch (Exception e) {
                BBLogUtil.e("PlatformSystem", "download " + url + ": " + e);
            } finally {
                // The entry is removed whether the download succeeded, failed or was cancelled.
                downloads.remove(filePath);
            }
        }).start();
    }

    private static void saveProgress(String url, String spKey, String appKey, String progress) {
        // The url entry is always written; spKey and appKey entries only when non-empty, so one
        // download can be read back under any of the three keys.
        SpUtil.putString(progressKey(url), progress);
        if (!TextUtils.isEmpty(spKey)) {
            SpUtil.putString(progressKey(spKey), progress);
        }
        if (!TextUtils.isEmpty(appKey)) {
            SpUtil.putString(progressKey(appKey), progress);
        }
    }

    public static String getDownloadProcess(String spKey) {
        // Answers "0" for a key that no download has written.
        return SpUtil.getString(progressKey(spKey), "0");
    }

    public static void pauseDownloadFile(String filePath) {
        cancel(filePath);
    }

    public static void cancelDownloadFile(String filePath, String spKey) {
        cancel(filePath);
        // The spKey entry is reset and the partial file deleted, so a later start begins from
        // zero.
        SpUtil.putString(progressKey(spKey), "0");
        new File(filePath).delete();
    }

    public static void cancel(String filePath) {
        // remove rather than get, so a second cancel for the same path finds nothing and does
        // nothing.
        Call call = downloads.remove(filePath);
        if (call != null) {
            call.cancel();
        }
    }

    /** An ad's APK, into the app's download folder as &lt;appKey&gt;.apk; installed at once when rightnow. */
    public static void dlApk(String url, String appKey, String adType, boolean rightnow) {
        File dir = ctx().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The appKey serves as both the spKey and the appKey, so getDownloadProcess(appKey) and
        // getApkDlProgress see the same progress; rightnow becomes isInstallation.
        downloadFile(url, new File(dir, appKey + ".apk").getAbsolutePath(), appKey, appKey, rightnow);
    }

    public static void download(String url, String savePath, String saveName) {
        // The url doubles as the spKey, and the file is never installed.
        downloadFile(url, new File(savePath, saveName).getAbsolutePath(), url, "", false);
    }

    /* ------------------------------ hardware ------------------------------ */

    public static boolean hasCamera() {
        return ctx().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean canSwitchCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    /** 0 switches to the other camera, 1 the back camera, 2 the front camera. */
    public static void switchCamera(int position) {
        // 0 toggles from the stored position: 1 becomes 2, and 2 or any other value becomes 1; 1
        // and 2 pass through unchanged.
        int next = position == 0 ? (cameraPosition == 1 ? 2 : 1) : position;
        if (isCameraOpen()) {
            // An open camera is released and reopened facing the new way with width and height 0;
            // a closed one only records the choice.
            closeCamera();
            openCamera(next, 0, 0);
        } else {
            cameraPosition = next;
        }
    }

    public static int getCamarePosition() {
        return cameraPosition;
    }

    public static boolean isCameraOpen() {
        return camera != null;
    }

    public static void openCamera(int position, int width, int height) {
        // Closing first guarantees at most one open camera, and position is stored even if opening
        // then fails.
        closeCamera();
        cameraPosition = position;
        int facing = position == 2 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                // The first camera whose facing matches is opened; position 2 asks for front, any
                // other value for back.
                if (info.facing == facing) {
                    camera = Camera.open(i);
                    return;
                }
            }
            // Without a match the default Camera.open is tried; a failure in either path leaves
            // camera null and is only logged.
            camera = Camera.open();
        } catch (Exception e) {
            BBLogUtil.e("PlatformSystem", "openCamera: " + e);
        }
    }

    public static void closeCamera() {
        if (camera != null) {
            // release frees the device for other apps, and nulling the field makes isCameraOpen
            // false.
            camera.release();
            camera = null;
        }
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) ctx().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A fixed 200 ms pulse.
            vibrator.vibrate(200);
        }
    }

    private static MediaPlayer player(String soundName) throws Exception {
        MediaPlayer player = new MediaPlayer();
        // An existing file path wins; otherwise the name is opened as an asset, which throws when
        // neither exists.
        if (new File(soundName).exists()) {
            player.setDataSource(soundName);
        } else {
            android.content.res.AssetFileDescriptor fd = ctx().getAssets().openFd(soundName);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
        // prepare is synchronous, so the player is ready to start or report its duration on
        // return.
        player.prepare();
        return player;
    }

    /** Plays a file or an asset; answers the sound's id, -1 when it cannot be played. */
    public static synchronized int playSound(String soundName, boolean isLoop) {
        try {
            final MediaPlayer player = player(soundName);
            // The id is taken only after the player was built, so a failed load does not use up an
            // id.
            final int id = nextSoundId++;
            player.setLooping(isLoop);
            player.setOnCompletionListener(mp -> {
                // Non-looping players remove and release themselves when finished; looping ones
                // stay in the map until stopSound.
                if (!mp.isLooping()) {
                    sounds.remove(id);
                    mp.release();
                }
            });
            player.start();
            sounds.put(id, player);
            return id;
        } catch (Exception e) {
            BBLogUtil.e("PlatformSystem", "playSound " + soundName + ": " + e);
            // -1 tells the game the sound could not be loaded or started.
            return -1;
        }
    }

    /** The sound's length in seconds, 0 when unknown. */
    public static double soundDuration(String soundName) {
        try {
            MediaPlayer player = player(soundName);
            // getDuration answers milliseconds, e.g. 2500 gives 2.5 seconds; the throwaway player
            // is released right after.
            double seconds = player.getDuration() / 1000.0;
            player.release();
            return seconds;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void pauseSound(int soundId) {
        MediaPlayer player = sounds.get(soundId);
        // Only a player that is playing is paused, and one that is not playing is resumed, so
        // repeated calls do nothing extra.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void resumeSound(int soundId) {
        MediaPlayer player = sounds.get(soundId);
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static void stopSound(int soundId) {
        // remove comes first so the id is gone from the map before the player is released.
        MediaPlayer player = sounds.remove(soundId);
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public static void stopAllSound() {
        // The keys are copied because stopSound removes entries during the loop.
        for (Integer id : new ArrayList<>(sounds.keySet())) {
            stopSound(id);
        }
    }

    public static void pauseAllSound() {
        for (Integer id : sounds.keySet()) {
            pauseSound(id);
        }
    }

    public static void resumeAllSound() {
        for (Integer id : sounds.keySet()) {
            resumeSound(id);
        }
    }

    public static void changeAudioVolume(String soundId, float volume) {
        try {
            // The id comes as text; a non-numeric id is logged and ignored, and an unknown id does
            // nothing.
            MediaPlayer player = sounds.get(Integer.parseInt(soundId));
            if (player != null) {
                player.setVolume(volume, volume);
            }
        } catch (NumberFormatException e) {
            BBLogUtil.e(e);
        }
    }

    public static boolean canRecord() {
        return ctx().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** Records the microphone to path (AAC); the tempo values are the game's playback settings. */
    public static void startRecord(String path, int sampleRate, int channels, float tempo1, float tempo2, float tempo3) {
        // Any running recording is stopped first, so only one recorder exists at a time.
        stopRecord();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            BBLogUtil.e("PlatformSystem", "startRecord: " + e);
            // A failed setup leaves recorder null, so stopRecord and recordAveragePower treat it
            // as not recording.
            recorder = null;
        }
    }

    public static void stopRecord() {
        if (recorder != null) {
            try {
                // stop throws when the recording has no valid data, e.g. when stopped right after
                // start; it is caught so release still runs.
                recorder.stop();
            } catch (Exception e) {
                BBLogUtil.e(e);
            }
            recorder.release();
            recorder = null;
        }
    }

    public static void playRecord(String path) {
        // Only one recording plays at a time; the previous player is released first.
        stopPlayRecord();
        try {
            recordPlayer = player(path);
            recordPlayer.start();
        } catch (Exception e) {
            BBLogUtil.e("PlatformSystem", "playRecord: " + e);
        }
    }

    public static void stopPlayRecord() {
        if (recordPlayer != null) {
            recordPlayer.release();
            recordPlayer = null;
        }
    }

    /** The loudness of the recording now, 0..1. */
    public static double recordAveragePower() {
        // getMaxAmplitude answers the peak since the previous call, 0 to 32767, so 16384 gives
        // about 0.5.
        return recorder == null ? 0 : recorder.getMaxAmplitude() / 32767.0;
    }

    public static void startMuteListen() {
        muteListen = true;
    }

    public static void stopMuteListen() {
        muteListen = false;
    }

    /** Listening, and the device is silenced. */
    public static boolean isMuteListen() {
        AudioManager audio = (AudioManager) ctx().getSystemService(Context.AUDIO_SERVICE);
        // Any ringer mode other than normal, silent or vibrate, counts as silenced, but only while
        // listening is switched on.
        return muteListen && audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    /* ------------------------------ business ------------------------------ */

    public static boolean isOpenLocalBox() {
        return BoxPao.isOpenLocalBox();
    }

    public static void openLocalBox() {
        BoxPao.openLocalBox();
    }

    public static void openWebNavigator(String url, int type) {
        WebViewPao.openWebNavigator(url, type);
    }

    /** The parental gate of the game: kind is its quiz type, place the caller's tag. */
    public static void showVerify(int kind, String place) {
        VerifyPao.showVerify(kind, GAME_VERIFY_REQUEST_CODE, place);
    }

    public static void showParentCenter() {
        ParentCenterPao.showParentCenter();
    }

    public static String getAge4Umeng() {
        return SpUtil.getString("AGE_4_UMENG", "");
    }

    public static String getAppAge() {
        return SpUtil.getString("APP_AGE", "");
    }

    /** "zh" for Chinese, "en" for the rest. */
    public static String getLangGroup() {
        // Only the language part counts, so every Chinese locale gives "zh" and all others "en".
        return "zh".equals(Locale.getDefault().getLanguage()) ? "zh" : "en";
    }

    /** Asks the ad server for the ads of place type (the ad manager, when its switches allow). */
    public static void requestAdList(String type) {
        AdManagerPao.requestAdList(type);
    }

    /** The own-ad plugin's ads of place kind. */
    public static String getADData(String kind) {
        return BBAdSystemPao.getADData(kind);
    }

    public static void handleLocalData(String type) {
        BBAdSystemPao.handleLocalData(type);
    }

    /** The ad data shipped with the app for kind, "{}" when there is none. */
    public static String getDefaultData(String kind) {
        String data = AdManagerPao.getDefaultSelfAdData(kind);
        // A null or empty answer becomes "{}" so the game always gets a JSON object.
        return TextUtils.isEmpty(data) ? "{}" : data;
    }

    /* ------------------------------ util ------------------------------ */

    public static void joinQQGroup() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://card/show_pslcard?src_type=internal&card_type=group")));
    }

    /** A PNG whose data decodes completely. */
    public static boolean isCompletePng(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header, cheaply giving size and MIME type without loading
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || !"image/png".equals(options.outMimeType)) {
            return false;
        }
        // The full decode answers null when the data is truncated or corrupt, which is what marks
        // an incomplete PNG.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return bitmap != null;
    }

    public static void saveImageToAlbum(String filePath) {
        // Decoding first confirms the file is a readable image before any album entry is created.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(filePath).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            Uri uri = ctx().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = ctx().getContentResolver().openOutputStream(uri)) {
                    // The bitmap is re-encoded as PNG into the new album entry; for this lossless
                    // format the quality of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            BBLogUtil.e("PlatformSystem", "saveImageToAlbum: " + e);
        }
    }

    public static void openBrowser(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showToast(final String text) {
        // The Toast is built inside the posted task rather than on the calling thread, since a
        // Toast needs a thread with a Looper.
        com.jalnoren.utils.UIUtil.postTaskSafely(() -> Toast.makeText(ctx(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showToastLong(final String text) {
        com.jalnoren.utils.UIUtil.postTaskSafely(() -> Toast.makeText(ctx(), text, Toast.LENGTH_LONG).show());
    }

    public static void playBoxMovie(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A content URI with a read grant lets the external video player open the app's file.
        intent.setDataAndType(BBFileUtil.getContentUri(new File(filePath)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent);
    }

    /** Shares text, link and image through the system share sheet. */
    public static void shareOne(int platform, String title, String description, String bitPath, String gameUrl,
                                int gameId, int gameType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Description and game link go into one text separated by a space; the image goes as a
        // stream the receiver may read through the grant.
        intent.putExtra(Intent.EXTRA_TEXT, description + " " + gameUrl);
        intent.putExtra(Intent.EXTRA_STREAM, BBFileUtil.getContentUri(new File(bitPath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(Intent.createChooser(intent, title));
    }

    /** Opens the app's page in the store, for a rating. */
    public static void giveMePraise(String wxAppid) {
        // The store page of this app's own package is opened.
        openOtherMarket(getPackageName());
    }

    public static void addGameLog(String log, String tag, int type) {
        // Logged at error level with the type as prefix, e.g. type 2 and "start" give "[2] start".
        BBLogUtil.e("GameLog", "[" + type + "] " + log);
    }

    public static boolean isCurrentHaveSDCardPermission() {
        return ctx().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        start(intent);
    }
}

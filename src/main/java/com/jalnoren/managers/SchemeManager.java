/*
 * Routes incoming URIs whose host is the package name into the app. handlerScheme validates the
 * URI, dealWithDefault rewrites general links into the hwpush form, and dealWithDeepLink and
 * dealWithPush either cold-start the launcher activity or pass the target through startSplashAct.
 * The target travels in the SCHEME_OPEN_URL extra and waits in openUrl until the welcome scene.
 * openProtocolUrl then hands it by reflection to PlatformSystem.openProtocol. After onWelcomeScene
 * has run, later startSplashAct calls open links straight away.
 */
package com.jalnoren.managers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.lang.reflect.Method;

public class SchemeManager {

    private static volatile SchemeManager instance = null;

    public static final String SCHEME_OPEN_URL = "SCHEME_OPEN_URL";

    public static final String KEY_DEEPLINK = "J477E8767_8D0E_4A90_BC85_7A4D8E57CB76";
    public static final String KEY_DEFAULT = "W920B5E36_738F_17F1_8728_DABF3D65F6C1";

    private static final String PATH_PUSH = "hwpush";
    private static final String PATH_DEEPLINK = "hwdeeplink";

    private static final String SCHEME = "jalnoren:";//scheme
    private static final String PATH_SUB = "/";

    private static final String ROUTE_START = "push/";
    private static final String ROUTE_MID = "/push/";

    private static final String TAG = SchemeManager.class.getSimpleName();

    /**
     * Read from App.get() during class initialization, so App must exist before SchemeManager is
     * first touched.
     */
    private static final String HOST = App.get().packName;
    private static final String HOST_WITH_SUB = HOST + PATH_SUB;

    /**
     * The pending target, consumed and cleared by openProtocolUrl.
     */
    private CharSequence openUrl;

    private boolean isWelcomeScene;

    private static final String URL = SCHEME + "//" + HOST + "/";

    //单例
    private SchemeManager() {
    }

    public static SchemeManager get() {
        if (instance == null) {
            synchronized (SchemeManager.class) {
                if (instance == null) {
                    instance = new SchemeManager();
                }
            }
        }
        return instance;
    }

    public void onWelcomeScene() {
        openProtocolUrl();

        // Set after the first open, so any link that arrives later in startSplashAct opens
        // immediately.
        isWelcomeScene = true;
    }

    public void startSplashAct(Intent intent) {

        if (intent == null) {
            return;
        }

        openUrl = intent.getStringExtra(SCHEME_OPEN_URL);

        // Blanking the extra keeps a re-delivered intent from opening the same link twice.
        intent.putExtra(SCHEME_OPEN_URL, "");

        if (isWelcomeScene) {
            openProtocolUrl();
        }
    }

    private void openProtocolUrl() {
        if (!TextUtils.isEmpty(openUrl)) {
            try {
                Class PlatformSystem = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem");

                Method OpenProtocol1 = PlatformSystem.getMethod("openProtocol", new Class[]{String.class, String.class});

                // openProtocol is invoked as a static method, hence the null target. Any exception
                // is swallowed and openUrl is still cleared below, so a failed link is not
                // retried.
                OpenProtocol1.invoke(null, openUrl, "4");

            } catch (Exception e) {
                e.printStackTrace();
            }

            openUrl = null;
        }
    }

    public void handlerScheme(Intent intent) {
        Uri uri = intent.getData();

        if (uri != null) {

            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();

            Log.e(TAG, "SchemeManager: scheme =" + scheme + ",host = " + host + ",path = " + path);

            // The host must equal the package name, and a path of only "/" is rejected.
            if (!TextUtils.isEmpty(scheme)
                    && !TextUtils.isEmpty(host) && HOST.equals(host)
                    && !TextUtils.isEmpty(path) && !PATH_SUB.equals(path)) {

                // Only routes containing "/push/" are handled. Paths starting with "/hwdeeplink"
                // go to the deep-link handler, and all others are rewritten as pushes.
                if (path.contains(ROUTE_MID) || path.startsWith(ROUTE_START)) {

                    if (path.startsWith(PATH_SUB + PATH_DEEPLINK)) {
                        dealWithDeepLink(intent);
                    } else {
                        dealWithDefault(intent);
                    }
                }
            }
        }
    }

    /**
     * 将默认格式的链接改写为 hwpush 格式后按推送处理
     *
     * @param intent
     */
    public void dealWithDefault(Intent intent) {

        try {
            String data = intent.getData().toString();
            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEFAULT, data);
            StringBuilder append = new StringBuilder(data);
            int idx = append.indexOf(ROUTE_START);
            Uri newUrl = Uri.parse(URL + PATH_PUSH + PATH_SUB + append.substring(idx));
            intent.setData(newUrl);
            Log.e(TAG, "dealWithDefault: " + intent.getData().toString());
            dealWithPush(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dealWithDeepLink(Intent intent) {

        String data = intent.getData().toString()
                .replace(PATH_DEEPLINK + PATH_SUB, "");

        LogUtil.e("Tracer", data);

        try {

            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEEPLINK, data);

            // Nothing launches without a current activity. Deep links choose cold or hot start by
            // AppGlobal.hasMain, while pushes check App.mainActivity.
            if (App.get().getCurrentAct() != null) {
                if (!AppGlobal.hasMain) {
                    startApp(data);
                } else {
                    hotStart(intent, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dealWithPush(Intent intent) {

        String data = intent.getData().toString()
                .replace(PATH_PUSH + PATH_SUB, "");

        try {
            if (App.get().getCurrentAct() != null) {
                if (App.get().mainActivity == null) {
                    startApp(data);
                } else {
                    hotStart(intent, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startApp(String data) {
        Intent launchIntent = App.get().getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(App.get().getPackageName());

        // The target rides in the launch intent's extra, so startSplashAct can pick it up on the
        // cold path.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        launchIntent.putExtra(SCHEME_OPEN_URL, data.replace(HOST_WITH_SUB, ""));

        App.get().getCurrentAct().startActivity(launchIntent);
    }

    private void hotStart(Intent intent, String data) {
        // Reuses the incoming intent, so startSplashAct reads the extra straight back. It opens
        // the link now if the welcome scene was already reached, otherwise it holds the link in
        // openUrl.
        intent.putExtra(SCHEME_OPEN_URL, data.replace(HOST_WITH_SUB, ""));

        startSplashAct(intent);
    }

}

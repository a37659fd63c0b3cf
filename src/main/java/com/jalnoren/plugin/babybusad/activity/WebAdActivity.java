/*
 * Shows a web-page advertisement inside an embedded WebView, with a title bar, a load progress
 * bar, an error panel that retries on tap, and an optional share button. The intent extras read in
 * initData drive everything: the URL that setupWebView loads and the advertiser, adPlace and
 * position values that pick the analytics events. When a page first finishes loading,
 * startCountDown reports one "shown" event and starts a one-second Timer, and CountDownTimerTask
 * reports a "stayed over 5 seconds" event on its fifth tick. The static flags timerStarted and
 * closed are reset in configureWebSettings and shared by every instance; closeActivity sets closed
 * so that pending reports are suppressed. RxBus subscriptions for LOGIN and SHARE_ACTION events
 * are registered during creation, call back into the WebView, and are unregistered in onDestroy.
 */
package com.jalnoren.plugin.babybusad.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bean.ShareActionBean;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.functions.Action1;

/**
 * Web型广告
 */
public class WebAdActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each nested class declares
     * its own. When PatchProxy reports a call as supported, the method returns early (with the
     * proxied result, where it has one) and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //界面是否正在显示
    public static boolean activityRunning = false;
    /**
     * Set to null in onDestroy after being destroyed; the RxBus and runOnUiThread callbacks check
     * for null so they do nothing once the page is gone.
     */
    private WebView webView;
    private TextView titleView;
    private RelativeLayout rootLayout;
    private RelativeLayout errorLayout;
    private ImageView backButton, closeButton, shareButton;
    private ProgressBar progressBar;
    /**
     * Last title reported by onReceivedTitle; it is null until the page sends one and is used for
     * sharing and by the JavaScript bridge's getWebTitle.
     */
    private String webTitle;
    /**
     * Tick count of CountDownTimerTask; it starts at 0 and is never reset, so it only counts for
     * this instance's first timer.
     */
    private int elapsedSeconds;
    /**
     * Created in startCountDown and cancelled by the task itself, onPause or closeActivity; only
     * the task also sets it back to null.
     */
    private Timer countDownTimer;
    /**
     * Read from the "isShowShare" extra and applied to shareButton visibility at the end of
     * initView.
     */
    private boolean showShare = false;

    //Android 文件上传
    private ValueCallback<Uri> uploadMessage;
    /**
     * Array-style file chooser callback from onShowFileChooser; onActivityResult prefers it over
     * uploadMessage when both are set.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Non-null once registerShareListener has run, which keeps a second call from registering
     * twice.
     */
    private Observable<String> shareActionSubscription;
    private Observable<Boolean> loginSubscription;

    /**
     * Filled from intent extras in initData; extras that launchActivity skipped because they were
     * empty come back as null here.
     */
    private String url, imageUrl, advertiser, adPlace, position;

    //自定义的TimerTask，后期处理取消
    private class CountDownTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                    false, "run()", new Class[]{}, void.class).isSupported) {
                return;
            }
            // The task is scheduled with no delay and a one-second period, so the runs at 0, 1, 2,
            // 3 and 4 seconds raise the count to 1 through 5, and the report fires on the run at
            // about 4 seconds. It runs on the Timer's own thread, not the UI thread.
            elapsedSeconds++;
            if (elapsedSeconds >= 5) {
                BBLogUtil.e("web发送umeng");
                reportStayDuration();
                // Cancelling after the report stops further ticks, so the stay event is sent at
                // most once per timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }
    }

    //记录web页面是否已经开始了计时
    private static boolean timerStarted;

    //标记web页面是否已经被关闭掉
    private static boolean closed;

    @Override
    public View initContentView() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "initContentView()", new Class[]{},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflates the layout without a parent; the views inside it are looked up later in
        // initView.
        return View.inflate(this, R.layout.act_web_ad_layout, null);

    }

    @Override
    public void initData() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "initData()", new Class[]{}, void.class).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // The keys here must match those written in launchActivity, including the spelling
        // "vertiser".
        url = intent.getStringExtra("url");
        imageUrl = intent.getStringExtra("imageUrl");
        advertiser = intent.getStringExtra("vertiser");
        adPlace = intent.getStringExtra("adPlace");
        position = intent.getStringExtra("position");
        showShare = intent.getBooleanExtra("isShowShare", false);

    }

    @Override
    public void initListener() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "initListener()", new Class[]{}, void.class).isSupported) {
            return;
        }
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "initView()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // Every view used by the listeners and WebView callbacks is looked up first, because the
        // steps below dereference them right away.
        rootLayout = (RelativeLayout) findView(R.id.rl_root);
        backButton = (ImageView) findView(R.id.iv_back);
        titleView = (TextView) findView(R.id.tv_title);
        closeButton = (ImageView) findView(R.id.iv_close);
        shareButton = (ImageView) findView(R.id.iv_share);
        progressBar = (ProgressBar) findView(R.id.pb_line);
        webView = (WebView) findView(R.id.wv_content);
        errorLayout = (RelativeLayout) findView(R.id.rel_error);

        // The order matters: configureWebSettings resets the static report flags and adds the
        // JavaScript bridge before setupWebView attaches the clients and starts loading the URL.
        adjustNotchPadding();

        registerLoginListener();
        configureWebSettings();
        setupWebView();

        // showShare comes from initData, which fills it from the intent.
        shareButton.setVisibility(showShare ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAutoLayout() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "setAutoLayout()", new Class[]{}, void.class)
                .isSupported) {
            return;
        }
        // Declares a 1920 by 1080 portrait design size for AutoLayout scaling; adjustNotchPadding
        // divides by the unit size derived from it.
        AutoLayout
                .setUISizeAndScreenOrientation(
                        1920,
                        1080,
                        AutoLayout.ScreenOrientation.PORTRAIT);
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                false, "onClick(View)", new Class[]{View.class}, void.class)
                .isSupported) {
            return;
        }

        // Dispatches by identity against the four views registered in initListener; any other view
        // is ignored.
        if (v == backButton) {
            handleBackPressed();
        } else if (v == closeButton) {
            closeActivity();
        } else if (v == shareButton) {
            shareWebPage();
        } else if (v == errorLayout) {
            retryLoad();
        }
    }

    @Override
    public void setScreenRotation() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "setScreenRotation()", new Class[]{}, void.class)
                .isSupported) {
            return;
        }
        // Locks this activity to portrait; the landscape launch path uses a different activity
        // class.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, "onCreate(Bundle)",
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered here rather than in initView so the share callback exists for the whole life
        // of the activity; activityRunning stays true until onDestroy.
        registerShareListener();
        activityRunning = true;
    }


    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "onDestroy()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // The WebView is removed from its parent before destroy and then cleared, so later
        // callbacks see null and skip their work.
        if (rootLayout != null && webView != null) {
            rootLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Both RxBus subscriptions are released here so that events after closing no longer reach
        // this instance.
        unregisterShareListener();
        unregisterLoginListener();
        activityRunning = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "onPause()", new Class[]{}, void.class).isSupported) {
            return;
        }
        if (webView != null) {
            // Passes the lifecycle on to the WebView so the page is paused while the activity is
            // hidden.
            webView.onPause();
        }
        if (countDownTimer != null) {
            // Cancelling stops the tick count. The timer is not recreated on resume, and
            // timerStarted keeps onPageFinished from starting another one.
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "onResume()", new Class[]{}, void.class).isSupported) {
            return;
        }

        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, intent},
                this, changeQuickRedirect, false,
                "onActivityResult(int,int,Intent)",
                new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the request code used by choosePicture is handled; other results are left to the
        // superclass.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            try {
                // Nothing is waiting for a file, so the result is dropped.
                if (uploadMessage == null && filePathCallback == null) {
                    return;
                }
                // A cancelled pick or a missing intent gives null, which tells the waiting page
                // that no file was chosen.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (filePathCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, intent);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    // The callback is cleared after delivery so that a later pick is never sent to
                    // a stale request.
                    uploadMessage = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 启动竖屏或横屏的Web广告界面
     */
    public static void startPortrait(Activity context, String adPlace, String url, String advertiser, String position, boolean needShare) {

        if (PatchProxy.proxy(new Object[]{context, adPlace, url, advertiser, position, new Byte(needShare ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "if(Activity,String,String,String,String,boolean)", new Class[]{Activity.class, String.class, String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Passes true so launchActivity targets this portrait class.
        launchActivity(true, context, adPlace, url, advertiser, position, needShare);
    }

    /**
     * Same arguments as startPortrait, but passes false so launchActivity opens
     * WebAdLandscapeActivity.
     */
    public static void startLandscape(Activity context, String adPlace, String url, String advertiser, String position, boolean needShare) {

        if (PatchProxy.proxy(new Object[]{context, adPlace, url, advertiser, position, new Byte(needShare ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "do(Activity,String,String,String,String,boolean)", new Class[]{Activity.class, String.class, String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        launchActivity(false, context, adPlace, url, advertiser, position, needShare);
    }

    private static void launchActivity(boolean isPortrait, Activity context, String adPlace, String url, String advertiser, String position,
                                       boolean needShare) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPortrait ? (byte) 1 : (byte) 0), context, adPlace, url, advertiser, position, new Byte(needShare ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "do(boolean,Activity,String,String,String,String,boolean)", new Class[]{boolean.class, Activity.class, String.class, String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Intent intent;
        // The orientation flag only picks the target class; all other extras are the same for both
        // classes.
        if (isPortrait) {
            intent = new Intent(context, WebAdActivity.class);
        } else {
            intent = new Intent(context, WebAdLandscapeActivity.class);
        }
        Bundle bundle = new Bundle();
        // isShowShare and adPlace are always written; url, advertiser and position are written
        // only when they are not empty, so initData reads them as null otherwise.
        bundle.putBoolean("isShowShare", needShare);
        bundle.putString("adPlace", adPlace);
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        if (!TextUtils.isEmpty(advertiser)) {
            bundle.putString("vertiser", advertiser);
        }
        if (!TextUtils.isEmpty(position)) {
            bundle.putString("position", position);
        }
        intent.putExtras(bundle);
        // The launch goes through UIUtil rather than through context, which is only used to build
        // the Intent.
        UIUtil.startActivityForResult(intent);


    }

    /**
     * Chrome client that feeds the progress bar and title view and routes the page's file-upload
     * requests into choosePicture.
     */
    private class BBWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (PatchProxy.proxy(new Object[]{view, newProgress}, this,
                    changeQuickRedirect, false,
                    "onProgressChanged(WebView,int)",
                    new Class[]{WebView.class, int.class}, void.class)
                    .isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            BBLogUtil.e("onProgressChanged =" + newProgress);
            // The bar is hidden once loading reaches 100 and nothing here shows it again.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            if (PatchProxy.proxy(new Object[]{view, title}, this,
                    changeQuickRedirect, false,
                    "onReceivedTitle(WebView,String)",
                    new Class[]{WebView.class, String.class}, void.class)
                    .isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            // Stores the title for sharing and for getWebTitle on the JavaScript bridge, besides
            // showing it.
            webTitle = title;
            titleView.setText(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, valueCallback, fileChooserParams}, this, changeQuickRedirect,
                    false, "onShowFileChooser(WebView,ValueCallback,WebChromeClient$FileChooserParams)", new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class},
                    boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The callback is kept until onActivityResult answers it. Returning true tells the
            // WebView that this client will deliver the result.
            filePathCallback = valueCallback;
            choosePicture();
            return true;

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (PatchProxy.proxy(new Object[]{valueCallback, acceptType, capture}, this, changeQuickRedirect,
                    false, "openFileChooser(ValueCallback,String,String)", new Class[]{ValueCallback.class, String.class, String.class}, void.class).isSupported) {
                return;
            }
            // Single-URI variant of the chooser request; its answer is the single Uri built in
            // onActivityResult.
            uploadMessage = valueCallback;
            choosePicture();
        }
    }

    /**
     * Bridge object exposed to page scripts under the name "activity" by configureWebSettings.
     */
    private class JavascriptInterface extends BaseJsOperation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public JavascriptInterface(Context context, boolean haveNative) {

            super(context, haveNative);
        }

        @Override
        public void updateInstallState(String appKey, String status) {
        }

        @Override
        public String getWebTitle() {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                    false, "getWebTitle()", new Class[]{}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Returns the latest title from onReceivedTitle, or null if none has arrived yet.
            return webTitle;
        }
    }

    private void setupWebView() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "catch()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // The error panel starts hidden; onReceivedError shows it and retryLoad hides it again.
        errorLayout.setVisibility(View.GONE);
        webView.setWebChromeClient(new BBWebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this,
                        changeQuickRedirect, false,
                        "onPageFinished(WebView,String)",
                        new Class[]{WebView.class, String.class}, void.class)
                        .isSupported) {
                    return;
                }
                // Runs on every finished load, including reloads and in-page navigation;
                // startCountDown itself keeps the report to a single time.
                startCountDown();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, errorCode,
                        description, failingUrl}, this, changeQuickRedirect,
                        false,
                        "onReceivedError(WebView,int,String,String)",
                        new Class[]{WebView.class, int.class, String.class,
                                String.class}, void.class).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Blanks the WebView so the engine's own error page is not shown under the error
                // panel, which then takes taps for retryLoad.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect,
                        false, "onReceivedSslError(WebView,SslErrorHandler,SslError)", new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, void.class).isSupported) {
                    return;
                }
                try {
                    // Cancels the load when there is a certificate error. If cancelling throws,
                    // the activity is closed with the fade animation instead.
                    handler.cancel();
                } catch (Exception e) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this,
                        changeQuickRedirect, false,
                        "shouldOverrideUrlLoading(WebView,String)",
                        new Class[]{WebView.class, String.class},
                        boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Web URLs return false so the WebView loads them itself. Any other scheme is
                // handed to the system as a VIEW intent, and true is returned so the WebView does
                // not try to load it.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    try {
                        // When ShellCmdBuilder.isCmdStartActivity() is true, the same VIEW action,
                        // new-task flag and data URI are sent through its command builder instead
                        // of startActivity.
                        if (ShellCmdBuilder.isCmdStartActivity()) {
                            ShellCmdBuilder.get().setAction(
                                    "android.intent.action.VIEW")
                                    .addFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setDataUri(url)
                                    .execShellCmd();
                        } else {
                            Intent intent = new Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(url));
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        // A failed launch, such as a scheme no app handles, is only logged; the
                        // page stays as it is.
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {

                if (PatchProxy.proxy(new Object[]{url, userAgent,
                        contentDisposition, mimetype, contentLength}, this,
                        changeQuickRedirect, false,
                        "onDownloadStart(String,String,String,String,long)",
                        new Class[]{String.class, String.class, String.class,
                                String.class, long.class}, void.class)
                        .isSupported) {
                    return;
                }
                // Download links are not fetched here; the URL is handed to the system with a VIEW
                // action, through the same two launch paths as shouldOverrideUrlLoading.
                if (ShellCmdBuilder.isCmdStartActivity()) {
                    ShellCmdBuilder.get()
                            .setAction("android.intent.action.VIEW")
                            .addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setDataUri(url).execShellCmd();
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(
                            "android.intent.action.VIEW", uri);
                    startActivity(intent);
                }
                // The ad screen closes right after handing off the download.
                closeActivity();

            }
        });
        // Loading starts only after the chrome client, web client and download listener are
        // attached, so the first page's events are seen.
        loadPageUrl();

    }

    private void retryLoad() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "if()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // When offline, the error panel stays up and a toast asks the user to check the network.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("请检查网络再重试!");
            return;
        }
        errorLayout.setVisibility(View.GONE);
        loadPageUrl();
    }


    /**
     * 页面加载完成后上报一次展示，并开始停留计时
     */
    private void startCountDown() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "super()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // The static flag limits this to one shown report and one timer for each
        // configureWebSettings reset, no matter how many pages finish.
        if (timerStarted) {
            return;
        }
        // The shown event is reported before the timer starts, and reportAdShown itself skips the
        // event if the screen is already closed or there is no advertiser.
        reportAdShown();
        timerStarted = true;
        countDownTimer = new Timer();
        // A zero delay with a 1000 ms period makes the first tick run at once; see
        // CountDownTimerTask for when the report fires.
        countDownTimer.schedule(new CountDownTimerTask(), 0, 1000);
    }

    /**
     * 取消监听 RxBus 中注册的登录事件
     */
    private void unregisterLoginListener() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "throw()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // Releases the subscription made in registerLoginListener.
        RxBus.get().unregister("LOGIN", loginSubscription);
    }

    /**
     * 取消监听 RxBus 中注册的分享事件
     */
    private void unregisterShareListener() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "while()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // Skipped when registerShareListener never ran, since there is nothing to release.
        if (shareActionSubscription != null) {
            RxBus.get().unregister("SHARE_ACTION",
                    shareActionSubscription);
        }
    }

    /**
     * 注册监听 RxBus 中的登录事件
     */
    private void registerLoginListener() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "break()", new Class[]{}, void.class).isSupported) {
            return;
        }

        // Any LOGIN event reloads the current page, whatever its Boolean value; the value is only
        // logged.
        loginSubscription = RxBus.get().register("LOGIN", Boolean.class);
        loginSubscription.subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean isLogin) {
                if (PatchProxy
                        .proxy(
                                new Object[]{isLogin},
                                this,
                                changeQuickRedirect,
                                false,
                                "do(Boolean)",
                                new Class[]{Boolean.class},
                                void.class)
                        .isSupported) {
                    return;
                }
                BBLogUtil.e("WebAdActivity isLogin:" + isLogin);
                if (webView != null) {
                    webView.reload();
                }
            }
        });
    }

    /**
     * 注册监听 RxBus 中的分享回调
     */
    private void registerShareListener() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "case()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // Guards against a second registration of the same listener on this instance.
        if (shareActionSubscription != null) {
            return;
        }
        shareActionSubscription = RxBus.get().register(
                "SHARE_ACTION", String.class);
        shareActionSubscription
                .subscribe(new Action1<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(final String result) {

                        if (PatchProxy
                                .proxy(
                                        new Object[]{result},
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        "do(String)",
                                        new Class[]{String.class},
                                        void.class)
                                .isSupported) {
                            return;
                        }
                        // The event payload is a JSON string that is parsed into ShareActionBean;
                        // only shares that started from page JavaScript are passed back to the
                        // page.
                        final ShareActionBean bean = new Gson()
                                .fromJson(result,
                                        ShareActionBean.class);
                        if (bean.isShareFromJs()) {
                            // The WebView must be called on the UI thread, so the JavaScript call
                            // is posted there; RxBus may deliver the event on another thread.
                            UIUtil.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy
                                            .proxy(
                                                    new Object[]{},
                                                    this,
                                                    changeQuickRedirect,
                                                    false,
                                                    "run()",
                                                    new Class[]{},
                                                    void.class)
                                            .isSupported) {
                                        return;
                                    }
                                    if (webView == null) {
                                        return;
                                    }
                                    try {
                                        // Calls the page function webShareInfo with the platform
                                        // and action as two quoted string arguments. Any exception
                                        // is swallowed.
                                        webView.loadUrl("javascript:"
                                                + "webShareInfo"
                                                + "('" + bean.getPlatform() + "','" + bean.getAction() + "')");
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void configureWebSettings() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "else()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // Resets the static flags shared by all instances, so each new screen reports shown and
        // stay events again; this must happen before setupWebView starts loading.
        timerStarted = false;
        closed = false;
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // When offline, cached content is used even if it has expired, so a page seen before can
        // still open.
        if (NetUtil.isNetActive()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // File-scheme access is turned off, while JavaScript, DOM storage and the app cache are
        // turned on for the ad page.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        // Each of these two settings is applied only on the API level that first supports it.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of web contents follows the App debug flag.
            WebView.setWebContentsDebuggingEnabled(App.get().debug);
        }

        // Exposes JavascriptInterface to scripts as window.activity. The three removals drop any
        // interfaces registered under those names, so "activity" is the only bridge this code
        // adds.
        webView.addJavascriptInterface(new JavascriptInterface(this, true), "activity");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }


    /**
     * 关掉当前界面
     */
    private void closeActivity() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "for()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // The timer is cancelled first and closed is set, so any report still running returns
        // early without sending.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        closed = true;
        finish();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void loadPageUrl() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "goto()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // An empty or null URL loads nothing and leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
        }
    }

    /**
     * Links choosePicture to onActivityResult; both must use this value.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10;


    /**
     * 调用系统选择图片
     */
    public void choosePicture() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "final()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // The picker intent comes from BBFileUtil, and the picked file is answered in
        // onActivityResult under FILE_CHOOSER_REQUEST_CODE.
        Intent choosePictureIntent = BBFileUtil.choosePicture();
        startActivityForResult(choosePictureIntent, FILE_CHOOSER_REQUEST_CODE);
    }

    private void shareWebPage() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "this()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // The share payload is serialized to JSON with Gson and handed to UmengSharePao. imageUrl
        // and webTitle go in as they are, even if they are null.
        ShareDataBean shareData = new ShareDataBean();
        shareData.setUrl(url);
        shareData.setImageUrl(imageUrl);
        shareData.setWebViewTitle(webTitle);
        // buildShareTags removes the channels named in the URL's noshare parameter.
        shareData.setShareTagList(buildShareTags(url));
        String paramStr = new Gson().toJson(shareData);
        UmengSharePao.openShare("0", paramStr, false);
    }

    public void adjustNotchPadding() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "try()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // Converts the notch height from pixels into design units by dividing by the AutoLayout
        // unit size; for example, 90 pixels with a unit size of 2 gives 45. The view_notch_screen
        // spacer is then sized with 0 and that value, which pushes the content below the notch.
        int notchHeight = NotchScreenUtil.getNotchSize(this);
        notchHeight = (int) (LayoutUtil.float2Int(notchHeight / AutoLayout.getUnitSize()));
        View breakWallView = findViewById(com.jalnoren.plugin.babybusad.R.id.view_notch_screen);
        LayoutUtil.adapterView4RL(breakWallView, 0f, notchHeight);
    }


    /**
     * Builds the Uri array for the array-style chooser callback and always answers it, with null
     * when the pick was cancelled or gave no data.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect,
                false, "do(int,int,Intent)", new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result arrives as ClipData, and each item's URI goes into the
                // array in order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string takes precedence and replaces any ClipData list with a
                // single parsed URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(results);
            // Cleared so the next chooser request starts fresh.
            filePathCallback = null;
        }
    }

    /**
     * 点击返回按钮
     */
    private void handleBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "do()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // With the error panel showing, or with no network, back closes the screen at once.
        // Otherwise it steps back through the WebView history, and closes only when there is
        // nothing to go back to.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            closeActivity();
        } else {
            if (!NetUtil.isNetActive()) {
                closeActivity();
            } else {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closeActivity();
                }

            }
        }
    }

    /**
     * 构成分享的标签
     */
    private String buildShareTags(String url) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this,
                changeQuickRedirect, false, "do(String)",
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty URL, or one with no noshare parameter, returns "0".
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String noShareTags = uri.getQueryParameter("noshare");
            if (TextUtils.isEmpty(noShareTags)) {
                return "0";
            }
            // noshare is a comma-separated list of channel tags. For example, noshare=2,5 leaves
            // 1,3,4,100, which is returned as "1,3,4,100".
            String[] noshare = noShareTags.split(",");

            List<String> shareTags = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "100"));

            for (String shareChannel : noshare) {
                try {
                    // Unknown or repeated tags are simply not found and leave the list unchanged,
                    // because remove(Object) returns false instead of throwing.
                    shareTags.remove(shareChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // When every channel has been removed, "0" is returned, the same as when none are
            // listed.
            if (shareTags.size() == 0) {
                return "0";
            }
            StringBuffer shareString = new StringBuffer();
            for (int i = 0; i < shareTags.size(); i++) {
                if (i != 0) {
                    shareString.append(",");
                }
                shareString.append(shareTags.get(i));
            }

            if (!TextUtils.isEmpty(shareString.toString())) {
                return shareString.toString();
            }
        }
        return "0";
    }

    /**
     * 通知JS 当前应用在Android的安装状态
     *
     * @param appKey 应用标识
     * @param state  应用的安装状态
     */
    private void notifyInstallState(final String appKey, final String state) {

        if (PatchProxy.proxy(new Object[]{appKey, state}, this,
                changeQuickRedirect, false, "do(String,String)",
                new Class[]{String.class, String.class}, void.class)
                .isSupported) {
            return;
        }
        // Posts a call to the page function updateInstallState with both values quoted as strings,
        // run on the UI thread. It does nothing if the WebView has already been destroyed.
        UIUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, "run()",
                        new Class[0], void.class).isSupported) {
                    return;
                }
                BBLogUtil.e("appKey = " + appKey);
                BBLogUtil.e("state = " + state);
                if (webView == null) {
                    return;
                }
                webView.loadUrl("javascript:" + "updateInstallState"
                        + "('" + appKey + "','" + state + "')");
            }
        });
    }
    // ------------------------------------ For Umeng Use -------------------------------------------

    private String getPositionEventId() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, "new()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only position "1" or "2" maps to an event id. Any other value, or an empty one, returns
        // "" and suppresses the event.
        if (TextUtils.isEmpty(position)) {
            return "";
        }
        String eventId = "";
        if ("1".equals(position)) {
            eventId = "F3CAB82FDF30AA4B0E6D61BC6C51B120";
        } else if ("2".equals(position)) {
            eventId = "E3AD2F4985FF242604FC2289FEE6112B";
        }
        return eventId;
    }

    //展示
    private void reportAdShown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "class()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // No event is sent after closeActivity or when no advertiser was passed in.
        if (closed || TextUtils.isEmpty(advertiser)) {
            return;
        }

        // adPlace values "2", "24" and "28" go to AiolosAnalytics with their own fixed ids and
        // return before the UmengAnalytics mapping below.
        if (TextUtils.equals(adPlace, "2")) {
            AiolosAnalytics.get().recordEvent("5397d41e-1b1d-4737-96bd-9e0512a8dbf8", "展示", advertiser);
            return;
        }

        if (TextUtils.equals(adPlace, "24")) {
            AiolosAnalytics.get().recordEvent("bccced08-250d-4233-a56c-023ea9e63e6c", "展示", advertiser);
            return;
        }

        if (TextUtils.equals(adPlace, "28")) {
            AiolosAnalytics.get().recordEvent("Y982F29C8_E1E6_ABB4_FA1F_9C524878E429", "展示", advertiser);
            return;
        }

        String eventId = "";
        boolean isHasDelParam = false;
        // Maps adPlace to an UmengAnalytics event id. Only "10" sets isHasDelParam, and any value
        // not listed leaves the id empty, so no event is sent. This table must be kept the same as
        // the one in reportStayDuration.
        switch (adPlace) {
            case "16":
                eventId = getPositionEventId();
                break;
            case "17":
                eventId = "D50AE11F34A56F11A2DA2222343BC43B";
                break;
            case "1":
                eventId = "70279A0D61A05BD0EB40755A8ECC042B";
                break;
            case "10":
                eventId = "DDB4E473686255608FABE04D02E18F74";
                isHasDelParam = true;
                break;
        }

        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // The label and the advertiser are sent with the chosen id and flag.
        UmengAnalytics.get().sendEventWithMap(eventId, "展示", advertiser, isHasDelParam);
    }

    //停留超过5秒
    private void reportStayDuration() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "const()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // Runs on the Timer thread from CountDownTimerTask; the closed check drops the report if
        // the screen was closed while the timer was running.
        if (closed || TextUtils.isEmpty(advertiser)) {
            return;
        }

        // Same routing as reportAdShown, with the stay label in place of the shown label.
        if (TextUtils.equals(adPlace, "2")) {
            AiolosAnalytics.get().recordEvent("5397d41e-1b1d-4737-96bd-9e0512a8dbf8", "停留超过5秒", advertiser);
            return;
        }

        if (TextUtils.equals(adPlace, "24")) {
            AiolosAnalytics.get().recordEvent("bccced08-250d-4233-a56c-023ea9e63e6c", "停留超过5秒", advertiser);
            return;
        }

        if (TextUtils.equals(adPlace, "28")) {
            AiolosAnalytics.get().recordEvent("Y982F29C8_E1E6_ABB4_FA1F_9C524878E429", "停留超过5秒", advertiser);
            return;
        }

        String eventId = "";
        boolean isHasDelParam = false;
        // Same adPlace to id table as reportAdShown, including the isHasDelParam flag for "10".
        switch (adPlace) {
            case "16":
                eventId = getPositionEventId();
                break;
            case "17":
                eventId = "D50AE11F34A56F11A2DA2222343BC43B";
                break;
            case "1":
                eventId = "70279A0D61A05BD0EB40755A8ECC042B";
                break;
            case "10":
                eventId = "DDB4E473686255608FABE04D02E18F74";
                isHasDelParam = true;
                break;
        }

        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Sent at most once per timer, because the task cancels itself right after calling this
        // method.
        UmengAnalytics.get().sendEventWithMap(eventId, "停留超过5秒", advertiser, isHasDelParam);

    }

}

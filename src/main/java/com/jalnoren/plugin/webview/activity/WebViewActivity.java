/*
 * Shows a landscape web page described by a JSON card that arrives in the launching intent, and
 * loads the card's URL with the app version added as a query parameter. initData parses the card,
 * then configureWebSettings applies settings and hands off to setupWebView, which installs the
 * clients and a JavaScript bridge and calls loadPage. Through the bridge the page can read card
 * and device data (only while it stays on the host of the first URL), close the screen, and start
 * recommended-app installs. Install progress goes back to the page through
 * javascript:updateInstallState calls, share results from the RxBus "SHARE_ACTION" channel become
 * analytics events, and visible time is summed between onResume and onPause and reported on
 * finish.
 */
package com.jalnoren.plugin.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.bean.ShareActionBean;
import com.jalnoren.interfaces.OpenRecommendAppAdapter;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.plugin.webview.analysis.ActivityAnalysis;
import com.jalnoren.plugin.webview.bean.ActivityCardInfoBean;
import com.jalnoren.plugin.webview.bean.WebViewActivityCardBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BaseWebViewUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class WebViewActivity extends BaseAppActivity {

    private String tag = "WebViewActivity";

    private WebView webView = null;
    /**
     * Parsed from the "acBeanStr" extra; when it stays null, initData finishes the activity, and
     * loadPage and getActivityCardInfo later read it directly.
     */
    private WebViewActivityCardBean cardBean = null;
    private RelativeLayout errorLayout = null;

    /**
     * Card id sent as a parameter with most analytics events; it stays empty if initData never
     * gets a card.
     */
    private String activityId = "";
    /**
     * Last title reported by the WebChromeClient, returned to the page by getWebTitle; it is null
     * until a title arrives.
     */
    private String title;
    private RelativeLayout rootLayout;
    /**
     * totalDuration sums the milliseconds spent between each onResume (which sets startTime) and
     * the following onPause or finish.
     */
    private Long totalDuration = 0L, startTime = 0L;
    private String cardJson;
    /**
     * Card type; a value of "0" enables one extra share event in subscribeShareAction.
     */
    private String type;
    /**
     * 分享以后的订阅者
     */
    private Observable<String> shareSubscription;
    /**
     * Snapshot of installed packages taken just before a download or market jump, so
     * refreshInstalledApps can report only packages that are new since then.
     */
    private List<String> installedPackages = new ArrayList<>();
    /**
     * Volatile because the WebViewClient writes it on the UI thread, while bridge methods such as
     * getActivityCardInfo read it on the WebView's JavaScript thread.
     */
    private volatile String currentPageUrl;
    /**
     * Host of the URL built by loadPage; isTrustedPage compares the current page's host against
     * it.
     */
    private volatile String trustedHost;

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_web_view, null);
    }

    @Override
    public void setScreenRotation() {
        // Locks the screen to landscape, either way round depending on the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void initData() {
        super.initData();
        totalDuration = 0L;
        BBLogUtil.d(tag + " initData");
        Intent intent = getIntent();
        if (intent != null) {
            cardJson = intent.getStringExtra("acBeanStr");
            BBLogUtil.d(tag + "acBeanStr =" + cardJson);
        }
        // A missing or empty extra leaves cardBean null, so the null check below ends the activity
        // before any view is touched.
        if (!TextUtils.isEmpty(cardJson)) {
            cardBean = new Gson().fromJson(cardJson, WebViewActivityCardBean.class);
            BBLogUtil.d(tag + " acBean.toString 111=" + cardBean.toString());
        }
        if (cardBean == null) {
            BBLogUtil.d(tag + " finish");
            finish();
            return;
        }
        activityId = cardBean.getId();
        type = cardBean.getType();

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        webView = (WebView) findViewById(R.id.web_view);
        errorLayout = (RelativeLayout) findViewById(R.id.rel_error);
        BBLogUtil.d(tag + " initWebView 0000");
        // The views must be looked up first, because configureWebSettings goes on to setupWebView
        // and loadPage; the page therefore starts loading before the click listeners below are
        // attached.
        configureWebSettings();
        BBLogUtil.d(tag + " initWebView 1111");
        // Retrying while offline only shows a toast and keeps the overlay up; with a connection it
        // hides the overlay and loads the card URL again.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.isNetActive()) {
                    ToastUtil.toastShort(getString(R.string.setting_net));
                    return;
                }
                errorLayout.setVisibility(View.GONE);
                // 加载页面
                loadPage();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // Shows the error overlay when starting offline, even though loadPage has already run and
        // may be able to show cached content.
        if (!NetUtil.isNetActive()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        // Registered last, after cardBean and type are set, because the share callback reads type
        // and activityId.
        subscribeShareAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onDestroy() {
        // 先从布局中移除并释放 WebView
        if (rootLayout != null && webView != null) {
            rootLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Drops the share subscription so the bus no longer delivers events to this finished
        // activity.
        if (shareSubscription != null) {
            RxBus.get().unregister("SHARE_ACTION", shareSubscription);
        }
    }

    @Override
    public void onPause() {
        // pauseTimers applies to every WebView in the process, not just this one; onResume undoes
        // it with resumeTimers.
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
        AiolosAnalytics.get().endEvent("AA2F34B39BB289232A29236CFC7ACF00");
        // Adds the time visible since the last resume; resumed at 10,000 ms and paused at 25,000
        // ms adds 15,000 ms.
        totalDuration = totalDuration + (System.currentTimeMillis() - startTime);
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        super.onResume();
        // Reset on every resume so only visible intervals are counted.
        startTime = System.currentTimeMillis();
        try {
            // Runs on each resume so that apps installed while the user was away are reported to
            // the page; any exception is only printed.
            refreshInstalledApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AiolosAnalytics.get().startEvent("AA2F34B39BB289232A29236CFC7ACF00", activityId);
        AiolosAnalytics.get().viewActivating("活动页面");
    }

    @Override
    public void finish() {
        super.finish();
        // Adds the time since the last resume, then reports whole seconds by integer division;
        // 15,500 ms is sent as "15".
        totalDuration = totalDuration + (System.currentTimeMillis() - startTime);
        if (totalDuration != null) {
            UmengAnalytics.get().sendEventWithMap(
                    "AA2F34B39BB289232A29236CFC7ACF00", activityId,
                    totalDuration / 1000 + "");
        }
    }

    /**
     * 检查新安装的应用，并通知页面
     */
    private void refreshInstalledApps() {
        // Sends the page only packages missing from the snapshot: snapshot [a, b] and now [a, b,
        // c] sends "c". An empty snapshot sends every listed package, and an empty list sends
        // nothing.
        List<String> installedAppsTemp = ApkUtil.getInstalledJalnoRenAppPackageName();
        List<String> installedApps = new ArrayList<>();
        if (installedAppsTemp != null && installedAppsTemp.size() != 0) {
            if (installedPackages != null && installedPackages.size() > 0) {
                for (String packageName : installedAppsTemp) {
                    if (!installedPackages.contains(packageName)) {
                        installedApps.add(packageName);
                    }
                }
                notifyInstalledApps(installedApps);
            } else {
                installedApps.addAll(installedAppsTemp);
                notifyInstalledApps(installedApps);
            }
        }
    }

    /**
     * 发送用户渠道点击事件
     * @param platform
     */
    private void sendPlatformClickEvent(String platform) {
        UmengAnalytics.get().sendEventWithMap("5714D5AC9D4AB85C855AACBD2E9DBF84", platform,
                activityId);
        AiolosAnalytics.get().recordEvent("5714D5AC9D4AB85C855AACBD2E9DBF84", platform,
                activityId);

    }

    /**
     * The null check keeps a repeated call from registering a second subscriber on the same
     * channel.
     */
    private void subscribeShareAction() {
        if (shareSubscription != null) {
            return;
        }
        shareSubscription = RxBus.get().register("SHARE_ACTION", String.class);
        shareSubscription.subscribe(new Action1<String>() {
            @Override
            public void call(final String s) {
                // For each share event: records one extra event when platform is "1000", action
                // "3" and card type "0"; passes platform and action to the page's webShareInfo
                // when the share came from JavaScript; then records per-platform statistics.
                final ShareActionBean shareBean = new Gson().fromJson(s, ShareActionBean.class);
                if (TextUtils.equals("1000", shareBean.getPlatform())
                        && TextUtils.equals("3", shareBean.getAction())
                        && TextUtils.equals("0", type)) {
                    UmengAnalytics.get().sendEventWithMap("D86B905799AA65F94FC9A8CB987F19E9", "分享",
                            activityId);
                }
                if (shareBean.isShareFromJs()) {
                    UIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have been destroyed before this task runs, which
                            // leaves webView null.
                            if (webView == null) {
                                return;
                            }
                            try {
                                webView.loadUrl("javascript:webShareInfo('" + shareBean.getPlatform()
                                        + "','" + shareBean.getAction() + "')");
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                handleShareAction(shareBean);
            }
        });

    }

    private void setupWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents follows the app's debug flag; the call needs API
            // 19 or later.
            WebView.setWebContentsDebuggingEnabled(App.get().debug);
        }

        // Page scripts reach the JsOperation methods below through the global name "activity".
        webView.addJavascriptInterface(new JsOperation(WebViewActivity.this), "activity");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records each navigation so isTrustedPage checks the page that is loading now and
                // not the first URL.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed content with an empty document so only the error overlay is
                // shown; tapping the overlay reloads through loadPage.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                // 页面加载失败
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in this WebView. Any other scheme goes to an
                // ACTION_VIEW intent, and returning true keeps the WebView from loading it even
                // when no app accepts it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    BBLogUtil.e("not http or https");
                }
                return true;
            }
        });

        // A download is handed to an outside app as an ACTION_VIEW intent for its URL, and this
        // screen then closes.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                WebViewActivity.this.title = title;
            }
        });

        // Loading comes last so the clients and the bridge above are in place before the first
        // request.
        loadPage();
    }

    /**
     * 加载页面
     */
    public void loadPage() {
        String htmlURL;

        BBLogUtil.d(tag + " loadUrl");
        BBLogUtil.d(tag + "acBean =" + cardBean);
        BBLogUtil.d(tag + " acBean.toString 222=" + cardBean.toString());

        if (cardBean != null && !TextUtils.isEmpty(cardBean.getUrl())) {
            boolean hasQuestionMark = false;
            htmlURL = cardBean.getUrl();
            BBLogUtil.d(tag + "loadUrl 111= " + cardBean.getUrl());
            if (!htmlURL.startsWith("http://") && !htmlURL.startsWith("https://")) {
                htmlURL = "http://" + cardBean.getUrl();
            }

            if (htmlURL.contains("?")) {
                hasQuestionMark = true;
            }
            if (hasQuestionMark) {
                htmlURL = htmlURL + "&" + "version=" + App.get().versionCode;
            } else {
                htmlURL = htmlURL + "?" + "version=" + App.get().versionCode;
            }
            // trustedHost and currentPageUrl are set before loadUrl so bridge calls made while the
            // first page loads already match.
            trustedHost = Uri.parse(htmlURL).getHost();
            currentPageUrl = htmlURL;
            webView.loadUrl(htmlURL);
            BBLogUtil.d(tag + "loadUrl 222= " + htmlURL);
        } else {
            BBLogUtil.d(tag + "acBean = null");
        }

        // The banner check reads the isshowbanner parameter of the raw card URL, not of the URL
        // with version added, and adds a banner only when it is exactly "true".
        if (cardBean != null && !TextUtils.isEmpty(cardBean.getUrl())
                && "true".equals(Uri.parse(cardBean.getUrl()).getQueryParameter("isshowbanner"))) {
            AdManagerPao.addBanner(2, toString());
            BBLogUtil.e(tag, "该页面已经添加了banner广告");
        }
    }

    /**
     * Cache mode is chosen once, at setup: the default when online, cache first when offline.
     */
    private void configureWebSettings() {
        BBLogUtil.d(tag + " initWebView");
        WebSettings settings = webView.getSettings();
        // 自适应
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (NetUtil.isNetActive()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // 打开javascript
        settings.setJavaScriptEnabled(true);
        // 支持缓存
        settings.setAppCacheEnabled(true);
        // Wide viewport together with overview mode fits the page to the screen width, and a text
        // zoom of 100 keeps the system font scale from resizing page text.
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        // 不显示内置缩放控件
        settings.setBuiltInZoomControls(false);
        // H5自适应，内容超出范围
        settings.setLoadWithOverviewMode(true);
        BaseWebViewUtil.fixVulnerabilitys(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The chain ends here; setupWebView installs the clients and then loads the page.
        setupWebView();
    }

    /**
     * Checked in order: with the error overlay showing, or when offline, the screen closes at
     * once; otherwise back moves through WebView history, and the screen closes only when there is
     * no history left.
     */
    public void handleBack() {
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }
        if (!NetUtil.isNetActive()) {
            finish();
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * 发送平台分享事件
     * @param platform
     */
    private void sendPlatformShareEvent(String platform) {
        UmengAnalytics.get().sendEventWithMap("D60C80E3969E4C5A2F722A9F180444AF",
                platform, activityId);
        AiolosAnalytics.get().recordEvent("D60C80E3969E4C5A2F722A9F180444AF",
                platform, activityId);
    }

    /**
     * 根据分享平台和动作记录统计
     * @param shareBean
     */
    private void handleShareAction(ShareActionBean shareBean) {
        // Platform "100" goes to handleOpenInBrowser. Platforms "1" to "5" map to a label, and
        // anything else is ignored. Action "3" records a share event and action "1" a click event,
        // so platform "3" with action "1" sends a click event carrying the label for "3".
        if (shareBean == null) {
            return;
        }
        if (TextUtils.equals("100", shareBean.getPlatform())) {
            handleOpenInBrowser(shareBean.getAction());
            return;
        }
        String platformStr = "";
        switch (shareBean.getPlatform()) {
            case "1":
                platformStr = "微信";
                break;
            case "2":
                platformStr = "微信朋友圈";
                break;
            case "3":
                platformStr = "QQ";
                break;
            case "4":
                platformStr = "QQ空间";
                break;
            case "5":
                platformStr = "新浪";
                break;
            default:
                platformStr = "";
        }
        if (TextUtils.isEmpty(platformStr)) {
            return;
        }
        if ("3".equals(shareBean.getAction())) {
            sendPlatformShareEvent(platformStr);
        } else if ("1".equals(shareBean.getAction())) {//用户渠道点击事件
            sendPlatformClickEvent(platformStr);
        }

    }

    /**
     * Only action "3" is recorded, under a fixed label in place of a platform label.
     */
    private void handleOpenInBrowser(String action) {
        if ("3".equals(action)) {
            sendPlatformShareEvent("在浏览器打开");
        }
    }

    /**
     * Joins the packages with commas, so [a, b, c] becomes "a,b,c", and sends them with state "3";
     * a null or empty list sends nothing.
     */
    private void notifyInstalledApps(List<String> appList) {
        if (appList == null || appList.size() <= 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < appList.size(); i++) {
            if (i == appList.size() - 1) {
                builder.append(appList.get(i));
            } else {
                builder.append(appList.get(i));
                builder.append(",");
            }
        }
        BBLogUtil.e("webviewfragment str = " + builder.toString());
        pushInstallState(builder.toString(), "3");

    }

    /**
     * Posts to the UI thread because callers include bridge methods running off the UI thread.
     * States used in this class: "0" no network, "1" download started, "2" download complete, "3"
     * installed since the snapshot.
     */
    private void pushInstallState(final String appKey, final String state) {
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BBLogUtil.e("appKey = " + appKey);
                BBLogUtil.e("state = " + state);
                if (webView == null) {
                    return;
                }
                webView.loadUrl("javascript:updateInstallState('" + appKey + "'," + "'" + state
                        + "')");
            }
        });
    }

    /**
     * Copies both volatile fields into locals so the null checks and the comparison see the same
     * values. Returns false before loadPage has run. Hosts are compared ignoring case, so a first
     * URL on "A.host" matches a later page on "a.host".
     */
    private boolean isTrustedPage() {
        String pageUrl = currentPageUrl;
        String host = trustedHost;
        if (pageUrl == null || host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /** The app's download url with the page's source key sk added. */
    private String getUrl(String url, String sk) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sk)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("sk", sk).build().toString();
    }

    private class JsOperation extends BaseJsOperation {

        private Context context;

        JsOperation(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        @JavascriptInterface
        public void closePage() {
            // finish is posted because the bridge call does not arrive on the UI thread.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public String getActivityCardInfo() {
            // A page on any host other than the first URL's gets null, and no data is collected
            // for it.
            if (!isTrustedPage()) {
                return null;
            }
            ActivityCardInfoBean cardInfo = new ActivityCardInfoBean();
            List<String> appInfoList = new ArrayList<>();
            for (AppInfoBean appInfoBean : ApkUtil.getInstalledAppList()) {
                appInfoList.add(appInfoBean.getPackageName());
            }
            cardInfo.setAppInfoList(appInfoList);
            cardInfo.setDeviceId(DeviceUtil.getDeviceId(context));
            cardInfo.setAppkey(App.get().packName);
            cardInfo.setAndroidId(AiolosAnalytics.get().getAndroidId(context));
            cardInfo.setActivityCode(cardBean.getCode());
            // The token is the MD5 of deviceId plus appkey plus the MD5 of the activity code, so
            // the page receives it alongside the values it was built from.
            cardInfo.setToken(MD5.MD5Encode(cardInfo.getDeviceId() + cardInfo.getAppkey()
                    + MD5.MD5Encode(cardBean.getCode())));
            String jsonStr = new Gson().toJson(cardInfo);
            BBLogUtil.e("getActivityCardInfo:" + jsonStr);

            return jsonStr;
        }

        @Override
        public String getWebTitle() {
            return title;
        }

        @JavascriptInterface
        public void openRecommendApp(String jsonstr) {
            BBLogUtil.d("jsonstr = " + jsonstr);
            if (TextUtils.isEmpty(jsonstr)) {
                return;
            }

            final OpenAppBean openAppBean = new Gson().fromJson(jsonstr, OpenAppBean.class);
            if (TextUtils.isEmpty(openAppBean.appKey)) {
                return;
            }
            openAppBean.isNetUseTrafficToOpenMarket = true;
            openAppBean.type = "38";
            openAppBean.url = getUrl(openAppBean.url, openAppBean.sk);
            openAppBean.adType = "selfad";
            openAppBean.analysisBeanList = ActivityAnalysis.buildAnalysisBeans(openAppBean);
            // 打开应用市场
            MarketUtil.openRecommendApp(openAppBean, new OpenRecommendAppAdapter() {

                @Override
                public void openMarket(OpenAppBean openAppBean) {
                    ActivityAnalysis.trackAnalysis(openAppBean.appKey, "跳转渠道");
                }

                @Override
                public void launchApp(OpenAppBean openAppBean) {
                    ActivityAnalysis.trackAnalysis(openAppBean.appKey, "打开");
                }

                @Override
                public void isNoNetActive(OpenAppBean openAppBean) {
                    ToastUtil.toastShort(WebViewActivity.this.getString(R.string.network_not_available));
                    updateInstallState(openAppBean.appKey, "0");
                }

                @Override
                public void installLocalApp(OpenAppBean openAppBean) {
                    ActivityAnalysis.trackAnalysis(openAppBean.appKey, "安装");
                }

                @Override
                public void downloadComplete(OpenAppBean openAppBean) {
                    updateInstallState(openAppBean.appKey, "2");
                }

                @Override
                public void download(OpenAppBean openAppBean) {
                    ActivityAnalysis.trackAnalysis(openAppBean.appKey, "下载");
                    updateInstallState(openAppBean.appKey, "1");
                }

                @Override
                public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
                    // Takes the snapshot just before a download or market jump, so the next
                    // onResume reports only packages installed after this point.
                    installedPackages = ApkUtil.getInstalledJalnoRenAppPackageName();
                }
            });
        }

        @Override
        public void updateInstallState(String appKey, String state) {
            pushInstallState(appKey, state);
        }
    }
}

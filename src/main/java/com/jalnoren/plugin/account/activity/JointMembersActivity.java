/*
 * Shows a membership web page in an in-app browser. toActivity() passes the address as the "url"
 * extra, initData() reads it, and initView() sets up the WebView and its clients, loads the page
 * and subscribes to the "LOGIN" bus topic. Links with non-http schemes and downloads go to the
 * system as ACTION_VIEW intents. A load error replaces the page with a tappable error view that
 * loads it again, and a login event reloads the current page. Back walks the WebView history
 * before closing, and every close uses a fade. onDestroy() tears down the WebView, clears the
 * static flag and unsubscribes.
 */
package com.jalnoren.plugin.account.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.plugin.account.R;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import rx.Observable;
import rx.functions.Action1;

/**
 * 描述： 联合会员的webview activity
 */
public class JointMembersActivity extends BaseAppActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout mRootView;
    private ImageView mBackBtn;
    private TextView mTitleTv;
    private ImageView mCloseBtn;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private RelativeLayout mErrorView;
    private String url;
    /**
     * Last title the page reported, returned to page scripts by getWebTitle(); null until the
     * first title arrives.
     */
    private String webviewtitle;
    /**
     * Kept so that unregisterObj() removes the same observable that registerObj() registered.
     */
    private Observable<Boolean> mLoginO;
    /**
     * Static marker set in initData() and cleared in onDestroy(), so other code can test whether
     * this screen is open.
     */
    public static boolean isInJointMembersActivity = false;

    @Override
    public View initContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return View.inflate(this, R.layout.activity_joint_members, null);
    }

    /**
     * Left empty, so this screen requests no orientation of its own.
     */
    @Override
    public void setScreenRotation() {
    }

    @Override
    public void setAutoLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "setAutoLayout()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Gives AutoLayout a 1080 x 1920 design canvas in landscape; initView() uses AutoLayout's
        // unit size to convert the notch height.
        AutoLayout.setUISizeAndScreenOrientation(1080, 1920, AutoLayout.ScreenOrientation.LANDSCAPE);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initData()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        // finish() only schedules closing and the method continues, so the flag below is set even
        // without an address; loadUrl() then loads nothing because url is empty.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        isInJointMembersActivity = true;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Converts the notch height from pixels to layout units. For example, a 90-pixel notch
        // with a unit size of 1.5 gives 60 units, which then offsets the v_bg background.
        int notchUnitSize = LayoutUtil.float2Int(NotchScreenUtil.getNotchSize(this) / AutoLayout.getUnitSize());
        LayoutUtil.adapterView4RL(findView(R.id.v_bg), 0.0F, notchUnitSize);
        mRootView = (RelativeLayout) findView(R.id.rl_root);
        mBackBtn = (ImageView) findView(R.id.iv_back);
        mTitleTv = (TextView) findView(R.id.tv_title);
        mCloseBtn = (ImageView) findView(R.id.iv_close);
        mWebView = (WebView) findView(R.id.wv);
        mProgressBar = (ProgressBar) findView(R.id.pb_line);
        mErrorView = (RelativeLayout) findView(R.id.rel_error);
        // Order matters: the settings and the "activity" JavaScript bridge are in place before
        // reloadWebView() starts the first load, and the login subscription comes last, once
        // mWebView exists for its reload.
        initWebView();
        reloadWebView();
        registerObj();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initListener()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mErrorView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compared by identity against the three views registered in initListener(); any other
        // view is ignored.
        if (v == mBackBtn) {
            clickBack();
        } else if (v == mCloseBtn) {
            finishActivity();
        } else if (v == mErrorView) {
            clickError();
        }
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initWebView()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Online, pages follow normal HTTP caching. Offline, cached copies are preferred with the
        // network as fallback, so pages visited before can still open.
        if (NetUtil.isNetActive()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // All three kinds of file access are off, while JavaScript, DOM storage and the app cache
        // stay on for the page.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置网页可调式
            WebView.setWebContentsDebuggingEnabled(App.get().debug);
        }
        // Page scripts reach the bridge as window.activity. Which calls they can make depends on
        // BaseJsOperation and the overrides below.
        mWebView.addJavascriptInterface(new JavascriptInterface(this, true), "activity");
    }

    private void reloadWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "reloadWebView()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts with the error view hidden; onReceivedError() is the only place that shows it
        // again.
        mErrorView.setVisibility(View.GONE);
        mWebView.setWebChromeClient(new BBWebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, "shouldOverrideUrlLoading(WebView,String)", new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // A URL whose scheme does not begin with "http", such as "mailto:...", goes to the
                // system as an ACTION_VIEW intent, and returning true keeps the WebView from
                // loading it. http and https URLs return false and load in the WebView.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        // isCmdStartActivity() decides between launching through a shell command
                        // with FLAG_ACTIVITY_NEW_TASK and a plain startActivity(). Both use the
                        // raw URL as the intent data.
                        if (ShellCmdBuilder.isCmdStartActivity()) {
                            ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataUri(url).execShellCmd();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // If no app handles the link or the launch throws, the error is only
                        // logged, and the link is still consumed by the return below.
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, "onPageFinished(WebView,String)", new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
            }

            // 证书有问题时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "onReceivedSslError(WebView,SslErrorHandler,SslError)", new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // If cancel() itself throws, the screen closes with the same fade as
                    // finishActivity().
                    handler.cancel();
                } catch (Exception e) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "onReceivedError(WebView,int,String,String)", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the engine's own error page with an empty document so only the error
                // view shows; a tap on that view retries through clickError().
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mErrorView.setVisibility(View.VISIBLE);
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, "onDownloadStart(String,String,String,String,long)", new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Downloads are not handled in the WebView. The URL goes to the system in the same
                // two ways as app links, then the screen closes. Launch failures here are not
                // caught.
                if (ShellCmdBuilder.isCmdStartActivity()) {
                    ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataUri(url).execShellCmd();
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                finishActivity();
            }
        });
        loadUrl();
    }

    /**
     * Feeds load progress into the line progress bar, and the page title into the title bar and
     * webviewtitle.
     */
    private class BBWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "onProgressChanged(WebView,int)", new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
            mProgressBar.setProgress(newProgress);
            BBLogUtil.e("onProgressChanged =" + newProgress);
            // At 100 the bar is hidden. Nothing in this class shows it again, so loads after the
            // first complete one run without a visible bar.
            if (newProgress >= 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, "onReceivedTitle(WebView,String)", new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            // Stored even when empty, so getWebTitle() returns what the page sent, while the
            // visible title keeps its earlier text.
            webviewtitle = title;
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setText(title);
            }
        }
    }

    private void loadUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "loadUrl()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
                mWebView.loadUrl(url);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    private void clickBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clickBack()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checks run in order: a visible error view or no network closes the screen at once.
        // Otherwise Back steps through the WebView history and closes only when there is nothing
        // to go back to.
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            finishActivity();
        } else if (!NetUtil.isNetActive()) {
            finishActivity();
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "finishActivity()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
        // Must follow finish() so that the fade applies to this exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void clickError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clickError()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Offline, the user only gets a toast asking them to check the network and retry, and the
        // error view stays. Online, the view is hidden and the stored url is loaded, not the page
        // that failed.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("请检查网络再重试!");
        } else {
            mErrorView.setVisibility(View.GONE);
            loadUrl();
        }
    }

    private void registerObj() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "registerObj()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any value on the "LOGIN" topic, true or false, reloads whatever page is showing at that
        // moment, which need not be the original url.
        mLoginO = RxBus.get().register("LOGIN", Boolean.class);
        mLoginO.subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean isLogin) {
                if (PatchProxy.proxy(new Object[]{isLogin}, this, changeQuickRedirect, false, "call(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e("JoinMembers isLogin:" + isLogin);
                // onDestroy() sets mWebView to null, so this check skips events that arrive after
                // teardown.
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        });
    }

    private void unregisterObj() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "unregisterObj()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the topic and the observable stored by registerObj(), so the removal matches that
        // exact registration.
        RxBus.get().unregister("LOGIN", mLoginO);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onResume()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            // The WebView resumes before super.onResume() and pauses before super.onPause(). Both
            // check for null because onDestroy() clears the field.
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onPause()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDestroy()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRootView != null && mWebView != null) {
            // The WebView is taken out of the layout before destroy(), then set to null so later
            // callbacks and back handling find no WebView.
            mRootView.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        isInJointMembersActivity = false;
        super.onDestroy();
        // Unsubscribes after super.onDestroy(). Login events in between are ignored because
        // mWebView is already null.
        unregisterObj();
    }

    /**
     * Bridge object exposed to page scripts. BaseJsOperation supplies the rest; this subclass only
     * answers the title and ignores install-state updates.
     */
    private class JavascriptInterface extends BaseJsOperation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public JavascriptInterface(Context context, boolean isQuick) {
            super(context, isQuick);
        }

        @Override
        public String getWebTitle() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getWebTitle()", new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Returns the last title from onReceivedTitle(), which may be empty, or null if the
            // page has not sent one yet.
            return webviewtitle;
        }

        @Override
        public void updateInstallState(String packageName, String function) {
        }
    }

    /**
     * 跳转到JointMembersActivity
     */
    public static void toActivity(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, "toActivity(Context,String)", new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Carries the address in the "url" extra that initData() reads. An empty address makes the
        // new screen close right after it opens.
        Intent intent = new Intent(context, JointMembersActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}

/*
 * Shows a subscription page in a WebView and connects its events to analytics, payment dialogs and
 * the activity result. initData picks a beta or production page from the App debug flag. initView
 * then builds the dialogs, configures the WebView and loads the page. Three RxBus streams feed
 * shared state. Action events can trigger back handling or store the plan name and ID, which
 * filter payment-status events. Login events reload the page. A payment result arriving through
 * onActivityResult shows a success or failure dialog; on success the activity finishes after a
 * two-second animator. onDestroy tears down the WebView, the subscriptions and the animator.
 */
package com.jalnoren.plugin.payview.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.bean.PayViewRxBean;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.widget.SubscribeFailedDialog;
import com.jalnoren.plugin.payview.widget.SubscribeSuccessDialog;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述：订阅详情页
 */
public class SubscribeDetailForCNActivity extends BaseAppActivity {

    /**
     * Intent extra keys read in initData; an intent with neither extra ends up with from set to
     * FROM_5 and fromId set to "unknown".
     */
    public static final String FROM_KEY = "from";
    public static final String FROM_ID_KEY = "fromId";
    public static final int REQUEST_CODE = 0x110;

    // 来源
    @Retention(RetentionPolicy.SOURCE)
    public @interface From {
        /**
         * The values are Chinese labels for where the user came from. Only FROM_5 (the default
         * source) and FROM_2 (compared in onProgressChanged) are read in this class.
         */
        String FROM_1 = "首页标识";
        String FROM_2 = "家长中心"; // 点击家长中心
        String FROM_3 = "推送"; // 推送消息
        String FROM_4 = "点击锁定视频"; // 从点击锁定视频进入
        String FROM_5 = "点击锁定子包"; // 从点击锁定子包进入
    }

    /**
     * Bound in initView; configWebSettings and setupWebView dereference webView and errorView, so
     * they must run after these lookups.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private View errorView;
    private View retryLayout;
    private View closeView;

    /**
     * Kept so onDestroy can detach the WebView from its parent before destroying it.
     */
    private ViewGroup rootView;

    private String url;
    private String from;
    private String fromId;

    /**
     * The Observables are kept so onDestroy can unregister each one under the same tag it was
     * registered with.
     */
    private Observable<CommonActionRxBean> actionSubscription;
    private Observable<PayViewRxBean> payViewSubscription;
    private Observable<Boolean> loginSubscription;

    SubscribeSuccessDialog successDialog;
    SubscribeFailedDialog failedDialog;

    /**
     * planName starts as "unknown" so the success event has a label before any 3841 action
     * arrives. Until then plansId is null, and every payment-status event is dropped, because
     * payPlansId.equals(null) is false.
     */
    String planName = "unknown";
    String plansId;
    /**
     * Guards the page-load event so it is recorded once per activity instance, even though
     * progress reaches 100 again after a login reload or goBack.
     */
    boolean pageReported = false;

    @Override
    public void setScreenRotation() {

    }

    @Override
    public View initContentView() {
        rootView = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.activity_subscribe_detail_for_cn, null);

        return rootView;
    }

    @Override
    public void initData() {
        super.initData();

        // The page address is fixed by build mode, not taken from the intent, so the emptiness
        // check below only matters if these assignments change.
        if (App.get().debug) {
            url = "https://h5.beta.baby-bus.com/combineVip/#/h5/talkHome/goods?domain=beta";
        } else {
            url = "https://h5.jalnoren.com/combineVip/#/h5/superVip/goods?domain=master";
        }

        if (TextUtils.isEmpty(url)) {
            finish();
        }

        // Example: an intent with from "家长中心" and no fromId keeps that source and gets fromId
        // "unknown".
        from = getIntent().getStringExtra(FROM_KEY);
        fromId = getIntent().getStringExtra(FROM_ID_KEY);
        if (TextUtils.isEmpty(from)) {
            from = From.FROM_5;
        }
        if (TextUtils.isEmpty(fromId)) {
            fromId = "unknown";
        }
    }

    @Override
    public void initListener() {
        // Retry goes through onRetryClicked's network check. Close finishes directly, without the
        // fade transition that exit() applies.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClicked();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        webView = (WebView) findView(R.id.wv);
        progressBar = (ProgressBar) findView(R.id.pb_line);
        errorView = findView(R.id.rel_error);
        retryLayout = findViewById(R.id.ll_btn_retry);
        closeView = findViewById(R.id.no_net_tip_close);

        // Both dialogs are created once and reused by every onActivityResult call. The failure
        // dialog's retry hands control to PayPao.retryToPay.
        successDialog = new SubscribeSuccessDialog(this);
        failedDialog = new SubscribeFailedDialog(this);
        failedDialog.setResultCallback(new SubscribeFailedDialog.OnResultCallback() {
            @Override
            public void onRetry() {
                PayPao.retryToPay();
            }
        });

        // Settings come first because setupWebView ends by loading the page, which needs
        // JavaScript and the "activity" interface already in place.
        configWebSettings();
        setupWebView();
        registerLoginListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8888 is handled: result code 1 is the success path, and any other
        // result code shows the failure dialog.
        if (requestCode == 8888) {
            if (resultCode == 1) {
                successDialog.show();
                setResult(RESULT_OK);
                AiolosAnalytics.get().recordEvent("94d3707e-597c-4190-836d-81b4e760fcc1", planName);
                // The activity is not finished at once; the animator finishes it after two
                // seconds, leaving the success dialog on screen meanwhile.
                startExitAnimation();
            } else {
                failedDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are delivered on the main thread because handleBack touches the WebView. Events
        // arriving faster than they are handled are dropped rather than buffered.
        actionSubscription = RxBus.get()
                .register(CommonActionRxBean.TAG, CommonActionRxBean.class);
        actionSubscription.onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonActionRxBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommonActionRxBean bean) {
                        if (bean == null) return;
                        // Action 257 routes to handleBack. Action 3841 stores the plan name and ID
                        // used to filter payment events. A missing key yields the null default, so
                        // planName can become null here.
                        if (bean.getAction() == 257) {
                            handleBack();
                        } else if (bean.getAction() == 3841) {
                            planName = bean.getStringValue("plansName", null);
                            plansId = bean.getStringValue("plansID", null);
                            AiolosAnalytics.get().recordEvent("6da54e2c-46e8-4a35-b249-4a110533a744", planName);
                        }
                    }
                });

        // Unlike the action stream, no scheduler is applied. The handler only logs and records
        // analytics and touches no views.
        payViewSubscription = RxBus.get().register(PayViewRxBean.TAG, PayViewRxBean.class);
        payViewSubscription.subscribe(new Subscriber<PayViewRxBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PayViewRxBean bean) {
                if (bean == null) return;
                // Example: with plansId "A", an event for plan "B" is ignored. An event for "A"
                // with action 0 records its msg.
                if (bean.payPlansId == null || !bean.payPlansId.equals(plansId)) return;
                BBLogUtil.e("SubscribeDetail", bean.toString());
                if (bean.action == 0) {
                    AiolosAnalytics.get().recordEvent("d145df37-d7c6-4598-a3b0-46b04accf2c3", bean.msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from the layout before destroy() and nulled, so the null checks
        // in onPause, onResume and the login handler skip it afterwards.
        if (rootView != null && webView != null) {
            rootView.removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (actionSubscription != null) {
            RxBus.get().unregister(CommonActionRxBean.TAG, actionSubscription);
            actionSubscription = null;
        }
        if (payViewSubscription != null) {
            RxBus.get().unregister(PayViewRxBean.TAG, payViewSubscription);
            payViewSubscription = null;
        }
        cancelAnimator();
        super.onDestroy();
        // 取消登录推送
        unregisterLoginListener();
    }

    private void unregisterLoginListener() {
        // Uses the Observable created in registerLoginListener.
        RxBus.get().unregister("LOGIN", loginSubscription);
    }

    private void registerLoginListener() {
        // Any login-state event, true or false, reloads the current page when the WebView still
        // exists.
        loginSubscription = RxBus.get().register("LOGIN", Boolean.class);
        loginSubscription.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isLogin) {
                BBLogUtil.e("JoinMembers isLogin:" + isLogin);
                if (webView != null) {
                    webView.reload();
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Forwarded so the WebView resumes with the activity.
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    /**
     * The checks run in order. A visible error view or no network exits. Web history steps back
     * one page. Otherwise the activity exits.
     */
    private void handleBack() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            exit();
            return;
        }
        if (!NetUtil.isNetActive()) {
            exit();
            return;
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            exit();
        }
    }

    /**
     * Applies the fade transition after finishing, unlike the close button and the success path.
     */
    private void exit() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void setupWebView() {
        errorView.setVisibility(View.GONE);
        webView.setWebChromeClient(new BBWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed page with an empty document so it does not show behind the
                // error view.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in the WebView. Any other scheme is sent out as an
                // ACTION_VIEW intent, either through ShellCmdBuilder when isCmdStartActivity holds
                // or through startActivity. An exception, for example when no activity handles the
                // scheme, is only printed. Returning true stops the WebView from trying to load
                // such a link itself.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                }
                try {
                    if (ShellCmdBuilder.isCmdStartActivity()) {
                        ShellCmdBuilder.get()
                                .setAction(Intent.ACTION_VIEW)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .setDataUri(url)
                                .execShellCmd();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });
        loadUrl();
    }

    private void loadUrl() {
        // When offline, the error view is shown and nothing loads; onRetryClicked is the way back.
        if (!NetUtil.isNetActive()) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        if (TextUtils.isEmpty(this.url)) return;

        if (this.url.startsWith("http://") || this.url.startsWith("https://")) {
            webView.loadUrl(this.url);
        } else {
            this.url = "http://" + this.url;
            webView.loadUrl(this.url);
        }
    }

    private void onRetryClicked() {
        // If still offline, the error view stays up and only a toast is shown. Otherwise it is
        // hidden and the page loads again.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("请检查网络再重试!");
            return;
        }
        errorView.setVisibility(View.GONE);
        loadUrl();
    }

    private void configWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The cache mode is chosen once, at setup. Offline it prefers cached content, so a
        // previously stored page can still appear.
        if (NetUtil.isNetActive()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // File access is disabled, while JavaScript and DOM storage are enabled for the page.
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
        // Each setting is guarded by the API level it requires.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= 19 && App.get().debug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Exposed to page scripts under the name "activity" as a BaseJsOperation created with
        // isPaySite true.
        webView.addJavascriptInterface(new JavascriptInterface(this, true), "activity");
    }

    private class BBWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides. The first completion records the page view, labelled with the
            // FROM_2 value when from equals it and with the generic label "点击锁定资源" otherwise.
            progressBar.setProgress(newProgress);
            BBLogUtil.e("onProgressChanged =" + newProgress);
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
                if (!pageReported) {
                    pageReported = true;
                    if (!From.FROM_2.equals(from)) {
                        AiolosAnalytics.get().recordEvent("10650ee5-109c-4550-ab99-542a6678aed7", "点击锁定资源");
                    } else {
                        AiolosAnalytics.get().recordEvent("10650ee5-109c-4550-ab99-542a6678aed7", from);
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Keeps the base bridge behaviour, except that updateInstallState does nothing and the title
     * is always empty.
     */
    private class JavascriptInterface extends BaseJsOperation {

        public JavascriptInterface(Context context, boolean isPaySite) {
            super(context, isPaySite);
        }

        @Override
        public void updateInstallState(String returnUrl, String returnCallBackFunction) {
        }

        @Override
        public String getWebTitle() {
            return "";
        }
    }

    /**
     * Also read in onAnimationEnd, which finishes the activity only while this field is non-null.
     */
    AnimatorSet animatorSet;

    private void startExitAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // The animated values are never read; only the 2000 ms duration matters, acting as a delay
        // before finish. Any earlier set is cancelled before the new one starts.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 2000);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animatorSet != null) { // 没有被取消
                    finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(animator);
        animatorSet.start();
    }

    private void cancelAnimator() {
        // Called from onDestroy; the field is nulled after cancel, and any exception is only
        // printed.
        try {
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}

/*
 * Shows one web address in a full-screen WebView held in sensor landscape. toLandscapeActivity
 * puts the address into the intent under EXTRA_URL, and onCreate reads it back, closing at once
 * when it is null or empty. Back presses step through the page history before the activity closes.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnoren.app.App;

/**
 * A plain web page over the game (help pages such as the refund page), landscape. An empty
 * address closes it at once.
 */
public class CommonWebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";
    private WebView webView;

    public static void toLandscapeActivity(Context context, String url) {
        // A null context falls back to App.get(). A context that is not an Activity has no task to
        // join, so FLAG_ACTIVITY_NEW_TASK is added; without it startActivity would throw.
        Context from = context == null ? App.get() : context;
        Intent intent = new Intent(from, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // webView stays null when onCreate finished early, so the null check is needed before
        // canGoBack.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

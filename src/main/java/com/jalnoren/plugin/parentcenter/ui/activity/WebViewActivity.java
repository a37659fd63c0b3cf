/*
 * Shows one URL in a WebView built in code. Callers start it through toLandscapeActivity or
 * toVerticalActivity, which pack the URL together with ad and share extras; this class reads only
 * the URL. onCreate calls three overridable hooks in a fixed order, so a subclass can adjust
 * layout and orientation before super.onCreate and the cutout mode after it.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The parent center's web page (written from its callers): shows the link given as the
 * "web_activity" extra, following links inside the page. WebViewLandscapeActivity overrides the layout, notch and rotation hooks to lie on its side.
 */
public class WebViewActivity extends Activity {
    /**
     * Extra keys filled by start; only EXTRA_URL is read in this class.
     */
    public static final String EXTRA_URL = "web_activity";
    public static final String EXTRA_AD_ID = "ad_id";
    public static final String EXTRA_AD_TYPE = "ad_type";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_SHARE_URL = "share_url";
    public static final String EXTRA_SHARE = "share";

    /** Opens the link in the landscape page (own-ad pop-ups whose page is landscape). */
    public static void toLandscapeActivity(Activity from, String url, String adId, String adType, String image, String shareUrl, boolean share) {
        start(from, WebViewLandscapeActivity.class, url, adId, adType, image, shareUrl, share);
    }

    /** Opens the link in the upright page. */
    public static void toVerticalActivity(Activity from, String url, String adId, String adType, String image, String shareUrl, boolean share) {
        start(from, WebViewActivity.class, url, adId, adType, image, shareUrl, share);
    }

    /**
     * Shared builder for both entry points; a null caller returns silently, and null strings are
     * stored as null extras.
     */
    private static void start(Activity from, Class<?> page, String url, String adId, String adType, String image, String shareUrl, boolean share) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, page);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_AD_ID, adId);
        intent.putExtra(EXTRA_AD_TYPE, adType);
        intent.putExtra(EXTRA_IMAGE, image);
        intent.putExtra(EXTRA_SHARE_URL, shareUrl);
        intent.putExtra(EXTRA_SHARE, share);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setAutoLayout and setScreenRotation run before super.onCreate and initNotchScreen after
        // it; a subclass overriding them gets this order.
        setAutoLayout();
        setScreenRotation();
        super.onCreate(savedInstanceState);
        initNotchScreen();
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty URL closes the page at once, without loading anything.
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Design size of the page's auto layout. The upright page builds its views in plain pixels and
     * leaves the app-wide auto layout (landscape) as it is; the landscape page sets it.
     */
    public void setAutoLayout() {
    }

    /** Keeps the page clear of a notch: the window may not draw into the cutout. */
    public void initNotchScreen() {
        // layoutInDisplayCutoutMode exists from Android P; older devices keep the default window
        // layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
    }

    /** The page's orientation: the manifest's for this page; the landscape page asks for landscape. */
    public void setScreenRotation() {
    }
}

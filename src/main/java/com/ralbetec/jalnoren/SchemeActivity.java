/*
 * Handles deep-link launches. It stores the decoded text after the URL's "://" under
 * SCHEME_URL_PARAMS, starts SplashAct only when App has no main activity, and finishes itself in
 * every case.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SchemeActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        String schemeUrlParams = getSchemeUrlParams(getIntent());
        // Written even when empty, so each launch replaces whatever an earlier link stored.
        SpUtil.putString("SCHEME_URL_PARAMS", schemeUrlParams);
        App app = App.get();
        // When a main activity already exists, nothing is started and the stored value waits for
        // existing code to read it.
        if (app.mainActivity == null) {
            startActivity(new Intent(this, SplashAct.class));
        }
        finish();
    }

    private String getSchemeUrlParams(Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "getSchemeUrlParams(Intent)", new Class[]{Intent.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        String urlParams="";
        if (intent != null) {
            String schemeUrl = intent.getDataString();
            BBLogUtil.e("SchemeUrl："+schemeUrl);
            if (!TextUtils.isEmpty(schemeUrl)) {
                int index = schemeUrl.indexOf("://");
                urlParams = schemeUrl.substring(index + 3);
                try {
                    // If decoding throws UnsupportedEncodingException, the undecoded substring is
                    // returned.
                    urlParams = URLDecoder.decode(urlParams, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return urlParams;
    }
}

/*
 * Supplies web views built on the Tencent X5 engine through the app's web view service, and
 * prepares the X5 environment when the home page is created, provided the network is up.
 * createBaseWebView hands out instances of the inner web view. That view applies fixed settings
 * and wraps the X5 chrome, page and download callbacks so that the app's own listeners receive the
 * wrapper rather than raw engine objects. It also holds the page's pending file-chooser callback
 * from the chooser request until upload or cancelUpload answers it, so one of those calls has to
 * follow every chooser request.
 */
package com.jalnoren.plugin.tencentwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewChromClient;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.bbwebview.IWebViewDownloadListener;
import com.jalnoren.plugins.interfaces.IWebViewService;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Description :腾讯webview插件
 */
public class PluginTencentWebView extends AppModule<IWebViewService> implements IWebViewService {


    public PluginTencentWebView(Context context) {
        super(context);
    }


    /***初始化x5*/
    private void initX5() {
        // No callback is passed, so the success log below is written as soon as this call returns,
        // without waiting on any result from the SDK.
        QbSdk.initX5Environment(App.get(), null);
        addSdkInitLog("成功");
    }

    /**
     * 添加日志
     */
    private void addSdkInitLog(String msg) {
        // sdk_name>平台_版本
        BBLogUtil.sendSDKLog("TencentWebView-tbs_sdk_thirdapp", "v3.5.0", msg);
    }


    @Override
    public String desc() {
        return AppModuleName.TencentWebView;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.TencentWebView;
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        // X5 setup only happens if the network is active at this moment; nothing in this class
        // tries it again later.
        if (NetUtil.isNetActive()) {
            initX5();
        }
    }




    @Override
    public IBaseWebView createBaseWebView(Context context) {
        // Each call builds a fresh view on the given context; the inner class is non-static, so
        // every view keeps a reference to this module.
        return new BBTencentWebView(context);
    }

    @Override
    public IWebViewService getModuleImpl() {
        // The module implements the service interface itself, so it returns itself as the
        // implementation.
        return PluginTencentWebView.this;
    }


    /**
     * Adapts the X5 WebView to IBaseWebView; the two fields hold whichever file-chooser callback
     * the page is waiting on, one for each chooser entry point.
     */
    class BBTencentWebView extends com.tencent.smtt.sdk.WebView implements IBaseWebView {
        private ValueCallback<Uri> uploadMessage;
        private ValueCallback<Uri[]> uploadMessageAboveL;

        public BBTencentWebView(Context context) {
            super(context);
            BBLogUtil.e("webview = BBTencentWebView");
            WebSettings mWebSettings = getSettings();
            mWebSettings.setAllowFileAccess(false);
            //支持javascript
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setAppCacheEnabled(true);
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setDomStorageEnabled(true);
            // A zoom of 100 percent keeps page text at its authored size whatever the text scale
            // setting is.
            mWebSettings.setTextZoom(100);
            // 移除searchBox_JavaBridge_ 接口(漏洞)
            removeJavascriptInterface("searchBoxJavaBridge_");
            // 移除辅助功能接口(漏洞)
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            // 移除密码保存(漏洞)
            mWebSettings.setSavePassword(false);
            // 禁止访问文件(漏洞)
            mWebSettings.setAllowFileAccess(false);
            // 禁用从任意文件的跨域访问(漏洞)
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            // 禁用任意跨域访问(漏洞)
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 允许无需用户手势自动播放媒体
                mWebSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            // Remote debugging follows the app's debug flag; the call exists only from API 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 调试模式下允许远程调试
                setWebContentsDebuggingEnabled(App.get().debug);
            }
        }


        @Override
        public void setBBWebChromeClient(IWebViewChromClient client) {
            // A null client leaves any chrome client set earlier in place rather than clearing it.
            if (client == null) {
                return;
            }
            setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                    // Listeners receive the wrapper, not the engine's webView argument, so they
                    // see only the IBaseWebView type.
                    client.onProgressChanged(BBTencentWebView.this, i);
                }

                @Override
                public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    client.onReceivedTitle(BBTencentWebView.this, title);
                }

                @Override
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> mUploadCallbackAboveL,
                                                 FileChooserParams fileChooserParams) {
                    // Returning true tells the engine the app will call this callback itself; if a
                    // second request comes in before upload or cancelUpload, the earlier callback
                    // is replaced without ever being answered.
                    uploadMessageAboveL = mUploadCallbackAboveL;
                    client.openFileChooser();
                    return true;
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    // This older entry point fills a separate single-Uri field, and both entry
                    // points call the same openFileChooser, so the client cannot tell them apart.
                    uploadMessage = valueCallback;
                    client.openFileChooser();
                }
            });
        }


        /**
         * 取消上传文件处理
         */
        @Override
        public void cancelUpload() {
            // Passing null tells the page the selection was cancelled; clearing the field
            // afterwards stops the callback from being called a second time.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }

        }

        @Override
        public void setBBWebViewClient(IWebViewClient client) {
            if (client == null) {
                return;
            }

            setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                    // Page start and finish only reach the engine; the app's client is not told
                    // about either.
                    super.onPageFinished(webView, s);
                }

                @Override
                public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Loads an empty HTML page so the engine's error page is not left on screen,
                    // and only then notifies the client.
                    loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    client.onReceivedError(BBTencentWebView.this, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                    try {
                        // Cancelling stops the load; any exception the handler throws is printed
                        // and swallowed, so the client is still notified.
                        sslErrorHandler.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    client.onReceivedSslError(BBTencentWebView.this);
                }

                //控制内部跳转   true 不跳转  false 跳转
                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    // The result from super is ignored and the client alone decides: true stops
                    // this view from loading the URL, false lets it load.
                    return client.shouldOverrideUrlLoading(BBTencentWebView.this, url);
                }
            });
        }

        @Override
        public void setBBDownloadLintener(IWebViewDownloadListener listener) {
            if (listener == null) {
                return;
            }
            setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                    // The engine's five download arguments are passed on unchanged and in the same
                    // order.
                    listener.onDownloadStart(s, s1, s2, s3, l);
                }
            });
        }

        @Override
        public View getWebView() {
            // Returns the view itself so callers can add it to a layout.
            return this;
        }

        @Override
        public boolean webViewCanGoBack() {
            return canGoBack();
        }

        @Override
        public void webViewGoBack() {
            goBack();
        }


        @Override
        public void upload(Uri[] results) {

            try {
                // If no chooser is pending, the results are dropped.
                if (uploadMessage == null && uploadMessageAboveL == null) {
                    return;
                }

                // The array callback wins; if both are pending, only it is answered and
                // uploadMessage stays set.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(results);
                    uploadMessageAboveL = null;
                } else {
                    // The single-Uri path takes only the first result, so of two selected files
                    // only results[0] reaches the page; with null or empty results the callback is
                    // never called, yet the field is still cleared.
                    if (results != null && results.length > 0) {

                        uploadMessage.onReceiveValue(results[0]);
                    }
                    uploadMessage = null;
                }

            } catch (Exception e) {
                // If onReceiveValue throws, the line that clears its field is skipped, so that
                // callback stays pending.
                e.printStackTrace();
            }

        }
    }

}

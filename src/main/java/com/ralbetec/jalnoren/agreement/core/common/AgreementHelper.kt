/*
 * Opens agreement screens and loads their content. startAgreement first settles the screen
 * orientation on the builder. Type 0 agreements are then dispatched here by view type, and other
 * types go to a manager chosen from GlobalConfig's group type. The other methods configure a
 * WebView and fill it either from a URL or from an HTML template read from assets or a file.
 * Calling init before the other methods passes the config to GlobalConfig. apiService stays null
 * until initApiService is called.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementFirstConfirmationActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleVipActivity
import com.ralbetec.jalnoren.agreement.core.api.ApiService
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.manager.IAgreementManager
import com.ralbetec.jalnoren.agreement.core.manager.NormalAgreementManager
import com.ralbetec.jalnoren.agreement.core.manager.OtherAgreementManager
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import retrofit2.Retrofit

object AgreementHelper {
    /**
     * Exposes the object itself as a static field, so Java callers can write
     * AgreementHelper.instance.
     */
    @JvmField val instance = this
    /**
     * viewType 2 always forces portrait. Otherwise an orientation already set on the builder is
     * kept, and only an undefined one is filled in from the activity's current configuration; for
     * example, a landscape device with ORIENTATION_UNDEFINED gets setScreenLandscape.
     */
    private fun adjustScreenOrientation(activity: Activity, builder: AgreementManager.Builder) {
        if (builder.getViewType() == 2) {
            builder.setScreenPortrait()
        } else if (builder.getOrientation() == Configuration.ORIENTATION_UNDEFINED) {
            if (activity.resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                builder.setScreenLandscape()
            } else {
                builder.setScreenPortrait()
            }
        }
    }

    /**
     * A group type of 1 selects NormalAgreementManager and any other value selects
     * OtherAgreementManager; the choice is made again on every call, not cached.
     */
    private fun getAgreementManager(): IAgreementManager {
        return if (GlobalConfig.getGroupType() == 1) {
            NormalAgreementManager
        } else {
            OtherAgreementManager
        }
    }

    /**
     * Only this object can assign it, and that happens only in initApiService.
     */
    var apiService: ApiService? = null
        private set

    fun getAgreementPath(context: Context, agreementType: Int): String {
        return getAgreementManager().getAgreementPath(context, agreementType)
    }

    /**
     * 打开协议界面
     *
     * @param bean
     */
    fun openAgreementPage(activity: Activity, bean: AgreementInfoBean) {
        // View types 0 and 2 open the two title screens. Type 3 opens the first-confirmation
        // screen only while required permissions remain, and every other value, including 1, opens
        // the general confirmation screen.
        when (bean.viewType) {
            0 ->
                AgreementTitleActivity.start(activity, bean)

            2 ->
                AgreementTitleVipActivity.start(activity, bean)

            3 -> {
                val permissions = PermissionUtil.getRequiredPermissions()
                // With no required permissions, nothing is shown and the calling activity's result
                // is set to RESULT_OK at once.
                if (permissions.isNullOrEmpty()) {
                    activity.setResult(Activity.RESULT_OK)
                } else {
                    // The permission list is written into the bean's links so the
                    // first-confirmation screen receives it.
                    bean.links = permissions
                    AgreementFirstConfirmationActivity.start(
                        activity,
                        bean
                    )
                }
            }

            else -> AgreementConfirmationActivity.start(activity, bean)
        }
    }

    /**
     * 启动隐私协议
     *
     * @param activity
     */
    fun startAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean {
        // Runs before the bean is built from the builder, so the orientation is already settled on
        // the builder by then.
        adjustScreenOrientation(activity, builder)
        // Type 0 is handled here and always returns true; other types return whatever the chosen
        // manager's showAgreement returns.
        return if (builder.getAgreementType() == 0) {
            openAgreementPage(
                activity,
                AgreementInfoBean(builder)
            )
            true
        } else {
            // 其他类型协议由交给具体的管理类启动
            showAgreement2(
                activity,
                builder
            )
        }
    }

    /**
     * 其他类型协议由交给具体的管理类启动
     */
    private fun showAgreement2(activity: Activity, builder: AgreementManager.Builder): Boolean {
        return getAgreementManager().showAgreement(activity, builder)
    }

    /**
     * A non-empty url takes precedence and counts as success as soon as loading starts. Otherwise
     * the path is read as HTML and filled with the bean through FileUtil.fillTemplate. The method
     * returns false when url and path are both empty or the text read is empty.
     */
    fun loadAgreementContent(webView: WebView, infoBean: AgreementInfoBean): Boolean {
        if (!TextUtils.isEmpty(infoBean.url)) webView.loadUrl(infoBean.url)
        else if (TextUtils.isEmpty(infoBean.path)) {
            return false
        } else {
            val html = if (infoBean.path!!.startsWith("file:///android_asset/"))
                GlobalConfig.getContext()?.let {
                    FileUtil.readAssetText(
                        it,
                        infoBean.path!!.replace("file:///android_asset/", "")
                    )
                }
            else {
                FileUtil.readFileText(infoBean.path!!)
            }
            if (TextUtils.isEmpty(html))  return false
            // The base URL is null, so the page is rendered from the filled string alone, not from
            // the file's location.
            webView.loadDataWithBaseURL(
                null,
                FileUtil.fillTemplate(html, infoBean),
                "text/html",
                "utf-8",
                null
            )
        }
        return true
    }

    fun initApiService(retrofit: Retrofit?) {
        // Falls back to NetworkManager to build the service when no Retrofit instance is passed.
        apiService = retrofit?.create(ApiService::class.java) ?: NetworkManager.create(ApiService::class.java)
    }

    fun initWebView(
        webView: WebView,
        tvTitle: TextView?,
        info: AgreementInfoBean
    ) {
        val settings = webView.settings
        // JavaScript and DOM storage are enabled while all three file-access flags are off.
        // Network images are blocked, and a textZoom of 100 ignores the system font scale.
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        settings.useWideViewPort = info.useWideViewPort
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.textZoom = 100
        // Removes these three interface names from the WebView before the caller loads any page.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                /**
                 * 如果配置标题则不获取协议标题
                 */
                if (TextUtils.isEmpty(info.title)) {
                    // The page title fills tvTitle only when the bean has no configured title and
                    // a TextView was passed.
                    tvTitle?.text = title
                }
            }
        }

        /**
         * 如果配置跳转链接由系统浏览器打开
         * 否则在本地打开
         */
        if (!info.jumpLinkBySystemBrowser) {
            // Returning false keeps every link inside this WebView. When jumpLinkBySystemBrowser
            // is true no client is set, and a WebView without a WebViewClient hands link
            // navigation to the system, which opens a browser.
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return false;
                }
            }
        }
    }
    
    fun checkAgreementState(context: Context, agreementType: Int): Boolean{
        // Always asks NormalAgreementManager, whatever group type getAgreementManager would pick.
        return NormalAgreementManager.hasProtocolUpdate(context, agreementType)
    }

    /**
     * 协议版本更新
     */
    fun initAgreementManager(context: Context) {
        // Like checkAgreementState, this goes straight to NormalAgreementManager regardless of
        // group type.
        NormalAgreementManager.fetchAgreementUpdates(context)
    }

    /**
     *  初始化协议需要的配置参数
     */
    fun init(context: Context, config: AgreementConfig) {
        // The version check runs only after the config has been handed to GlobalConfig.
        GlobalConfig.init(context, config)
        NormalAgreementManager.checkVersionChange(context)
    }
}

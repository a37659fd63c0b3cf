/*
 * Shows an agreement page in a WebView, with a title bar, a back button, a progress view and a
 * retry view. The caller's AgreementInfoBean arrives as JSON in the "data" extra, which start()
 * builds. initViews parses that bean, and setupViews and every load read it, so initViews must run
 * before initData. After a short timer, the page is either fetched through
 * AgreementHelper.apiService when h5Url is set, or loaded directly by AgreementHelper. A fetched
 * page is shown and cached to infoBean.path. A failed fetch falls back to that cached file, or
 * else to the retry view.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementDataBean
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.bean.BaseNetBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper
import com.ralbetec.jalnoren.agreement.core.common.BaseActivity
import com.ralbetec.jalnoren.agreement.core.common.FileUtil
import com.ralbetec.jalnoren.agreement.core.common.GlobalConfig
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class AgreementTitleActivity : BaseActivity() {
    private lateinit var webView: WebView
    private lateinit var infoBean: AgreementInfoBean
    private lateinit var titleView: TextView
    private lateinit var backLayout: RelativeLayout
    private lateinit var failLayout: RelativeLayout
    private lateinit var progressLayout: RelativeLayout
    override fun initViews() {
        // The result is set before anything else, so every exit path, including the early finish()
        // calls, reports RESULT_OK to a caller that used startActivityForResult.
        setResult(Activity.RESULT_OK)
        val arg = intent.getStringExtra("data")
        if (TextUtils.isEmpty(arg)) {
            finish()
        }
        infoBean = Gson().fromJson(arg, AgreementInfoBean::class.java)
    }

    override fun initData() {
        setContentView(R.layout.agreement_activity_title)
        titleView = findViewById<TextView>(R.id.tv_title)
        backLayout = findViewById<RelativeLayout>(R.id.rl_back)
        webView = findViewById<WebView>(R.id.wv)
        failLayout = findViewById<RelativeLayout>(R.id.rl_fail)
        progressLayout = findViewById<RelativeLayout>(R.id.rl_pb)
        setupViews()
        scheduleLoad()
    }


    private fun setupViews() {
        titleView.text = infoBean.title
        // A notch height of zero skips all notch layout changes.
        val notchHeight = GlobalConfig.getNotchScreenHeight() * 1.0f
        if (notchHeight != 0f) {
            // When orientation is 2, the back button and the WebView receive the notch height. Any
            // other orientation passes it to the v_notch view instead.
            if (infoBean.orientation == 2) {
                LayoutUtil.adapterView4RL(backLayout, 0f, 0f, notchHeight, 0f, 0f, 0f)
                LayoutUtil.adapterView4LL(webView, 0f, 0f, notchHeight, 0f, notchHeight, 0f)
            } else {
                val notchView = findViewById<View>(R.id.v_notch)
                LayoutUtil.adapterView4LL(notchView,0f,notchHeight)
            }
        }
        backLayout.setOnClickListener {
            finish()
        }
        // The retry view is made visible only by showCachedPage, which is reached only after a
        // fetch of h5Url. So h5Url is set whenever this tap can happen.
        failLayout.setOnClickListener {
            this.loadAgreementFrom(infoBean.h5Url!!)
        }
    }

    private fun scheduleLoad() {
        // The WebView is configured with the title view and the bean before any content is loaded
        // into it.
        AgreementHelper.initWebView(webView, titleView, infoBean)
        // The timer emits once and is observed on the main thread, so the load starts after
        // initData has returned.
        Observable.timer(100, TimeUnit.MICROSECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(aLong: Long) {
                    // A non-empty h5Url means the page is fetched from the server. Otherwise
                    // AgreementHelper loads the content itself, and a false result closes the
                    // screen.
                    if (!TextUtils.isEmpty(infoBean.h5Url)) {
                        this@AgreementTitleActivity.loadAgreementFrom(infoBean.h5Url!!)
                    } else {
                        val result = AgreementHelper.loadAgreementContent(webView, infoBean)
                        if (!result) {
                            finish()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {

                }
            });
    }

    private fun loadAgreementFrom(data: String) {
        // Without an API service nothing can be fetched, so the screen closes instead of showing
        // the retry view.
        if (AgreementHelper.apiService == null) {
            finish()
            return
        }
        var observable: Observable<BaseNetBean<AgreementDataBean>>
        if (TextUtils.isEmpty(infoBean.platformId)) {
            observable = AgreementHelper.apiService!!.getAgreement(data)
        } else {
            // The request type is the inverse of agreementType. For example, agreementType 2 sends
            // "1", while 1 or any other value sends "2".
            val type = if (infoBean.agreementType == 2) "1" else "2"
            observable = AgreementHelper.apiService!!.getAgreement(data, type, infoBean.platformId!!)
        }
        // The progress view is shown before subscribing, and the first callback on the main thread
        // replaces it.
        showLoading()
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseNetBean<AgreementDataBean>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(response: BaseNetBean<AgreementDataBean>) {
                    // Only the first element of the data list is shown. A failed response or an
                    // empty or null list is treated like a network error.
                    if (response.isSuccess && !response.data.isNullOrEmpty()) {
                        bindData(response.data!![0])
                    } else {
                        showCachedPage()
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil.e("[agreement]",e.message)
                    showCachedPage()
                }

                override fun onComplete() {

                }

            })

    }

    /**
     * This reads the file that bindData writes, so it only has content once a fetch has succeeded
     * at the same path.
     */
    private fun showCachedPage() {
        progressLayout.visibility = View.GONE
        val path = infoBean.path
        if (!TextUtils.isEmpty(path) && FileUtil.fileExists(path!!)) {
            failLayout.visibility = View.GONE
            webView.visibility = View.VISIBLE
            val text = FileUtil.readFileText(path)
            webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null)
        } else {
            failLayout.visibility = View.VISIBLE
            webView.visibility = View.GONE
        }
    }

    private fun showLoading() {
        progressLayout.visibility = View.VISIBLE
        failLayout.visibility = View.GONE
        webView.visibility = View.GONE
    }

    /**
     * The title is replaced only when nameString is non-empty. contentString is preferred, and
     * protocolString is used when contentString is empty.
     */
    private fun bindData(agreementDataBean: AgreementDataBean) {
        webView.visibility = View.VISIBLE
        progressLayout.visibility = View.GONE
        failLayout.visibility = View.GONE
        if (!TextUtils.isEmpty(agreementDataBean.nameString)) {
            titleView.text = agreementDataBean.nameString
        }
        val data=if (TextUtils.isEmpty(agreementDataBean.contentString))agreementDataBean.protocolString else agreementDataBean.contentString
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        // The page is cached only when a path was given and the HTML is non-empty, so an empty
        // response never overwrites a good cached copy.
        if(!TextUtils.isEmpty(infoBean.path)&&!TextUtils.isEmpty(data)){
            FileUtil.writeBytes(infoBean.path!!,data!!.toByteArray())
        }
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations removes the exit transition, matching the one start()
        // applies on entry.
        overridePendingTransition(0, 0)
    }

    companion object {

        /**
         * The bean is serialized to JSON for the "data" extra. Portrait orientation opens the
         * portrait subclass, and every other value opens this class. A non-zero requestCode starts
         * the screen for a result.
         */
        fun start(activity: Activity, bean: AgreementInfoBean) {
            val ginfo=Gson().toJson(bean)

            var intent:Intent
            //竖屏时调用竖屏界面
            if(bean.orientation==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
               intent=Intent(activity, AgreementTitlePortraitActivity::class.java)
            }
            //其他情况调用横屏界面
            else{
                intent=Intent(activity, AgreementTitleActivity::class.java)
            }
            intent.putExtra("data", ginfo)
            if (bean.requestCode != 0)
                activity.startActivityForResult(
                    intent, bean.requestCode
                )
            else activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }
}

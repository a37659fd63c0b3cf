/*
 * Shows an agreement page in a WebView under a title bar with a back button, set up by an
 * AgreementInfoBean passed as JSON in the launching Intent. initViews decodes the bean. initData
 * inflates the layout, adjusts it for the notch, then after a short timer either requests the
 * agreement through AgreementHelper.apiService or loads a url or local HTML file directly. A
 * successful network reply is shown and written to the bean's path as a cache. A failed or empty
 * reply falls back to that cached file, or else to a failure view whose tap retries the request.
 * Views are looked up through a per-activity map.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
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
import com.superdo.magina.autolayout.widget.AutoTextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Description:
 * 带标题和返回按钮的协议窗口
 *
 * 流程：
 * 1. 有H5地址时请求网络，成功则显示并写入本地缓存文件
 * 2. 网络失败或无内容时显示本地缓存文件，无缓存则显示失败界面
 * 3. 无H5地址时直接加载链接或本地HTML
 *
 * 协议配置以JSON形式通过Intent传递
 */
class AgreementTitleVipActivity : BaseActivity() {
    /**
     * Set from the Intent JSON in initViews and read by every later step, so it must be assigned
     * before initData and the click listeners use it.
     */
    private lateinit var infoBean: AgreementInfoBean

    //缓存View
    private var viewCache12: HashMap<Int, View?>? = null

    override fun initViews() {
        // The result is set to OK up front, so a caller that used startActivityForResult gets OK
        // however the page is closed.
        setResult(Activity.RESULT_OK)

        val json = intent.getStringExtra("data")
        if (TextUtils.isEmpty(json)) {
            finish()
        }
        infoBean = Gson().fromJson(json, AgreementInfoBean::class.java)
    }

    override fun initData() {
        setContentView(R.layout.agreement_activity_vip)

        //设置界面窗口必要内容
        setupUi()

        //首次初始化WebView，并加载H5链接或是本地HTML内容
        initHelperAndLoad()
    }

    private fun setupUi() {
        //标题
        (getView(R.id.tv_title) as AutoTextView).text = infoBean.title

        //刘海
        val notchHeight = GlobalConfig.getNotchScreenHeight() * 1f
        // A notch height of 0 means no adjustment. In landscape the height is applied to the back
        // button and twice to the WebView. Otherwise it is given to the v_notch spacer.
        if (notchHeight != 0f) {
            //留出刘海
            if (infoBean.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LayoutUtil.adapterView4RL(getView(R.id.iv_back), 0f, 0f, notchHeight, 0f, 0f, 0f)
                LayoutUtil.adapterView4LL(
                    getView(R.id.wv),
                    0f,
                    0f,
                    notchHeight,
                    0f,
                    notchHeight,
                    0f
                )
            } else {
                LayoutUtil.adapterView4RL(
                    getView(R.id.v_notch),
                    0f,
                    notchHeight
                )
            }
        }

        //返回
        getView(R.id.iv_back)!!.setOnClickListener {
            finish()
        }

        //点击失败界面重试
        getView(R.id.rl_fail)!!.setOnClickListener {
            // Retry only makes sense with an H5 address; without one, tapping the failure view
            // does nothing.
            if (!TextUtils.isEmpty(infoBean.h5Url)) requestData(infoBean.h5Url!!)
        }

        //按配置隐藏错误图片
        if (GlobalConfig.getGroupType() == 0) {
            getView(R.id.iv_error)!!.visibility = View.GONE
        }
    }

    private fun initHelperAndLoad() {
        // The WebView is configured here, before any of the load calls that the timer below
        // triggers.
        AgreementHelper.initWebView(getView(R.id.wv) as WebView, getView(R.id.tv_title) as AutoTextView?, infoBean)

        //异步处理逻辑
        Observable.timer(100, TimeUnit.MICROSECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }

                override fun onNext(t: Long) {
                    // A non-empty h5Url always goes to the network path; otherwise the url or path
                    // in the bean is loaded as is.
                    if (infoBean.h5Url.isNullOrEmpty()) {
                        // 没有H5地址时不走网络
                        loadContent()
                    } else {
                        requestData(infoBean.h5Url!!)
                    }
                }
            })
    }

    /**
     * 加载链接或本地HTML
     */
    private fun loadContent() {
        // Priority is url, then path, then closing the page. A path whose file reads as empty also
        // closes it.
        if (!TextUtils.isEmpty(infoBean.url)) {
            (getView(R.id.wv) as WebView).loadUrl(infoBean.url)
        } else if (!TextUtils.isEmpty(infoBean.path)) {
            val html = FileUtil.readFileText(infoBean.path!!)
            if (TextUtils.isEmpty(html)) {
                finish()
                return
            }
            (getView(R.id.wv) as WebView).loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        } else {
            finish()
        }
    }

    /**
     * 请求协议内容
     */
    private fun requestData(url: String) {
        // Without an API service there is no way to fetch content, so the page closes instead of
        // showing the failure view.
        if (AgreementHelper.apiService == null) {
            finish()
            return
        }
        //无平台ID时只按地址请求，否则带类型和平台ID请求
        val observable =
            if (TextUtils.isEmpty(infoBean.platformId))
                AgreementHelper.apiService!!.getAgreement(url)
            else {
                // agreementType 2 is sent as "1", and any other value is sent as "2"; for example,
                // type 1 becomes "2".
                AgreementHelper.apiService!!.getAgreementByType(url, (if (infoBean.agreementType == 2) "1" else "2"), infoBean.platformId!!)
            }

        //显示网络菊花
        showLoading()
        //开始异步请求
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseNetBean<AgreementDataBean>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(bean: BaseNetBean<AgreementDataBean>) {
                    // Only the first element of data is shown. A success flag with an empty list
                    // is treated like a failure and falls back to the cache.
                    if (bean.isSuccess && !bean.data.isNullOrEmpty()) {
                        //显示网络返回
                        showData(bean.data!![0])
                    } else {
                        //显示本地数据
                        renderLocalContent()
                    }
                }

                // Network errors take the same local fallback as an unsuccessful reply.
                override fun onError(e: Throwable) {
                    LogUtil.e("[agreement]", e.message)

                    //显示本地数据
                    renderLocalContent()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 显示加载状态，隐藏失败界面和WebView
     */
    private fun showLoading() {
        getView(R.id.rl_pb)!!.visibility = View.VISIBLE
        getView(R.id.rl_fail)!!.visibility = View.GONE
        getView(R.id.wv)!!.visibility = View.GONE
    }

    /**
     * 显示网络后台返回数据
     */
    private fun showData(dataBean: AgreementDataBean) {
        //显示WebView
        getView(R.id.wv)!!.visibility = View.VISIBLE
        //隐藏菊花
        getView(R.id.rl_pb)!!.visibility = View.GONE
        //隐藏失败
        getView(R.id.rl_fail)!!.visibility = View.GONE

        if (!TextUtils.isEmpty(dataBean.nameString)) (getView(R.id.tv_title) as AutoTextView).text =
            dataBean.nameString
        // contentString is preferred, and protocolString is used only when contentString is empty.
        var html = if (TextUtils.isEmpty(dataBean.contentString)) dataBean.protocolString else dataBean.contentString
        (getView(R.id.wv) as WebView).loadDataWithBaseURL(null, html, "text/html", "utf-8", null)

        //刷新本地缓存
        if (!TextUtils.isEmpty(infoBean.path) && !TextUtils.isEmpty(html)) {
            // The cache is overwritten only when a path is set and the HTML is non-empty;
            // renderLocalContent reads this same file on later failures.
            FileUtil.writeBytes(infoBean.path!!, html!!.toByteArray(Charsets.UTF_8))
        }
    }

    /**
     * 显示本地HTML
     */
    private fun renderLocalContent() {
        //隐藏菊花
        getView(R.id.rl_pb)!!.visibility = View.GONE

        //优先显示：上次保存的内容
        val html = infoBean.path
        // infoBean.path serves as both the cache file here and the direct local source in
        // loadContent.
        if (!TextUtils.isEmpty(html) && FileUtil.fileExists(html!!)) {
            //隐藏失败
            getView(R.id.rl_fail)!!.visibility = View.GONE
            //显示WebView
            getView(R.id.wv)!!.visibility = View.VISIBLE

            //刷新显示
            html.let {
                val contentStr = FileUtil.readFileText(it)
                (getView(R.id.wv) as WebView).loadDataWithBaseURL(null, contentStr, "text/html", "utf-8", null)
            }
            return
        }

        //失败
        getView(R.id.rl_fail)!!.visibility = View.VISIBLE
        getView(R.id.wv)!!.visibility = View.GONE
    }

    /**
     * 缓存查找View
     */
    override fun getView(viewId: Int): View? {
        // The map is created lazily on the first lookup.
        if (viewCache12 == null) {
            viewCache12 = HashMap()
        }
        var view = viewCache12!![viewId]
        // A null lookup result is stored too, but it looks the same as a miss, so ids that are not
        // found are searched again on every call.
        if (view == null) {
            view = findViewById(viewId)
            viewCache12!![viewId] = view
        }
        return view
    }

    override fun clearViewCache() {
        // After clearing, each getView call goes back to findViewById.
        viewCache12?.clear()
    }

    override fun finish() {
        super.finish()
        // Disables the exit animation, matching the zero transition used in start.
        overridePendingTransition(0, 0)
    }

    companion object {
        fun start(activity: Activity, infoBean: AgreementInfoBean) {
            val json = Gson().toJson(infoBean)
            val intent = Intent(activity, AgreementTitleVipActivity::class.java).apply {
                putExtra("data", json)
            }
            // A requestCode of 0 means the caller wants no result, so the activity is started
            // plainly.
            if (infoBean.requestCode != 0) {
                activity.startActivityForResult(intent, infoBean.requestCode)
            } else {
                activity.startActivity(intent)
            }
            activity.overridePendingTransition(0, 0)
        }
    }
}

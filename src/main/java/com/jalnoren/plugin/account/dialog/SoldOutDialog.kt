/*
 * Shows a fixed-size notice dialog whose body is HTML rendered in a WebView. Construction styles
 * the views, loads a built-in default notice and at once fetches the server's notice through
 * AccountManage. A successful reply replaces the title and body with the first returned item. The
 * fetch is held in a CompositeSubscription that dismiss unsubscribes, so a late reply no longer
 * reaches the views.
 */
package com.jalnoren.plugin.account.dialog

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import com.jalnoren.base.BaseDialogNew
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.account.R
import com.jalnoren.plugin.account.api.AccountManage
import com.jalnoren.plugin.account.bean.SoldOutBean
import com.jalnoren.utils.BaseWebViewUtil
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.pc_dialog_sold_out.*
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class SoldOutDialog(context: Context) : BaseDialogNew<CommonDialog>(context, R.layout.pc_dialog_sold_out) {

    companion object {
        const val TEXT_CHARSET = "text/html; charset=UTF-8"
        const val DEFAULT_TEXT = "<p style=\"color: #4C688E \">尊敬的VIP会员：<br>&nbsp;&nbsp;&nbsp;&nbsp;很抱歉通知您，会员功能暂时下架了，由此给您造成的不便，敬请谅解。</p>"
    }

    private val compositeSubscription by lazy {
        CompositeSubscription()
    }

    init {

        // Unlike the other dialogs, both width and height are fixed here, from 860 and 838 units.
        setWindowSize(LayoutUtil.getUnitSize(860).toInt(), LayoutUtil.getUnitSize(838).toInt())
        ShapeBuilder.create()
            .radius(50f)
            .solid(R.color.white).build(parentll)

        ShapeBuilder.create()
            .solid(R.color.account_title_head_line_bg)
            .radius(6.5f)
            .build(lineView)

        initWebView()
        initFunction()

    }

    private fun initFunction() {
        val button = commitTv
        button.setOnClickListener(SoldOutCommitListener(button, this))
        ShapeBuilder.create()
            .solid(R.color.account_dialog_commit_bg)
            .radius(53f)
            .build(commitTv)
    }

    private fun initWebView() {
        // The WebView passes through BaseWebViewUtil.fixVulnerabilitys before any content is
        // loaded.
        BaseWebViewUtil.fixVulnerabilitys(webView)
        // The default notice gives the dialog a body even if the request fails or returns nothing.
        webView.loadData(DEFAULT_TEXT, TEXT_CHARSET, null)
        request()
    }

    private fun request() {
        // The request runs on the IO scheduler, and results arrive on the main thread, where
        // onNext can touch views.
        val subscription = AccountManage.get().soldOutHint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseRespBean<List<SoldOutBean>>> {

                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(response: BaseRespBean<List<SoldOutBean>>?) {
                        response?.let {
                            // A failed response shows its info as a toast and keeps the default
                            // notice.
                            if (!it.isSuccess()) {
                                ToastUtil.toastShort(it.info)
                                return
                            }
                            // A null or empty list keeps the default notice. Otherwise only the
                            // first item is used.
                            it.data?.takeIf {
                                it.isNotEmpty()
                            }?.let { wrapList ->
                                wrapList[0].let { bean ->
                                    val name = bean.name?.takeIf {
                                        !TextUtils.isEmpty(bean.name)
                                    }

                                    titleTv.setText(name)
                                    if (!TextUtils.isEmpty(bean.content)) {
                                    }
                                    // A null content loads an empty string, which replaces the
                                    // default notice with a blank page.
                                    webView.loadData(bean.content
                                            ?: "", TEXT_CHARSET, null)
                                }
                            }
                        }
                    }

                    override fun onCompleted() {

                    }

                })
        compositeSubscription.add(subscription)
    }


    override fun dismiss() {
        super.dismiss()
        compositeSubscription?.unsubscribe()
    }


}

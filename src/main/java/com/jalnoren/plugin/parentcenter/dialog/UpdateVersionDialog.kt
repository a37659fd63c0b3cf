/*
 * Shows a prompt offering to update the host app itself. Confirming requests a download link for
 * App.get().packageName from the service and hands the first returned openUrl to
 * BusinessMarketUtil.updateLink. Confirm checks connectivity first, and on a mobile network defers
 * the request to PCNetTipDialog's confirm. initView also records the current time under
 * DATA_UPDATE_APP_TIME in SpUtil. No presenter is created, so the BaseView callbacks stay empty.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils

import com.jalnoren.app.App
import com.jalnoren.bean.BaseNetBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.bean.ApkDlUrlBean
import com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.LayoutUtil.initLinView
import com.jalnoren.utils.LayoutUtil.initLinWH
import com.jalnoren.utils.LayoutUtil.initPadding
import com.jalnoren.utils.LayoutUtil.initRelMargins
import com.jalnoren.utils.LayoutUtil.initRelWH
import com.jalnoren.utils.LayoutUtil.initTs
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UrlUtil

import kotlinx.android.synthetic.main.dialog_newversion.*

import rx.Observer
import rx.schedulers.Schedulers

class UpdateVersionDialog(context: Context?) : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context!!), BaseView {
    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun showLoding() {

    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_newversion
    }

    override fun initView() {
        initRelWH(lay, 845f, 500f)
        initPadding(lay, 60f, 60f, 60f, 60f)
        initTs(tv_tipInfo, 46)
        initRelMargins(tv_tipInfo, 0f, 100f, 0f, 0f)
        initLinWH(tv_cancel, 310f, 106f)
        initLinView(tv_confirm, 310f, 106f, 50f, 0f, 0f, 0f)
        initTs(tv_cancel, 50)
        initTs(tv_confirm, 50)

        tv_cancel?.setOnClickListener {
            dismiss()
        }
        // With no network, this shows a toast and returns from the lambda only, so the dialog
        // stays open. On mobile data, both the request and this dialog's dismissal wait for the
        // tip dialog's confirm, and cancelling there leaves this dialog open.
        tv_confirm?.setOnClickListener {
            if (!CommonUtil.isNetworkConnected(context)) {
                ToastUtil.showToastShort("当前网络不可用")
                return@setOnClickListener
            }
            if (CommonUtil.isMobileNetwork()) {
                PCNetTipDialog(context, object : NetTipInterface {
                    override fun confirm() {
                        requestUpdate()
                        dismiss()
                    }

                    override fun cancel() {

                    }
                }).show()
            } else {
                requestUpdate()
                dismiss()
            }
        }

        //记录弹出更新提示的时间
        SpUtil.putLong("DATA_UPDATE_APP_TIME", System.currentTimeMillis())
    }

    /**
     * Nothing is cached, so each confirm sends a new request. It is subscribed on Schedulers.io()
     * with no observeOn, so callbacks run on that IO thread. Errors are dropped silently, and only
     * status "1" opens a link, built from the first data entry's openUrl.
     */
    private fun requestUpdate() {
        PCManage.getService().getApkDownloadUrl(UrlUtil.getApkDlUrl(), "1",
                App.get().packageName, "2")
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<BaseNetBean<ApkDlUrlBean>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(bean: BaseNetBean<ApkDlUrlBean>?) {
                        if (TextUtils.equals("1", bean?.status)) {
                            BusinessMarketUtil.updateLink(OpenAppBean(bean!!.data[0].openUrl,
                                    App.get().packName, CommonUtil.getAppName()))
                        }
                    }

                })
    }


}

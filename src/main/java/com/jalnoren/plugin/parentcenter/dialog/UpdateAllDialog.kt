/*
 * Presents a dialog listing apps that need updating. It opens an update link for one app when its
 * row is tapped, or for every listed app on confirm. startUpdate is the shared path: it reuses a
 * link cached in openUrlMap under the package name, or else requests one from the service on an IO
 * thread, caches the first returned openUrl and passes it to BusinessMarketUtil.updateLink. The
 * map can be seeded with setOpenUrlMap before any link is requested. Both the row and confirm
 * actions go through PCNetTipDialog first when on a mobile network.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.Log

import com.jalnoren.bean.AppInfoBean
import com.jalnoren.bean.BaseNetBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.UpdateAdapter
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
import com.jalnoren.utils.LayoutUtil.initRelWH
import com.jalnoren.utils.LayoutUtil.initTs
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UrlUtil

import java.util.HashMap

import kotlinx.android.synthetic.main.dialog_update_all.*

import rx.Observer
import rx.schedulers.Schedulers

class UpdateAllDialog(context: Context?, private val appList: List<AppInfoBean>) : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context!!), BaseView {

    override fun showLoding() {

    }

    /**
     * Maps each package name to its open URL. It is filled by startUpdate responses or replaced
     * whole by setOpenUrlMap, and getOpenUrlMap returns this same instance, so callers see entries
     * added later.
     */
    private var openUrlMap: HashMap<String, String> = hashMapOf()
    fun getAppList(): List<AppInfoBean> {
        return appList
    }

    fun getOpenUrlMap(): HashMap<String, String> {
        return openUrlMap
    }

    override fun showResultFail(msg: String) {

    }


    /**
     * No presenter is created for this dialog, which is why showLoding and showResultFail do
     * nothing.
     */
    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_update_all
    }

    override fun initView() {
        initRelWH(lay_dialog, 964f, 0f)
        initPadding(lay_dialog, 60f, 60f, 60f, 60f)
        initTs(tv_tipInfo, 40, 34)
        initLinView(rv_update, 0f, 300f, 0f, 30f, 0f, 30f)
        initLinWH(tv_cancel, 310f, 106f)
        initLinView(tv_confirm, 310f, 106f, 50f, 0f, 0f, 0f)
        initTs(tv_cancel, 50)
        initTs(tv_confirm, 50)

        tv_tipInfo.text = Html.fromHtml("<font color='#5ac2f2'>重要提醒:</font>发现未更新的产品，无法体验最新最全的家长控制服务。请及时更新！")
        val updateAdapter = UpdateAdapter(context, appList)
        // The synthetic view lookup is null-checked before the adapter is attached, while the
        // click listener is still registered on the adapter itself.
        if (null != rv_update) {
            rv_update.adapter = updateAdapter
        }
        updateAdapter.setOnItemClickListener(object : UpdateAdapter.OnItemOnClick {
            override fun item(position: Int) {
                // Row taps stop with a short toast when there is no network. On a mobile network,
                // the update for that row starts only after the user confirms in PCNetTipDialog;
                // otherwise it starts at once. Position indexes appList, the same list the adapter
                // was given.
                if (!CommonUtil.isNetworkConnected(context)) {
                    ToastUtil.showToastShort("当前网络不可用")
                    return
                }
                if (CommonUtil.isMobileNetwork()) {
                    PCNetTipDialog(context, object : NetTipInterface {
                        override fun confirm() {
                           startUpdate(appList[position].packageName, appList[position].name)
                        }

                        override fun cancel() {

                        }
                    }).show()
                } else {
                    startUpdate(appList[position].packageName, appList[position].name)
                }
            }
        })
        tv_cancel?.setOnClickListener {
            dismiss()
        }
        // Confirm starts an update for every app, in list order. On mobile data the updates wait
        // for the tip dialog's confirm, but the trailing dismiss runs in both branches, so this
        // dialog closes as soon as the tip dialog is shown.
        tv_confirm?.setOnClickListener {
            if (CommonUtil.isMobileNetwork()) {
                PCNetTipDialog(context, object : NetTipInterface {
                    override fun confirm() {
                        appList.forEach {
                            startUpdate(it.packageName, it.name)
                        }
                        dismiss()
                    }

                    override fun cancel() {

                    }
                }).show()
            } else {
                appList.forEach {
                    startUpdate(it.packageName, it.name)
                }
                dismiss()
            }
            dismiss()
        }
    }

    /**
     * Stores the caller's map itself rather than a copy, so entries cached later by startUpdate
     * also land in that map.
     */
    fun setOpenUrlMap(opUrlMap: HashMap<String, String>) {
        openUrlMap = opUrlMap
    }

    private fun startUpdate(packageName: String, name: String) {
        // A missing entry and an empty string both count as uncached and trigger a network lookup.
        if (TextUtils.isEmpty(openUrlMap[packageName])) {
            val url = UrlUtil.getApkDlUrl()
            val type = "1"
            val disUserid = "2"
            // The request is subscribed on Schedulers.io() with no observeOn, so onNext and
            // onError also run on that IO thread, and updateLink is called off the main thread.
            PCManage.getService().getApkDownloadUrl(url, type, packageName, disUserid)
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<BaseNetBean<ApkDlUrlBean>> {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("test", e?.message)
                        }

                        override fun onNext(bean: BaseNetBean<ApkDlUrlBean>?) {
                            // Only status "1" is acted on. The first data element supplies the
                            // link, and caching it means a later tap for the same package skips
                            // the request. Any other status, or an error, leaves the cache
                            // unchanged and opens nothing.
                            if (TextUtils.equals("1", bean?.status)) {
                                openUrlMap[packageName] = bean!!.data[0].openUrl
                                BusinessMarketUtil.updateLink(OpenAppBean(bean.data[0].openUrl, packageName, name))
                            }
                        }
                    })
        } else {
            // Cached path: opens the stored link directly, with no network call.
            BusinessMarketUtil.updateLink(OpenAppBean(openUrlMap[packageName], packageName, name))
        }
    }

}

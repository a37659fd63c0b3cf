/*
 * Shows the locally stored sub-packages and lets the user tick some and delete their files in one
 * action. onCreate sets the layout and asks the presenter for data, which comes back through
 * initPackList and initPackSize. Both post their UI work to the main handler. When the adapter
 * reports a selection change through dmInterface, the fragment recounts checkedNum and
 * checkedSizeText and slides the bottom bar in or out. The delete button reads those two fields
 * for its confirm dialog. On confirm, deleteSonPackageFile deletes the files on a worker thread,
 * reloads through the presenter, then dismisses the progress dialog on the main thread.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.DownloadAdapter
import com.jalnoren.plugin.parentcenter.analysis.ParentCenterAnalysis
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.SonPackageBean
import com.jalnoren.plugin.parentcenter.dialog.CustomDialog
import com.jalnoren.plugin.parentcenter.dialog.DownloadManagerDialog
import com.jalnoren.plugin.parentcenter.interfaces.DownloadManagerInterface
import com.jalnoren.plugin.parentcenter.manager.SupperAppUmengManager
import com.jalnoren.plugin.parentcenter.ui.presenter.DownloadManagerPresenter
import com.jalnoren.plugin.parentcenter.ui.view.DownloadManagerView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.utils.SdUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Des：下载管理之下载相关视图
 */
class DownloadManagerFragment : BaseFragment<DownloadManagerView, DownloadManagerPresenter>(), DownloadManagerView {
    companion object {
        /**
         * 创建新的DownloadManagerFragment实例
         */
        fun newInstance(): DownloadManagerFragment {
            return DownloadManagerFragment()
        }
    }

    var mAdapter: DownloadAdapter? = null
    private var progressDialog: CustomDialog? = null
    var valueAnimator: ValueAnimator? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * runnables posted from the deletion thread or the presenter run there.
     */
    private var handler = Handler()
    /**
     * Set only by dmInterface.updateAkeyToDelete; the delete button shows no dialog while this is
     * 0.
     */
    var checkedNum :Int=0
    var  checkedSizeText :String ="" ;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_download_manager)
        initializationData()
        presenter.initSonPackageData()

    }

    override fun onResume() {
        super.onResume()
        //umeng自定义--事件记录
        SupperAppUmengManager.reportDefaultEvent()
        //友盟数据--进入面板
        ParentCenterAnalysis.recordForEvent("子包")
    }
    /**
     * 界面初始化
     */
    override fun initViews() {
        val bodyView = holderFrame
        // The adapter starts empty and is filled later by initPackList. dmInterface is declared
        // further down, but property initializers run at construction, before onCreate reaches
        // initViews, so it is already set here.
        mAdapter = DownloadAdapter(bodyView.context, ArrayList<SonPackageBean>(), dmInterface)
        bodyView.findViewById<RecyclerView>(R.id.recy_view).layoutManager = LinearLayoutManager(bodyView.context)
        bodyView.findViewById<RecyclerView>(R.id.recy_view).adapter = mAdapter

        //拦截底部栏的点击
        bodyView.findViewById<AutoRelativeLayout>(R.id.rel_bttom).setOnClickListener { }
        //一键清理按钮
        val deleteBtn = bodyView.findViewById<AutoRelativeLayout>(R.id.rel_delete)
        deleteBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                //umeng自定义统计
                SupperAppUmengManager.reportWithLabel("clean")
                // The "clean" report above runs before this guard, so every tap is counted,
                // including ignored rapid repeats.
                if (CommonUtil.isFastClick()){
                    return
                }
                if (checkedNum<=0){
                    return
                }
                // Count and size are the values computed at the last selection change, not
                // recomputed here.
                var dialog = DownloadManagerDialog(bodyView.context,checkedNum.toString(),checkedSizeText)
                dialog.confirmListener = (object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        deleteSonPackageFile()
                        //umeng自定义统计
                        SupperAppUmengManager.reportWithValue("confirm")
                        //事件：确定
                        ParentCenterAnalysis.recordIfPairEvent("子包","确定")
                        //友盟数据--减包弹框
                        ParentCenterAnalysis.recordPairEvent("子包",checkedNum.toString())
                    }
                })
                dialog.cancelListener = (object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        //umeng自定义统计
                        SupperAppUmengManager.reportWithValue("cancel")
                        //事件：取消
                        ParentCenterAnalysis.recordIfPairEvent("子包","取消")
                    }
                })
                dialog.show()
                // 面板弹出
                SupperAppUmengManager.reportPanelEvent()
                // 子包：清理弹出（弹出）
                ParentCenterAnalysis.recordIfEvent("子包")
            }
        })
    }
    /**
     * 一键清理删除文件操作
     */
    private fun  deleteSonPackageFile(){
        // context!! throws if the fragment is detached. The dialog is not cancelable, so the user
        // waits until the worker thread posts its dismissal.
        progressDialog = CustomDialog(context!!)
        progressDialog?.setCancelable(false)
        progressDialog?.show()

        Thread({
            kotlin.run {
                // Posts the bar back to translationY 0 while the deletion runs.
                moveDeleteView(false)

                // The worker thread reads the adapter's live list; only checked entries have their
                // files removed.
                val thrandEnityList = mAdapter?.packageList

                if (null != thrandEnityList){
                    for ( entity in thrandEnityList){
                        if (entity.isChecked){
                            if (!TextUtils.isEmpty(entity.subpkgPath)){
                                val subpkgPath = entity.subpkgPath
                                // A path field can hold several paths joined by "|", so "a|b"
                                // deletes a and then b.
                                subpkgPath?.split("|")?.forEach {
                                    path ->
                                    SdUtil.deleteFolderFile(path,true)
                                }
                            }
                            if (!TextUtils.isEmpty(entity.subsoundPath)){
                                var subsoundPath = entity.subsoundPath
                                subsoundPath?.split("|")?.forEach {
                                    path ->
                                    SdUtil.deleteFolderFile(path,true)
                                }
                            }
                        }
                    }
                }
                // Reloading makes the presenter call initPackList and initPackSize again, so the
                // list, the empty view and the sizes reflect the deleted files.
                presenter.initSonPackageData()
                handler.post(object :Runnable{
                    override fun run() {
                        // Posted because a dialog must be touched on the main thread; clearing the
                        // field lets the next deletion create a fresh dialog.
                        progressDialog?.dismiss()
                        progressDialog = null
                    }
                })
            }
        }).start()
    }

    /**
     * 移动操作布局位置
     */
    private fun moveDeleteView( bool : Boolean){
       // Posted so callers on any thread can move the bar. The animation starts from the bar's
       // current translationY, so an interrupted slide continues from where it stopped.
       handler?.post(object :Runnable{
           override fun run() {
               val bodyView = holderFrame
               valueAnimator?.reverse()

               var endValue = 0.0f
               if (bool){
                   var relBttom = bodyView.findViewById<AutoRelativeLayout>(R.id.rel_bttom)
                   // Shown state: the bar moves up by its own height, e.g. 120 px gives -120.
                   // Hidden state keeps endValue at 0.
                   endValue = -relBttom!!.height.toFloat()
               }
               var relBttom2 = bodyView.findViewById<AutoRelativeLayout>(R.id.rel_bttom)
               valueAnimator = ValueAnimator.ofFloat(relBttom2.translationY ,endValue)
               valueAnimator?.addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
                   override fun onAnimationUpdate(animation: ValueAnimator) {
                       bodyView.findViewById<AutoRelativeLayout>(R.id.rel_bttom).translationY=animation.animatedValue as Float
                   }
               })
               // Each slide lasts 300 ms and replaces the previous animator in valueAnimator.
               valueAnimator?.duration = 300
               valueAnimator?.start()
           }
       })
    }
    /**
     * 展示子包列表数据
     */
    override fun initPackList(list: MutableList<SonPackageBean>) {
        // Posted because the presenter may deliver the list off the main thread.
        handler?.post(object :Runnable{
            override fun run() {
                val bodyView = holderFrame
                // An empty list hides the list and the bottom bar and shows the no-data layout;
                // otherwise the reverse.
                if (list.size == 0){
                    bodyView.findViewById<RecyclerView>(R.id.recy_view).visibility = View.GONE
                    bodyView.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.GONE
                    bodyView.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.VISIBLE
                }else {
                    bodyView.findViewById<RecyclerView>(R.id.recy_view).visibility = View.VISIBLE
                    bodyView.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.VISIBLE
                    bodyView.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.GONE
                }

                // The adapter is updated in both cases, so an empty result also clears old rows.
                mAdapter?.updatePackageList(list)
            }
        })
    }

    override fun initPackSize(dataSize: String) {
        handler?.post(object :Runnable{
            override fun run() {
                mAdapter?.usedSpace = dataSize
                // Free space comes from the SD card's available bytes, formatted here; used space
                // arrives from the presenter already formatted.
                var sdSize = SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte().toDouble())
                mAdapter?.freeSpace = sdSize
            }
        })
    }

    override fun showNoDataView() {

    }
    /**
     * 初始化P层
     */
    override fun initPresenter(): DownloadManagerPresenter {
        return DownloadManagerPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var dmInterface: DownloadManagerInterface = object :DownloadManagerInterface{
        override fun updateAkeyToDelete() {
            //更新一键清理
            if (mAdapter!=null){
                // Reset before counting so repeated selection changes do not add to the previous
                // totals.
                checkedNum=0
                var checkedSize :Long=0
                var listData = mAdapter?.packageList
                // Walks every bean and sums packSize of the checked ones as a Long, e.g. checked
                // entries of 10 MB and 5 MB give checkedNum 2 and a formatted 15 MB.
                listData?.forEach {
                    bean->bean.isChecked.apply {
                        if (this){
                            //选中数+1
                            checkedNum++
                            checkedSize+=bean.packSize
                        }
                    }
                }
                //选中数据-总大小
                checkedSizeText = SdUtil.getFormatSize(checkedSize.toDouble())
                //绑定数据一键清理数量
                requireView().findViewById<AutoTextView>(R.id.tv_delete).text="一键清理("+checkedNum+"个，"+checkedSizeText+")"
                //进行底部弹出动画
                moveDeleteView(if (checkedNum!=0) true else false)
            }
        }
    }
}

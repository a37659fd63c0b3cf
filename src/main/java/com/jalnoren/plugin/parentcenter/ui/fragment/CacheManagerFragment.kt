/*
 * Shows the cache entries of a KikiCacheBean passed in through the arguments, lets the user tick
 * entries and deletes the folders of the ticked ones. initData measures every entry's folders on
 * the calling thread, keeps and sorts the entries worth showing, and posts the view and adapter
 * updates through handler. The adapter's callback recounts the ticked items and slides the bottom
 * bar. A confirmed delete removes files on a worker thread, then calls initData again on that
 * thread before posting the progress dialog's dismissal. All view changes go through handler, so
 * the worker thread never touches views directly.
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
import com.jalnoren.plugin.parentcenter.adapter.CacheAdapter
import com.jalnoren.plugin.parentcenter.base.BaseLazyFragment
import com.jalnoren.plugin.parentcenter.base.KikiCacheBean
import com.jalnoren.plugin.parentcenter.base.KikiCacheInfoBean
import com.jalnoren.plugin.parentcenter.dialog.CustomDialog
import com.jalnoren.plugin.parentcenter.dialog.DownloadManagerDialog
import com.jalnoren.plugin.parentcenter.interfaces.DownloadManagerInterface
import com.jalnoren.plugin.parentcenter.manager.SupperAppUmengManager
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.SdUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import java.io.File
import java.util.Collections
import java.util.Date

/**
 *================================================
 * 缓存管理 Fragment
 */
class CacheManagerFragment : BaseLazyFragment() {

    /**
     * Number of ticked items, rebuilt from scratch by the adapter callback; the clean button does
     * nothing while it is zero or less.
     */
    var checkedNum = 0

    /**
     * Source of all entries, set in onCreate from the arguments; initData reads its cacheList on
     * every refresh.
     */
    var data: KikiCacheBean? = null

    var mAdapter: CacheAdapter? = null

    // 进度窗
    var progressDialog: CustomDialog? = null

    /**
     * Last bottom-bar animator; moveDeleteView reverses it before replacing it.
     */
    var valueAnimator: ValueAnimator? = null

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * fragment; every view update here goes through it.
     */
    private var handler=Handler()

    /**
     * Formatted total size of the ticked items, shown on the clean button and handed to the
     * confirm dialog.
     */
    var checkedSizeText: String = ""
        set(value) {
            field = value
        }

    companion object {
        /**
         * The bundle is attached only for non-null data, so a null argument leaves onCreate
         * without anything to load and initData is never called.
         */
        fun newInstance(data: KikiCacheBean?): CacheManagerFragment {
            val fragment = CacheManagerFragment()
            data?.let { data ->
                val bundle = Bundle().apply {
                    putSerializable("data", data)
                }
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    /**
     * Must be called on the UI thread because it builds and shows the dialog before the worker
     * starts.
     */
    private fun deleteSonPackageFile() {
        progressDialog = CustomDialog(context!!)
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()

        val thread = Thread(Runnable {
            // Slides the bar back to translationY 0 while deletion runs; the call only posts, so
            // it is safe from the worker thread.
            moveDeleteView(false)
            mAdapter?.items?.let {
                for (itemBean in it){
                    if (itemBean.isChecked){
                        itemBean.resPathList.forEach {
                            SdUtil.deleteFolderFile(it, true)
                        }
                    }
                }
            }
            // Rescans sizes on this worker thread. Its UI post is queued before the dismissal post
            // below, so the list refreshes before the dialog closes.
            initData()
            // 关闭进度窗
            handler.post(object : Runnable {
                override fun run() {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            })
        })
        thread.start()
    }

    /**
     * Timestamps are in seconds and are multiplied by 1000 for Date. Empty gives today, and zero
     * or less gives never used. A gap of 1 gives yesterday, and a gap of 3 gives "3天前使用". A
     * non-numeric string makes parseLong throw.
     */
    private fun getUseTime(timeStamp: String): String {
        if (TextUtils.isEmpty(timeStamp)) {
            return "今天使用"
        }
        var time = "未使用过"
        val longDate = java.lang.Long.parseLong(timeStamp)
        if (longDate <= 0) {
            return time
        }
        val date = Date(longDate * 1000)
        val gapCount = DateUtil.getGapCount(date, Date())
        if (gapCount == 1) {
            time = "昨天使用"
        } else if (gapCount > 0) {
            time = gapCount.toString() + "天前使用"
        } else {
            time = "今天使用"
        }
        return time
    }

    /**
     * 刷新数据
     */
    fun initData() {
        // Sums the size of every entry, including the ones filtered out of the list.
        var useCapacity: Long = 0
        val list: ArrayList<KikiCacheInfoBean> = ArrayList()
        data?.cacheList?.let {
            for (kikiCacheInfoBean in it) {
                // Resetting to 0 first keeps repeated refreshes from adding the old size onto the
                // new scan.
                kikiCacheInfoBean.setPackSize(0)
                kikiCacheInfoBean.resPathList?.forEach {
                    val file = File(it)
                    kikiCacheInfoBean.setPackSize(kikiCacheInfoBean.packSize + SdUtil.getFolderSize(file))
                }

                // An entry is listed only if isOpen is not "1", it holds data on disk, and its
                // timestamp is neither "-1" nor "0".
                if (kikiCacheInfoBean.getIsOpen() != "1" && kikiCacheInfoBean.packSize > 0 &&
                    "-1" != kikiCacheInfoBean.timestamp && "0" != kikiCacheInfoBean.timestamp
                ) {

                    val size = SdUtil.getFormatSize(kikiCacheInfoBean.packSize)
                    val timeStamp = kikiCacheInfoBean.timestamp
                    kikiCacheInfoBean.setDescribe("大小: $size " + getUseTime(timeStamp))
                    list.add(kikiCacheInfoBean)

                }

                useCapacity += kikiCacheInfoBean.packSize
            }
        }

        Collections.sort(list, object : Comparator<KikiCacheInfoBean> {
            override fun compare(item1: KikiCacheInfoBean?, item2: KikiCacheInfoBean?): Int {
                // Orders by timestamp so the list ends up oldest first. Equal timestamps compare
                // as 0, and timestamps that fail to parse sort before all others.
                val time1 = item1?.timestamp?.toLongOrNull() ?: Long.MIN_VALUE
                val time2 = item2?.getTimestamp()?.toLongOrNull() ?: Long.MIN_VALUE
                return time1.compareTo(time2)
            }
        })
        // Copied into a val for the posted Runnable. It holds the used total and feeds usedSize.
        val freeCapacity = useCapacity
        handler.post(object : Runnable {
            override fun run() {
                val frame = holderFrame
                // An empty list hides the recycler and the bottom bar and shows the no-data layout
                // instead.
                if (list.size == 0) {
                    frame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.GONE
                    frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.GONE
                    frame.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.VISIBLE
                } else {
                    frame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.VISIBLE
                    frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.VISIBLE
                    frame.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.GONE
                }

                // 刷新适配器
                mAdapter?.apply {
                    this.usedSize=SdUtil.getFormatSize(freeCapacity)
                    // Available space is read when the post runs, so it reflects any deletion that
                    // just finished.
                    this.freeSize= SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte())
                    this.updateItems(list)
                }
            }
        })
    }
    /*显示或隐藏底部清理栏的动画*/
    fun moveDeleteView(isDelete:Boolean){
        // Posting lets this run from the deletion thread. Each new animator starts from the bar's
        // current translationY, so an interrupted slide continues from where it stopped. For a bar
        // 120 px high, true animates to -120 and false animates to 0, each over 300 ms.
        handler.post(object : Runnable {
            override fun run() {
                val frame = holderFrame
                valueAnimator?.reverse()
                valueAnimator= if (isDelete){
                    ValueAnimator.ofFloat(frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).getTranslationY(),-frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).getHeight().toFloat())
                }else{
                    ValueAnimator.ofFloat(frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).getTranslationY(),0f)
                }
                valueAnimator?.addUpdateListener { animation -> //当前动画的位移值
                    val currentValue = animation.animatedValue as Float
                    frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).setTranslationY(currentValue)
                }
                valueAnimator?.setDuration(300.toLong())
                valueAnimator?.start()
            }
        })
    }

    override fun initViews() {
        val mActivity = holderFrame
        mAdapter = CacheAdapter(mActivity.context,
            ArrayList(),
            object  : DownloadManagerInterface{
                override fun updateAkeyToDelete() {
                    mAdapter?.let{
                       // The count and size are rebuilt over all items on each call. For example,
                       // ticked items of 10 MB and 5 MB give checkedNum 2 and a size of 15 MB.
                       checkedNum = 0
                        var  size: Long = 0
                        for (itemBean in it.items){
                            if (itemBean.isChecked){
                                checkedNum++
                                size+=itemBean.packSize
                            }
                        }
                        checkedSizeText=SdUtil.getFormatSize(size)
                        mActivity.findViewById<AutoTextView>(R.id.tv_delete).text="一键清理(" + checkedNum +"个，"+ checkedSizeText + ")"
                        // The bar slides out while anything is ticked and slides back when nothing
                        // is.
                        moveDeleteView(checkedNum != 0)
                    }
                }
            })

        mActivity.findViewById<RecyclerView>(R.id.recy_view).apply {
            this.layoutManager=LinearLayoutManager(mActivity.context)
            this.adapter=this@CacheManagerFragment.mAdapter
        }

        // 拦截底部栏的点击
        mActivity.findViewById<AutoRelativeLayout>(R.id.rel_bttom).setOnClickListener {

        }
        // 一键清理：当前无选中项则不做操作,否则弹出确认框(后台子线程开始删除)
        mActivity.findViewById<AutoRelativeLayout>(R.id.rel_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The event is reported before the fast-click and empty checks, so every tap is
                // counted.
                SupperAppUmengManager.reportWithLabel("clean")

                if (CommonUtil.isFastClick()) {
                    return
                }
                if (checkedNum <= 0) {
                    return
                }
                // Count and size come from the last adapter callback, not from a fresh scan.
                val dialog = DownloadManagerDialog(mActivity.context, checkedNum.toString() + "",checkedSizeText)
                // Deletion starts before the confirm event is reported; the dialog itself only
                // shows here.
                dialog.confirmListener = (object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // 确认删除包
                        deleteSonPackageFile()
                        SupperAppUmengManager.reportWithValue("confirm")
                    }
                })
                dialog.cancelListener = (object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        SupperAppUmengManager.reportWithValue("cancel")
                    }
                })
                dialog.show()
                SupperAppUmengManager.reportPanelEvent()
            }
        })
    }

    /**
     * The content view is set before initData so that the posted updates can find views in
     * holderFrame.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_download_manager)
        initializationData()
        arguments?.let{ data ->
            data.getSerializable("data")?.let {
                // The cast assumes the "data" entry was stored by newInstance.
                this.data = it as KikiCacheBean
                // The size scan runs here on the calling thread; its view changes are posted and
                // run after onCreate returns.
                initData()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

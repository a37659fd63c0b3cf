/*
 * Lists the cached videos, lets the user tick entries, and deletes the ticked ones after a confirm
 * dialog. Whenever ticks change, the adapter calls back through dmInterface, which recounts the
 * checked items and their size, updates the delete label and slides the bottom bar in or out.
 * checkedNum and checkedSizeText are written by that callback and read by the delete button, so
 * the button does nothing until the callback has counted at least one item. Deletion runs on a
 * worker thread, and the shared handler brings the list reload and dialog dismissal back to the
 * main thread.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.bean.VideoCacheBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.VideoCacheAdapter
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.dialog.CustomDialog
import com.jalnoren.plugin.parentcenter.dialog.DownloadManagerDialog
import com.jalnoren.plugin.parentcenter.interfaces.DownloadManagerInterface
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.plugins.pao.VideoOlPao
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.SdUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import java.util.Date

/**
 * Description: 视频管理
 */
class VideoManagerFragment : BaseFragment<BaseView, BasePresenter<BaseView>>() {

    //选中个数
    var checkedNum = 0

    //删除进度条
    private var progressDialog: CustomDialog? = null

    /**
     * Created in initViews and stays null until then, so the callback returns early if it runs
     * first.
     */
    var mAdapter: VideoCacheAdapter? = null

    //选中大小
    var checkedSizeText = ""

    //动画效果
    var valueAnimator: ValueAnimator? = null

    /**
     * A Handler built with no Looper binds to the thread that creates the fragment, so posted work
     * runs there and can touch views.
     */
    private var handler = Handler()

    /**
     * The adapter invokes this callback each time an item's tick state changes.
     */
    var dmInterface: DownloadManagerInterface = object : DownloadManagerInterface {

        override fun updateAkeyToDelete() {
            if (null == mAdapter) return

            // Both totals are reset and rebuilt from the whole list, so repeated calls never add
            // up. For example, two ticked items of 1024 and 2048 bytes give a checkedNum of 2 and
            // a checkedSize of 3072.
            checkedNum = 0
            var checkedSize = 0L
            val dataList = mAdapter!!.videos
            dataList.forEachIndexed { _, infoBean ->
                if (infoBean.isChecked) {
                    checkedNum += 1
                    checkedSize += infoBean.getPackSize()
                }
            }
            checkedSizeText = SdUtil.getFormatSize(checkedSize.toDouble())
            (requireView().findViewById<AutoTextView>(R.id.tv_delete)).text =
                "一键清理(${checkedNum}个，$checkedSizeText)"
            // The bar is shown while at least one item is ticked and hidden when none are.
            moveDeleteView(if (checkedNum != 0) true else false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_video_manager)
        initializationData()
    }

    /**
     * No presenter is used; the fragment calls VideoOlPao directly.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    /**
     * 删除选中的视频缓存
     */
    private fun deleteSonPackageFile() {
        // The dialog cannot be cancelled, so it blocks the screen until the posted block below
        // dismisses and clears it.
        progressDialog = CustomDialog(context!!)
        progressDialog?.setCancelable(false)
        progressDialog?.show()

        val run = Runnable {
            // moveDeleteView posts its work to the handler, so it can be called from this worker
            // thread.
            moveDeleteView(false)

            val deleteSonList = mutableListOf<VideoCacheBean>()

            mAdapter?.videos?.forEach { infoBean ->
                if (infoBean.isChecked) {
                    deleteSonList.add(infoBean)
                    SdUtil.deleteFolderFile("", true)
                }
            }

            //删除
            VideoOlPao.deleteVideoCache(deleteSonList)

            // The list reload and dialog dismissal touch views, so they are posted back to the
            // handler's thread.
            handler.post {
                initPackList()
                progressDialog?.dismiss()
                progressDialog = null
            }

        }

        Thread(run).start()

    }

    /**
     * view的动画
     */
    private fun moveDeleteView(bool: Boolean) {
        handler.post {
            val holderFrame = holderFrame
            // Any earlier animation is reversed before a new one is built. The new animation
            // starts from the bar's current translationY, so an interrupted slide continues from
            // where the bar is.
            if (null != valueAnimator) {
                valueAnimator?.reverse()
            }

            var lastTransY = 0f
            if (bool) {
                // Showing moves the bar up by its own height; a height of 120 gives a target of
                // -120. Hiding targets 0.
                val height = holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).height
                lastTransY = -height.toFloat()
            }

            valueAnimator = ValueAnimator.ofFloat(holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).translationY, lastTransY)
            valueAnimator?.addUpdateListener { animator ->
                val valueY = animator.animatedValue as Float
                holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).translationY = valueY
            }
            valueAnimator?.duration = 300
            valueAnimator?.start()
        }
    }

    /**
     * 获取时间
     */
    fun getTime(time: Long): String {
        var show = ""
        // A time of zero or less means the video has never been used.
        if (time <= 0) {
            show = "未使用过"
        } else {
            // A gap of 1 reads as yesterday, a larger gap reads as N days ago (3 gives "3天前使用"),
            // and 0 or a negative gap reads as today.
            val days = DateUtil.getGapCount(Date(time), Date())
            if (days == 1) {
                show = "昨天使用"
            } else if (days > 0) {
                show = "${days}天前使用"
            } else {
                show = "今天使用"
            }
        }
        return show
    }

    /**
     * 设置列表
     */
    fun initPackList() {
        // A null result from VideoOlPao is treated as an empty list.
        val videoList = VideoOlPao.getVideoCacheList() ?: mutableListOf()
        // Sorting by ascending useTime puts never-used (0) and least recently used videos first.
        videoList.sortWith(Comparator { p0, p1 ->
            p0.useTime.compareTo(p1.useTime)
        })
        var useSize = 0L

        videoList.forEachIndexed { _, infoBean ->
            useSize += infoBean.packSize
            infoBean.describe = "大小: ${SdUtil.getFormatSize(infoBean.packSize.toDouble())} ${getTime(infoBean.useTime)}"
        }

        val holderFrame = holderFrame
        // An empty list hides both the list and the delete bar and shows the no-data view instead.
        if (videoList.size == 0) {
            holderFrame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.GONE
            holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.GONE
            holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.VISIBLE
        } else {
            holderFrame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.VISIBLE
            holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.VISIBLE
            holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.GONE
        }

        mAdapter?.replaceVideos(videoList)

        mAdapter?.usedSpace = SdUtil.getFormatSize(useSize.toDouble())
        mAdapter?.freeSpace = SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte().toDouble())
    }

    override fun initViews() {
        val holderFrame = holderFrame
        val dataList = mutableListOf<VideoCacheBean>()
        // The adapter starts out empty; initPackList at the end of this method fills it.
        mAdapter = VideoCacheAdapter(holderFrame.context, dataList, dmInterface)

        holderFrame.findViewById<RecyclerView>(R.id.recy_view).layoutManager = LinearLayoutManager(holderFrame.context)
        holderFrame.findViewById<RecyclerView>(R.id.recy_view).adapter = mAdapter
        // The empty listener makes the bar clickable, so taps on it are consumed and do not reach
        // the list beneath.
        holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).setOnClickListener {}
        holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_delete).setOnClickListener {

            if (CommonUtil.isFastClick()) {
                return@setOnClickListener
            }

            // Nothing is ticked, so there is nothing to confirm.
            if (checkedNum <= 0) return@setOnClickListener

            // The dialog shows the count and size from the last callback run.
            val confirmDialog = DownloadManagerDialog(holderFrame.context, checkedNum.toString(), checkedSizeText)
            confirmDialog.confirmListener = View.OnClickListener {
                deleteSonPackageFile()
            }
            confirmDialog.cancelListener = View.OnClickListener {

            }
            confirmDialog.show()

        }
        initPackList()
    }

    companion object {
        fun newInstance(): VideoManagerFragment {
            return VideoManagerFragment()
        }
    }

}

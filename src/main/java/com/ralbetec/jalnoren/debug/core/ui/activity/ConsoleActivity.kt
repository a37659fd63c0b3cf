/*
 * Builds a debug console screen from the debug system's registered widgets, app parameters, log
 * categories and pages. onCreate inflates the layout and then initView fills four lists in a fixed
 * order: widgets, app info, log categories and pages. Tapping a log category opens
 * GeneralLogActivity for that category's type. Tapping a page either shows its view in the
 * right-hand drawer or starts PageActivity with the tapped position. The widgets and logModels
 * lists are owned by the activity and handed to their adapters.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.adapter.WidgetAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BasePageData
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.bean.LogModelBean
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager
import com.ralbetec.jalnoren.debug.core.page.EditAndButtonPageData
import com.ralbetec.jalnoren.debug.core.page.WidgetGroupData

class ConsoleActivity : AppCompatActivity() {
    /**
     * Filled once in initWidgets with the entries from debugSystemControl, and then used as the
     * WidgetAdapter's data.
     */
    var widgets: MutableList<BaseWidget> = mutableListOf()
    var widgetAdapter: WidgetAdapter? = null

    var logAdapter: BaseAdapter<LogModelBean>? = null
    /**
     * Rebuilt from scratch by updateLogModelData, so its first entry is always the summed summary
     * followed by one entry per category.
     */
    var logModels:MutableList<LogModelBean> = mutableListOf()
    var funAdapter: BaseAdapter<BasePageData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debugsystem_activity_console)
        // Must run after setContentView, because each init step looks up its views by id in the
        // inflated layout.
        initView()
    }

    private fun initView() {
        initWidgets()
        initAppInfo()
        initLogRv()
        initFunRv()
    }

    private fun initWidgets() {
        val widgetRv: RecyclerView = findViewById(R.id.rv_widgets)
        widgetRv.layoutManager = LinearLayoutManager(this)

        // The entries are copied into this activity's own list, and that list is what the adapter
        // receives.
        widgets.addAll(DebugSystemHelper.debugSystemControl.widgets)
        widgetAdapter = WidgetAdapter(this, widgets).apply {
            widgetRv.adapter = this
        }
    }

    private fun initAppInfo() {
        findViewById<LinearLayout>(R.id.lin_net).setOnClickListener {
            this.startActivity(Intent(this, NetworkActivity::class.java))
        }
        val tvNetNum = findViewById<TextView>(R.id.tv_net_num)
        // The count is set only here, so it shows the number of network logs at the moment the
        // screen is built.
        tvNetNum.text = DebugNetworkManager.logs.size.toString()


        val infos = mutableListOf<String>()
        infos.add("应用包名:${DebugSystemHelper.getCustomParams().packageName}")
        infos.add("应用渠道:${DebugSystemHelper.getCustomParams().channel}")
        infos.add("应用版本:${DebugSystemHelper.getCustomParams().versionName}")
        val rvInfo: RecyclerView = findViewById(R.id.rv_info)
        rvInfo.layoutManager = LinearLayoutManager(this)
        rvInfo.adapter = object : BaseAdapter<String>(R.layout.debugsystem_item_info, infos) {
            override fun convert(holder: BaseViewHolder, item: String) {
                val tvMsg = holder.getView<TextView>(R.id.tv_msg)
                tvMsg.text = item
            }

        }
    }


    private fun initLogRv() {
        var linearLayoutManager = LinearLayoutManager(this)
        // The orientation is horizontal, so log categories scroll sideways as a strip.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        var rvLogs =findViewById<RecyclerView>(R.id.rv_logs)
        rvLogs.layoutManager = linearLayoutManager

        logAdapter = object : BaseAdapter<LogModelBean>(R.layout.debugsystem_item_console_log) {
            override fun convert(holder: BaseViewHolder, item: LogModelBean) {
                holder.convertView.findViewById<TextView>(R.id.tv_title).text = item.name
                holder.convertView.findViewById<TextView>(R.id.tv_all_num).text = item.allNum.toString()
            }

        }
        // The listener is typed Any, so the item is type-checked before its type field is read.
        logAdapter?.setItemDataClickListner(object : BaseAdapter.OnRecyclerViewItemDataClickListener<Any> {
            override fun onItemClick(data: Any, position: Int) {
                if (data is LogModelBean) {
                    GeneralLogActivity.toActivity(this@ConsoleActivity, data.type)
                }
            }
        })
        rvLogs.adapter = logAdapter

        // This runs after the adapter is assigned, so setData reaches it; if it ran earlier,
        // logAdapter would be null and the update would be skipped.
        updateLogModelData()
    }

    private fun initFunRv() {
        // Six spans in a vertical staggered grid, so page tiles fill rows of up to six.
        var layoutManagerFuns = StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL)
        var rvFuns = findViewById<RecyclerView>(R.id.rv_funs)
        rvFuns.layoutManager = layoutManagerFuns

        // The click position is the index into this list, and that index is what the else branch
        // passes to PageActivity.
        var dataFuns = DebugSystemHelper.debugPageControl.getPageList()
        funAdapter = object : BaseAdapter<BasePageData>(R.layout.debugsystem_item_console_fun, dataFuns) {
            override fun convert(holder: BaseViewHolder, item: BasePageData) {
                holder.convertView.findViewById<TextView>(R.id.tv_title).text = item.getTitle()
            }

        }
        funAdapter?.setItemDataClickListner(object : BaseAdapter.OnRecyclerViewItemDataClickListener<Any> {
            override fun onItemClick(data: Any, position: Int) {
                // Widget pages open in the side drawer, all other pages in their own activity
                if (data is WidgetGroupData) {
                    var view = data.createView(this@ConsoleActivity)
                    // The drawer container is cleared first, so only the most recently tapped
                    // page's view is shown.
                    findViewById<LinearLayout>(R.id.layout_widgets).removeAllViews()
                    findViewById<LinearLayout>(R.id.layout_widgets).addView(view)
                    findViewById<DrawerLayout>(R.id.drawer).openDrawer(Gravity.RIGHT)
                } else if (data is EditAndButtonPageData) {
                    var view = data.createView(this@ConsoleActivity)
                    findViewById<LinearLayout>(R.id.layout_widgets).removeAllViews()
                    findViewById<LinearLayout>(R.id.layout_widgets).addView(view)
                    findViewById<DrawerLayout>(R.id.drawer).openDrawer(Gravity.RIGHT)
                } else {
                    // Any page that is neither a WidgetGroupData nor an EditAndButtonPageData gets
                    // its own activity, identified only by its list position.
                    PageActivity.toActivity(this@ConsoleActivity, position)
                }
            }
        })
        rvFuns.adapter = funAdapter
    }

    /**
     * For example, two categories with allNum 3 and 5 and unreadNum 1 and 0 give a summary entry
     * of 8 and 1, so the list has three entries.
     */
    private fun updateLogModelData() {
        logModels.clear()
        var logModelMap = DebugSystemHelper.debugLogControl.getLogModelMap()
        var allNum = 0
        var unreadNum = 0
        for ((k, v) in logModelMap) {
            allNum += v.allNum
            unreadNum += v.unreadNum
        }
        // The summary is built with type 100 and is placed ahead of the categories, so it is
        // always the first item in the strip.
        logModels.add(LogModelBean(100, "所有日志", allNum, unreadNum))
        logModels.addAll(logModelMap.values)
        logAdapter?.setData(logModels)
    }

}

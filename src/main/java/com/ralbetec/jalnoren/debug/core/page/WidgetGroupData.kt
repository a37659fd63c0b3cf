/*
 * Holds a titled group of widgets and builds its view. createView inflates the group layout, sets
 * the title, and binds the widget list to a single-column RecyclerView through WidgetAdapter. An
 * optional width in dp replaces the inner layout's width; 0 keeps the width from the layout XML.
 */
package com.ralbetec.jalnoren.debug.core.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.adapter.WidgetAdapter
import com.ralbetec.jalnoren.debug.core.base.BasePageData

/**
 * 控件组数据
 */
class WidgetGroupData(title: String) : BasePageData(title) {
    private var widgets: MutableList<BaseWidget> = mutableListOf()
    private var width = 0

    fun getWidgets(): MutableList<BaseWidget> {
        return widgets
    }

    fun setWidgets(widgets: MutableList<BaseWidget>) {
        this.widgets = widgets
    }

    fun getWidth(): Int {
        return width
    }

    fun setWidth(width: Int) {
        this.width = width
    }


    /**
     * 控件组提供默认的View创建实现方法
     * 布局： debugsystem_item_widget_group.xml
     * 内容有： 标题和控件列表
     */
    override fun createView(context: Context): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.debugsystem_item_widget_group, null, false)
        // A width of 0 keeps the XML width; any other value is taken as dp.
        if (width != 0) {
            val layout: LinearLayout = view.findViewById(R.id.lay)
            val layoutParams: ViewGroup.LayoutParams = layout.layoutParams
            // The params object is edited in place before the view is attached to any parent.
            layoutParams.width = dip2Px(view.context, width)
        }
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = title

        if (widgets != null) {
            val rvWidgets = view.findViewById<View>(R.id.rv_widgets) as RecyclerView
            // One span in a vertical staggered grid lays the widgets out as a single column.
            rvWidgets.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            val adapter = WidgetAdapter(context, widgets)
            rvWidgets.adapter = adapter
        }

        return view
    }

    fun addWidget(widget: BaseWidget) {
        widgets.add(widget)
    }

    private fun dip2Px(context: Context, dip: Int): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (dip * scale + 0.5f).toInt()
    }
}

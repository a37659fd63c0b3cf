/*
 * Holds an ordered list of widget groups for a titled page. addWidgetGroup returns the page so
 * calls can be chained, while createWidgetGroup appends a new named group and returns that group.
 */
package com.ralbetec.jalnoren.debug.core.page

import com.ralbetec.jalnoren.debug.core.base.BasePageData

/**
 * 控件数据页面
 */
class WidgetPageData(title: String) : BasePageData(title) {
    private var groups: MutableList<WidgetGroupData> = mutableListOf()

    /**
     * The list is exposed as read-only, but it is still the same mutable backing list.
     */
    fun getGroups(): List<WidgetGroupData> {
        return groups
    }

    fun setGroups(groups: MutableList<WidgetGroupData>) {
        this.groups = groups
    }

    fun addWidgetGroup(widgetGroup: WidgetGroupData): WidgetPageData {
        groups.add(widgetGroup)
        return this
    }

    /**
     * 按照控件组名称，创建控件组
     *
     * @param name 控件组名称
     * @return WidgetGroupData 返回创建的组对象
     */
    fun createWidgetGroup(name: String): WidgetGroupData {
        val widgetGroupData = WidgetGroupData(name)
        addWidgetGroup(widgetGroupData)
        return widgetGroupData
    }

}

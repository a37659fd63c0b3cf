/*
 * Keeps a registry of debug pages keyed by name and returns fluent builders that register their
 * page as soon as they are created. Fragment and edit-and-button pages always replace any entry
 * under the same name. Widget pages and standalone widget groups reuse an existing entry of the
 * matching type. Each builder's init block puts its backing data object into the shared map. Later
 * builder calls change that same stored object, so the page appears in the list before any content
 * is added.
 */
package com.ralbetec.jalnoren.debug.core.manager

import androidx.fragment.app.Fragment

import com.ralbetec.jalnoren.debug.base.control.IDebugPageControl
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugEditAndButtonPageListener
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.core.base.BasePageData
import com.ralbetec.jalnoren.debug.core.page.EditAndButtonPageData
import com.ralbetec.jalnoren.debug.core.page.FragmentPageData
import com.ralbetec.jalnoren.debug.core.page.WidgetGroupData
import com.ralbetec.jalnoren.debug.core.page.WidgetPageData

class DebugPageControl : IDebugPageControl {
    /**
     * mutableMapOf keeps insertion order, so a replaced key keeps its original position in the
     * page list.
     */
    private var pageGroupList: MutableMap<String, BasePageData> = mutableMapOf()

    fun init() {
        DebugAppInfoManager.initDefaultPage()
    }

    fun getPageList(): List<BasePageData> {
        // Returns a new list, so callers cannot change the registry through it.
        return ArrayList(pageGroupList.values)
    }

    /**
     * Returns any page type, or null for an unknown name, so callers must check the type
     * themselves.
     */
    fun getWidgetPage(name: String): BasePageData? {
        return pageGroupList[name]
    }

    override fun createDebugFragmentPage(name: String, fragment: Fragment) {
        pageGroupList[name] = FragmentPageData(name, fragment)
    }

    override fun createDebugWidgetPage(name: String): IDebugWidgetPage {
        return buildDebugWidgetPage(name)
    }

    override fun createDebugWidgetGroup(name: String): IDebugWidgetGroup {
        return buildDebugWidgetGroup(name)
    }

    override fun createDebugWidgetGroup(name: String, width: Int): IDebugWidgetGroup {
        return buildDebugWidgetGroup(name, width)
    }

    override fun createDebugEditAndButtonPage(name: String): IEditAndButtonPage {
        return object : IEditAndButtonPage {

            /**
             * Registered in init, so the page is listed even if no setter is ever called.
             */
            var page: EditAndButtonPageData = EditAndButtonPageData(name)

            init {
                pageGroupList[name] = page
            }

            override fun setEditTexts(vararg editTextHints: String): IEditAndButtonPage {
                page.setEditTexts(*editTextHints)
                return this
            }

            override fun setButtons(vararg buttonNames: String): IEditAndButtonPage {
                page.setButtons(*buttonNames)
                return this
            }

            override fun setListener(listener: IDebugEditAndButtonPageListener?): IEditAndButtonPage {
                page.setListener(listener)
                return this
            }

            override fun setEnableLog(isEnable: Boolean): IEditAndButtonPage {
                page.setEnableLog(isEnable)
                return this
            }

            override fun addLog(log: String?): IEditAndButtonPage {
                // Does nothing while logContorl is null.
                page.logContorl?.addLog(log)
                return this
            }
        }
    }

    private fun buildDebugWidgetPage(name: String): IDebugWidgetPage {
        return object : IDebugWidgetPage {
            // Reuse an already registered widget page of the same name
            var widgetPage: WidgetPageData = getWidgetPage(name).let {
                // If another page type holds this name (for example, a fragment page called
                // "Net"), a fresh WidgetPageData is built and the put in init overwrites that
                // entry.
                if (it is WidgetPageData) {
                    it
                } else {
                    WidgetPageData(name)
                }
            }

            init {
                pageGroupList[widgetPage.getTitle()] = widgetPage
            }

            /**
             * Stays null until a group is created, so widgets added before the first
             * createDebugWidgetGroup call are dropped.
             */
            var widgetGroup: WidgetGroupData? = null

            override fun createDebugWidgetGroup(name: String): IDebugWidgetPage {
                // A width of 0 is passed when none is given.
                createDebugWidgetGroup(name, 0)
                return this
            }

            override fun createDebugWidgetGroup(name: String, width: Int): IDebugWidgetPage {
                val widgetGroupData = WidgetGroupData(name)
                widgetGroupData.setWidth(width)
                widgetPage.addWidgetGroup(widgetGroupData)
                // Later addWidget calls go to this newest group. Earlier groups stay on the page
                // but receive no more widgets.
                widgetGroup = widgetGroupData
                return this
            }

            override fun addWidget(widget: BaseWidget): IDebugWidgetPage {
                widgetGroup?.addWidget(widget)
                return this
            }
        }
    }

    private fun buildDebugWidgetGroup(name: String, width: Int = 0): IDebugWidgetGroup {
        return object : IDebugWidgetGroup {
            /**
             * This initial value is always replaced in init.
             */
            var widgetGroup = WidgetGroupData(name)

            init {
                widgetGroup = getWidgetPage(name).let {
                    if (it is WidgetGroupData) {
                        it
                    } else {
                        // The width is applied only to a newly built group. A reused group keeps
                        // its earlier width and ignores the one passed here.
                        WidgetGroupData(name).apply {
                            this.setWidth(width)
                        }
                    }
                }
                pageGroupList[widgetGroup.getTitle()] = widgetGroup
            }

            override fun addWidget(widget: BaseWidget): IDebugWidgetGroup {
                widgetGroup.addWidget(widget)
                return this
            }
        }
    }
}

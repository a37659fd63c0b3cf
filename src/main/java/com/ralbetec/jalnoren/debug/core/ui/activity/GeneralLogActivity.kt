/*
 * Lists the logs held by DebugSystemHelper.debugLogControl, filtered by a TagGroup of log-type
 * tags plus any keyword tags the user appends. onCreate reads the requested type, builds the
 * adapter, fills the tag group from getLogModelMap and then runs updateData. Every later tag
 * append, delete or click reruns updateData, which rebuilds the shown list through isFilterTag.
 * Tapping a row opens ContentActivity with that entry's time, text and tags.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean
import com.ralbetec.jalnoren.debug.core.manager.TagManager
import com.ralbetec.jalnoren.debug.core.view.TagGroup
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class GeneralLogActivity : AppCompatActivity() {
    var adapter: BaseAdapter<GeneralLogBean>? = null
    /**
     * Shared by the row binder and the click handler, so both show the same millisecond timestamp.
     */
    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)
    /**
     * With the default 100, initTag leaves every type tag checked.
     */
    var logType: Int = 100
    var list: MutableList<GeneralLogBean> = ArrayList()
    /**
     * Holds only the type tags built in initTag, and isFilterTag compares its size against the
     * group's current tag count.
     */
    var logTypes: MutableList<TagGroup.TagData> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debugsystem_activity_general_log)
        initData()
        initRecyclerView()
        initTag()
        updateData()
    }

    private fun initData() {
        logType = intent.getIntExtra(LOG_TYPE_KEY, 100)
    }

    private fun initTag() {

        for ((key, logModel) in DebugSystemHelper.debugLogControl.getLogModelMap()) {
            // A tag starts checked when logType is 100 or equals this map key, so logType 3 checks
            // only the tag for key 3.
            val bool = logType == 100 || key == logType
            val data = TagGroup.TagData.createTagData(
                logModel.type,
                bool,
                logModel.name,
                true
            )
            logTypes.add(data)
        }
        findViewById<TagGroup>(R.id.view_log_tag).setTags(logTypes)

        findViewById<TagGroup>(R.id.view_log_tag)
            .setOnTagChangeListener(object : TagGroup.OnTagChangeListener {
                override fun onDelete(tagGroup: TagGroup?, tag: String?) {
                    updateData()
                }

                override fun onAppend(tagGroup: TagGroup?, tag: String?) {
                    updateData()
                }
            })
        findViewById<TagGroup>(R.id.view_log_tag)
            .setOnTagClickListener(object : TagGroup.OnTagClickListener {
                override fun onTagClick(isChecked: Boolean, tag: String?) {
                    updateData()

                }
            })
    }

    private fun initRecyclerView() {
        adapter = object : BaseAdapter<GeneralLogBean>(R.layout.debugsystem_item_list, null) {
            override fun convert(holder: BaseViewHolder, item: GeneralLogBean) {
                TagManager.initKeyword(holder.getView(R.id.tv_msg) as TextView, item.log!!)

                val rv = holder.getView(R.id.rv_tag) as RecyclerView
                var tags = ArrayList<String>()
                // The formatted time is always the first chip, and the entry's own tags follow it
                // when present.
                tags.add(sdf.format(Date(item.time)))
                item.tags?.let {
                    tags.addAll(it)
                }
                TagManager.initTagRv(rv, null, *tags.toTypedArray())
            }

        }

        adapter?.let {
            it.setItemDataClickListner(object :
                BaseAdapter.OnRecyclerViewItemDataClickListener<GeneralLogBean> {
                override fun onItemClick(data: GeneralLogBean?, position: Int) {
                    val logBean = data as GeneralLogBean
                    var content = ArrayList<String>()
                    content.add(sdf.format(Date(logBean.time)))
                    logBean.log?.let { log ->
                        content.add(log)
                    }
                    logBean.tags?.let { tags ->
                        content.addAll(tags)
                    }
                    ContentActivity.toActivity(this@GeneralLogActivity, content.toTypedArray())

                }
            })
        }
        val linearLayoutManager = LinearLayoutManager(this)
        // The list is laid out from its end, so the last entries are in view when the screen
        // opens.
        linearLayoutManager.stackFromEnd = true
        findViewById<RecyclerView>(R.id.rv_log).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_log).adapter = adapter
    }

    private fun updateData() {
        try {
            // The same list object is cleared and refilled on each call before it goes to the
            // adapter.
            list.clear()
            for (data in DebugSystemHelper.debugLogControl.getLogs()) {
                val logBean = data

                if (!isFilterTag(logBean)) {
                    list.add(logBean)
                }
            }
            adapter?.setData(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Returns true when the log is hidden by the currently checked tags
    private fun isFilterTag(logBean: GeneralLogBean): Boolean {
        // True when the group holds more tags than initTag added, meaning keyword tags were
        // appended. A type match alone then no longer shows a log.
        var isMatchingTypes = findViewById<TagGroup>(R.id.view_log_tag).tagDatas.size >
                logTypes.size
        var hasType = false
        // Checked tags are read in order. A keyword only counts after an earlier checked type tag
        // has matched the log's type, and a checked keyword met before that hides the log at once.
        for (tag in findViewById<TagGroup>(R.id.view_log_tag).tagDatas) {
            if (tag.isChecked) {
                if (tag.isMatchingType) {
                    if (logBean.type == tag.id) {
                        // Example: type tags 1 and 2 are checked and no keywords exist. For a
                        // type-2 log, tag 1 misses, tag 2 matches, and the log is shown.
                        if (!isMatchingTypes) {
                            return false
                        } else {
                            hasType = true
                        }
                    }
                } else if (hasType) {
                    // With the keyword "err" appended, a type-1 log is shown only if "err" occurs
                    // in one of its tags or its text. Otherwise the loop ends and the log is
                    // hidden.
                    if (logBean.tags != null) {
                        for (i in logBean.tags!!.indices) {
                            if (logBean.tags!![i].contains(tag.tag)) {
                                return false
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(logBean.log) && logBean.log!!.contains(tag.tag)) {
                        return false
                    }
                } else {
                    return true
                }
            }
        }
        // This is reached when no checked tag lets the log through, including when nothing is
        // checked.
        return true
    }

    companion object {
        private const val LOG_TYPE_KEY = "LOG_TYPE_KEY"
        /**
         * Pass the type to preselect, or 100 to start with all types checked.
         */
        fun toActivity(activity: Activity, logType: Int) {
            val intent = Intent(activity, GeneralLogActivity::class.java)
            intent.putExtra(LOG_TYPE_KEY, logType)
            activity.startActivity(intent)

        }
    }
}

/*
 * Helpers for the debug console's tag and log views. They merge tag arrays, fill a horizontal tag
 * list, and highlight a search keyword. They also filter entries by keyword, turn stack traces
 * into strings, and map log priorities to letters. `mKeyWord` is shared state: `initKeyword` and
 * the adapter that `initTagRv` builds read whatever was set there last.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import java.util.Arrays
import java.util.Locale

object TagManager {
    /**
     * The result holds `first` followed by `second`, and a null `second` counts as empty. For
     * example, `second=["c"]` with `first "a","b"` gives `["a","b","c"]`.
     */
    fun mergeTag(second: Array<String>?, vararg first: String?): Array<String?> {
        val first1 = second ?: arrayOfNulls<String>(0)
        val sec = Arrays.copyOf(first, first.size + first1.size)
        System.arraycopy(first1, 0, sec, first.size, first1.size)
        return sec
    }

    fun showStackTrace(
        drawerLayout: DrawerLayout?,
        rvStackTrace: RecyclerView?,
        stackTraceElements: Array<StackTraceElement?>?
    ) {
    }

    @JvmStatic
    fun initTagRv(
        rv: RecyclerView,
        listener: BaseAdapter.OnRecyclerViewItemDataClickListener<String?>?,
        vararg tag: String?
    ) {
        val list: List<String?> = listOf(*tag)
        var baseAdapter: BaseAdapter<String?>? = null
        // The adapter is cached in the view's tag. The first call builds it with a horizontal
        // layout and the click listener. Later calls only replace the data, so a different
        // listener passed later is ignored.
        if (rv.tag != null && rv.tag is BaseAdapter<*>) {
            baseAdapter = rv.tag as BaseAdapter<String?>
        }
        //第一次，初始化适配器
        if (baseAdapter == null) {
            baseAdapter = object : BaseAdapter<String?>(R.layout.debugsystem_item_tag, list) {
                override fun convert(holder: BaseViewHolder, item: String?) {
                    val tvContent = holder.getView(R.id.tv_tag) as TextView
                    initKeyword(tvContent, item)
                }
            }
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            rv.adapter = baseAdapter
            rv.tag = baseAdapter

            baseAdapter.setItemDataClickListner(listener)
        } else {
            //后续，刷新适配器
            baseAdapter.setData(list)
        }
    }

    /**
     * Empty or null turns highlighting off, and `initKeyword` then shows the text unchanged.
     */
    var mKeyWord: String? = null

    // Highlights the current keyword inside the content in red
    @JvmStatic
    fun initKeyword(tvContent: TextView, content: String?) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(mKeyWord)) {
            tvContent.setText(content)
            return
        }
        //忽略大小写
        if (!content!!.lowercase(Locale.getDefault())
                .contains(mKeyWord!!.lowercase(Locale.getDefault()))
        ) {
            tvContent.setText(content)
            return
        }
        // Only the first case-insensitive match is highlighted. Each piece is HTML-escaped so that
        // markup inside the content shows as text.
        val indexOf = content.indexOf(mKeyWord!!, ignoreCase = true)
        if (indexOf == -1) {
            return
        }
        val mKeyWord1 = mKeyWord
        val mKeyWord2 = mKeyWord
        // For example, content "NetError" with keyword "err" gives index 3. That renders "Net",
        // then a red "Err", then "or". The red span is assumed to be as long as the keyword.
        tvContent.text = Html.fromHtml(
            TextUtils.htmlEncode(content.substring(0, indexOf)) + "<font color=#FF0000>" +
                    TextUtils.htmlEncode(content.substring(indexOf, indexOf + mKeyWord1!!.length)) + "</font>" +
                    TextUtils.htmlEncode(content.substring(indexOf + mKeyWord2!!.length))
        )
    }

    fun transformStackTrace(stackTraceElements: Array<StackTraceElement>?): Array<String?>? {
        // A null or empty array returns null rather than an empty array. Otherwise each element is
        // turned into text with `toString` at the same index.
        if (!stackTraceElements.isNullOrEmpty()) {
            val stackTraceArray = arrayOfNulls<String>(stackTraceElements.size)
            val length = stackTraceArray.size
            for (i in 0 until length) {
                val temp = stackTraceElements[i]
                stackTraceArray[i] = temp.toString()
            }
            return stackTraceArray
        } else {
            return null
        }
    }

    /**
     * `msg[0]` is the keyword and the remaining values are the fields to search. An empty keyword
     * matches everything. For example, ("err", "tag", "NetError") returns true. With no arguments
     * at all, reading `msg[0]` throws, the exception is caught, and the result is false.
     */
    fun isContains(vararg msg: String?): Boolean {
        try {
            val keyword = msg[0]
            if (TextUtils.isEmpty(keyword)) {
                return true
            }
            for (i in 1 until msg.size) {
                if (!TextUtils.isEmpty(msg[i])
                    && msg[i]!!.lowercase(Locale.getDefault())
                        .contains(keyword!!.lowercase(Locale.getDefault()))
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Maps Android `Log` priorities to one letter. `VERBOSE` and any unknown value fall back to
     * "v".
     */
    fun getLogType(type: Int): String {
        var callLevelName = "v"
        when (type) {
            Log.DEBUG -> callLevelName = "d"
            Log.INFO -> callLevelName = "i"
            Log.WARN -> callLevelName = "w"
            Log.ERROR -> callLevelName = "e"
            Log.ASSERT -> callLevelName = "a"
        }
        return callLevelName
    }
}

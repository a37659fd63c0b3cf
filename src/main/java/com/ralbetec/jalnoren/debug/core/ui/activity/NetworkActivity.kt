/*
 * Lists the recorded HTTP calls from DebugNetworkManager.logs and opens a detail page for the one
 * tapped. onCreate sets the layout, then initView builds the adapter and list, then updateData
 * hands the logs to the adapter. A tap sends the HttpGroup to showHttpInfo, which flattens it into
 * labelled strings for ContentActivity. The shared sdf formats timestamps in both places, and a
 * zero time or duration is shown as not yet known.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager
import com.ralbetec.jalnoren.debug.core.manager.TagManager
import com.ralbetec.jalnoren.debug.core.utils.Base64Utils
import com.ralbetec.jalnoren.debug.core.utils.StringUtil
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NetworkActivity : AppCompatActivity() {
    /**
     * Millisecond precision lets calls fired within the same second be told apart.
     */
    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)

    private var mAdapter: BaseAdapter<HttpGroup>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debugsystem_activity_network)
        initView()
        updateData()
    }

    private fun initView() {
        // convert binds one HttpGroup per row, looking up every view by id on each bind.
        mAdapter = object : BaseAdapter<HttpGroup>(R.layout.debugsystem_item_list, null) {
            override fun convert(holder: BaseViewHolder, item: HttpGroup) {
                val tvMsg = holder.getView(R.id.tv_msg) as TextView
                val linBg = holder.getView(R.id.lin_bg) as LinearLayout
                //根据不同的状态，改变字体色
                if (item.state == 1) {
                    // State 1 picks the success colour and 2 the error colour; any other value
                    // falls to the loading colour.
                    tvMsg.setTextColor(resources.getColor(R.color.color_http_load_success))
                } else if (item.state == 2) {
                    tvMsg.setTextColor(resources.getColor(R.color.color_http_load_error))
                } else {
                    tvMsg.setTextColor(resources.getColor(R.color.color_http_loading))
                }

                //显示url信息，并可关键字高亮
                val tvLeakInfo = holder.getView(R.id.tv_msg) as TextView
                TagManager.initKeyword(tvLeakInfo, item.url)

                //显示耗时、开始和结束时间
                val time = if (item.timeConsuming == 0L) "加载中" else "耗时" + item.timeConsuming + "ms" //耗时
                // A timeConsuming of 0 shows the loading label, so a call that took 0 ms reads as
                // loading; zero start or end times show fixed placeholder labels instead.
                val startTime: String = if (item.startTime != 0L) {
                    sdf.format(Date(item.startTime))
                } else {
                    "开始时间"
                }
                val endTime: String = if (item.endTime != 0L) {
                    sdf.format(Date(item.endTime))
                } else {
                    "结束时间"
                }

                val rvTag = holder.getView(R.id.rv_tag) as RecyclerView
                // The row's tag list gets the method, duration, both times and the decoded request
                // parameters.
                TagManager.initTagRv(rvTag, null, item.method, time, startTime, endTime, StringUtil.decode(item.requestParameters))
            }

        }
        // The listener is typed on Any, so the tapped item is cast back to HttpGroup.
        mAdapter?.setItemDataClickListner(object : BaseAdapter.OnRecyclerViewItemDataClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                showHttpInfo(data as HttpGroup)
            }
        })
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setStackFromEnd(true) //设置之后会自动滚动到底部
        findViewById<RecyclerView>(R.id.rv_network).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_network).adapter = mAdapter
    }

    private fun updateData() {
        // Runs once from onCreate, so later log entries reach the list only through the shared
        // collection the adapter was given.
        mAdapter?.setData(DebugNetworkManager.logs)
    }

    /**
     * Builds the detail entries in a fixed order: url, parameters, response, raw headers, decoded
     * headers, times, duration, method, protocol, content type and length, then errors.
     */
    fun showHttpInfo(data: HttpGroup) {

        val time = if (data.timeConsuming == 0L) "加载中" else "耗时" + data.timeConsuming + "ms" //耗时
        val startTime: String = if (data.startTime != 0L) {
            sdf.format(Date(data.startTime))
        } else {
            "开始时间"
        }
        val endTime: String = if (data.endTime != 0L) {
            sdf.format(Date(data.endTime))
        } else {
            "结束时间"
        }

        val log: MutableList<String> = ArrayList()
        log.add("请求链接:" + data.url)
        log.add("请求参数:" + StringUtil.decode(data.requestParameters))
        log.add("请求结果:" + StringUtil.decode(data.responseContent))
        //显示加密请求头
        val sbHeaders = StringBuffer()
        sbHeaders.append("加密请求头:")
        // All headers go on separate lines under one label, so the whole map becomes a single
        // entry.
        for (key in data.headers.keys) {
            sbHeaders.append("\n" + key + ":" + data.headers[key])
        }
        log.add(sbHeaders.toString())

        //显示解密请求头
        val sbDecodeHeaders = StringBuffer()
        sbDecodeHeaders.append("解密请求头:")
        for (key in data.headers.keys) {
            var value = data.headers[key]
            // Only these two header names are Base64-decoded to UTF-8; every other header is
            // copied as is, so the two header sections differ only there.
            if (key == "CommonHeaderData" || key == "CommonHeaderInfo") {
                try {
                    val valueByte = Base64Utils.decode(value)
                    value = String(valueByte!!, Charset.forName("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    // value is reassigned only after a successful conversion, so on this exception
                    // the raw header value is shown.
                    e.printStackTrace()
                }
            }
            sbDecodeHeaders.append("\n$key:$value")
        }
        log.add(sbDecodeHeaders.toString())

        log.add("请求开始时间:$startTime")
        log.add("请求结束时间:$endTime")
        log.add(time)
        log.add("请求方式:" + data.method)
        log.add("请求协议:" + data.protocol)
        log.add("请求内容类型:" + data.contentType)
        log.add("请求内容长度:" + data.contentLength)

        //显示错误信息
        val sbError = StringBuffer()
        sbError.append("错误数据:")
        // With no errors the bare label is still added as its own entry.
        for (error in data.errors) {
            sbError.append("\n$error")
        }
        log.add(sbError.toString())
        ContentActivity.toActivity(this, log.toTypedArray())
    }
}

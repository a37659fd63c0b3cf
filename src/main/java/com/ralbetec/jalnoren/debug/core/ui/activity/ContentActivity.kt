/*
 * Shows a string array, passed in the "contents" intent extra, as a scrolling list with one row
 * per string. The companion toActivity is the way in and stores the array under that key. initView
 * reads it back, binds it to an adapter, and wires a floating button that turns the stored array
 * into a JSON array string with Gson and hands it to StringUtil.copy.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.utils.StringUtil

class ContentActivity : AppCompatActivity() {


    /**
     * Holds the array read from the intent and stays null when the extra is absent.
     */
    var data: Array<String>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.debugsystem_activity_content)

        initView()
    }

    fun initView() {
        // With no extra the whole block is skipped, so the list gets no adapter and the button
        // gets no handler.
        intent.getStringArrayExtra("contents")?.let {
            data = it
            val adapter =
                object : BaseAdapter<String>(R.layout.debugsystem_item_content, data!!.toMutableList()) {
                    override fun convert(holder: BaseViewHolder, item: String?) {
                        holder.setTvText(R.id.tv_msg, item)
                    }
                }
            adapter.setItemClickListner(object : BaseAdapter.OnRecyclerViewItemClickListener {
                override fun onItemClick(position: Int) {

                }
            })
            findViewById<RecyclerView>(R.id.rv_content).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_content).adapter = adapter

            findViewById<FloatingActionButton>(R.id.floatbutton).setOnClickListener {
                StringUtil.copy(this,Gson().toJson(data))
            }
        }
    }

    companion object{
        fun toActivity(activity: Activity, array: Array<String>) {
            val intent = Intent(activity, ContentActivity::class.java)
            val bundle = Bundle()
            // This key must match the one initView reads, or the new screen shows an empty list.
            bundle.putStringArray("contents", array)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }


}

/*
 * Shows a focusable popup that lists time strings in a vertical RecyclerView backed by
 * SelectTimeAdapter, and scrolls the list so the entry equal to selectTime is in view. The popup's
 * height is capped so it fits between the caller's bottom offset and the screen's smaller
 * dimension. After construction, callers attach a SelectTimeInterface, which is handed straight to
 * the adapter.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.SelectTimeAdapter
import com.jalnoren.plugin.parentcenter.interfaces.SelectTimeInterface
import com.jalnoren.plugin.parentcenter.util.CommonUtil

class TimeSelectPopupWindow(context: Context, timeList: MutableList<String>?, bottom: Int, selectTime: String): PopupWindow(context) {

    private val selectTimeAdapter: SelectTimeAdapter

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.pop_timeselect, null)
        val rv_list: RecyclerView = popupView.findViewById<View>(R.id.rv_list) as RecyclerView
        rv_list.layoutManager = LinearLayoutManager(context)
        selectTimeAdapter = SelectTimeAdapter(context, timeList, selectTime)
        rv_list.adapter = selectTimeAdapter
        // Scrolling needs both a list and a non-empty selection. The first exact match wins, and
        // if selectTime is not in the list the list stays at the top.
        if (null != timeList && !TextUtils.isEmpty(selectTime)) {
            val size = timeList.size
            for (i in 0 until size) {
                if (selectTime == timeList[i]) {
                    rv_list.scrollToPosition(i)
                    break
                }
            }
        }
        contentView = popupView
        width = (260 * App.getPhoneConf().unitSize).toInt()
        // Height is the smaller of two values: the space left (smaller screen dimension minus
        // bottom minus 70) and 363 scaled units. For example, with unitSize 1, a smaller dimension
        // of 1080 and bottom 800, wdH is 210, so the height is 210.
        val wdH = CommonUtil.getMinScreenSize() - bottom - 70
        if(wdH < (363 * App.getPhoneConf().unitSize).toInt()){
            setHeight(wdH)
        }else{
            setHeight((363 * App.getPhoneConf().unitSize).toInt())
        }
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the window dismiss the popup.
        isFocusable = true
        isTouchable = true
        val dw = ColorDrawable(ContextCompat.getColor(context, R.color.black100))
        isOutsideTouchable = true
        setBackgroundDrawable(dw)
    }

    /**
     * Only forwards to the adapter's setListener, so it can be called any time after construction.
     */
    fun setSelectTimeInterface(selectTimeInterface: SelectTimeInterface) {
        selectTimeAdapter.setListener(selectTimeInterface)
    }

}

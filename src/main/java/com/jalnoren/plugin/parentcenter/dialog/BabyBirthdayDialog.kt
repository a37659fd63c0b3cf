/*
 * Builds a vertical layout of a DatePicker and a confirm button in init. Tapping confirm reports
 * the picked day through the listener, then dismisses the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import java.util.Calendar

/**
 * Picks the baby's birthday (no later than today), starting at the given one (seconds, 0 = today).
 */
class BabyBirthdayDialog(context: Context, birthday: Long) : Dialog(context) {

    interface BirthdaySelectListener {
        fun onBirthdaySelected(timeLong: Long, birthday: String, year: String, month: String, day: String)
    }

    private var listener: BirthdaySelectListener? = null
    val datePicker = DatePicker(context)

    init {
        val calendar = Calendar.getInstance()
        // A zero birthday leaves the calendar at now, so the picker opens on today.
        if (birthday != 0L) {
            calendar.timeInMillis = birthday * 1000
        }
        // maxDate is the moment of construction, so no day after today can be picked.
        datePicker.maxDate = System.currentTimeMillis()
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        val ok = Button(context).apply {
            text = "确定"
            setOnClickListener { select() }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(datePicker)
            addView(ok)
        })
    }

    fun setOnBirthdaySelectListener(listener: BirthdaySelectListener) {
        this.listener = listener
    }

    /**
     * clear() zeroes every field first, so timeInMillis is local midnight of the picked day, in
     * milliseconds rather than the seconds the dialog takes in. The month is 0-based and padded:
     * index 2 with day 5 gives "03" and "05". With no listener set the pick is dropped, but the
     * dialog still closes.
     */
    private fun select() {
        val calendar = Calendar.getInstance().apply {
            clear()
            set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
        }
        val year = datePicker.year.toString()
        val month = String.format("%02d", datePicker.month + 1)
        val day = String.format("%02d", datePicker.dayOfMonth)
        listener?.onBirthdaySelected(calendar.timeInMillis, "$year-$month-$day", year, month, day)
        dismiss()
    }
}

/*
 * Shows the load_dialog layout in a plain platform Dialog sized to its content. setTitle also
 * writes the title into the layout's label.
 */
package com.jalnoren.plugin.account.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.jalnoren.plugin.account.R

class LoadingDialog(context: Context) : Dialog(context, R.style.Common_Dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.load_dialog)
        val layoutParams = window?.attributes ?: throw NullPointerException()
        // The value -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
        layoutParams.width = -2
        layoutParams.height = -2
        window!!.attributes = layoutParams
        // Back can cancel the dialog, but taps outside cannot.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // If the label is not found, the safe call skips it and only the window title changes.
        val tv = findViewById<TextView?>(R.id.tv_load_dialog)
        tv?.text = title
    }
}

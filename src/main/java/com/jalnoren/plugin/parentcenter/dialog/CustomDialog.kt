/*
 * Shows a wrap-sized, undimmed dialog built from the load_dialog layout, whose tv_load_dialog text
 * follows setTitle; show and dismiss both hide the soft keyboard before calling through.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.ViewHelp

class CustomDialog(context: Context) : Dialog(context, R.style.Common_Dialog) {
    override fun dismiss() {
        ViewHelp.hideSoftInput(window?.decorView)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UIUtil.setForceDarkAllowedWithLowVersion(window)
        setContentView(R.layout.load_dialog)
        val window = window!!
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setAttributes(params)
        // A dim amount of zero leaves the screen behind the dialog unshaded.
        getWindow()!!.setDimAmount(0f) //dialog 后面的遮罩
        // Back can cancel the dialog, but taps outside it cannot.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // If tv_load_dialog is not found, only super.setTitle takes effect.
        val tv = findViewById<TextView>(R.id.tv_load_dialog)
        tv?.text = title
    }

    override fun show() {
        ViewHelp.hideSoftInput(window?.decorView)
        super.show()
    }

}

/*
 * One row per logged-in device. setData fills the name and the action label. For a remote device
 * it also wires a tap that asks the account manager for its offline-device dialog, passing the
 * current user's phone.
 */
package com.jalnoren.plugin.parentcenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jalnoren.plugin.account.manager.LyManager
import com.jalnoren.plugin.parentcenter.R
import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean
import com.ralbetec.jalnoren.account.core.manager.MamaleAccountManager
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * One device logged in to the LY account (written from AccountForLYFragment): its name, "本机" for
 * this device, and for another device the button that logs it out through the account's
 * offline-device dialog.
 */
class PhoneManagerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoLinearLayout(context, attrs) {

    init {
        // Inflates with this view as the parent, so the row's views become its children and
        // findViewById finds them.
        inflate(context, R.layout.pc_item_phone_manager, this)
    }

    fun setData(data: LyOnlineDeviceDataBean, isLocal: Boolean) {
        findViewById<TextView>(R.id.tv_device_name).text = data.device_name
        val action = findViewById<TextView>(R.id.tv_device_action)
        // The listener is set on every call, so a reused row drops the tap action from an earlier
        // binding; a local device gets none.
        action.text = if (isLocal) "本机" else "下线"
        action.setOnClickListener(if (isLocal) null else View.OnClickListener {
            // When no user info is available, an empty phone string is passed.
            MamaleAccountManager.get().getOfflineDeviceDialog(context, LyManager.getUserInfo()?.phone ?: "", data)
        })
    }
}

/*
 * Shared click handler that logs an analytics event and then opens parent verification with 9006,
 * the number HomeUpdateBabyInfoVerticalDialog.onActivityResult checks as its request code.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.view.View
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.umeng.UmengAnalytics

/**
 * 点击修改游戏时间时先进行家长验证
 */
object VerifyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "修改")
        VerifyPao.showVerify(
            2,
            9006,
            "家长中心"
        )
    }
}

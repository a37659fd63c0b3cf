/*
 * Keeps the show-or-hide state of the flow verification prompt for micro videos, both in memory
 * and in SpUtil storage. Two stored flags are read once when the object is first used, each
 * defaulting to true, and their setters write every change back to storage. isShowFlowVerify is
 * the in-memory answer that callers read. flowVerifySucceed recomputes it from the download-market
 * check and the stored flag, while flowVerifySettingComplete stores a new choice and applies it at
 * once.
 */
package com.jalnoren.managers

import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.SpUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 描述：微视频 流量验证逻辑
 */
object WeMediaFlowVerifyLogic {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Stored copy of the prompt choice; the setter keeps this field and storage in step.
     */
    private var spIsShowFlowVerify: Boolean = SpUtil.getBoolean(SP_KEY_IS_SHOW_FLOW_VERIFY, true)
        set(value) {
            // When PatchProxy reports the call as supported, the setter returns before touching
            // the field or storage.
            if (PatchProxy.proxy(
                    arrayOf<Any>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                    "setSpIsShowFlowVerify(boolean)", arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE
                ).isSupported
            ) return
            field = value
            SpUtil.putBoolean(SP_KEY_IS_SHOW_FLOW_VERIFY, value)
        }

    private const val SP_KEY_IS_SHOW_FLOW_VERIFY = "SP_KEY_IS_SHOW_FLOW_VERIFY"

    private const val SP_KEY_IS_SHOW_FLOW_REMIND_SETTING = "SP_KEY_IS_SHOW_FLOW_REMIND_SETTING"
    var isShowFlowVerifySetting: Boolean = SpUtil.getBoolean(
        SP_KEY_IS_SHOW_FLOW_REMIND_SETTING,
        true
    )
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                    "setShowFlowVerifySetting(boolean)", arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE
                ).isSupported
            ) return
            field = value
            SpUtil.putBoolean(SP_KEY_IS_SHOW_FLOW_REMIND_SETTING, value)
        }

    /**
     * 是否显示流量验证弹窗
     */
    var isShowFlowVerify = true

    /**
     * 流量验证成功
     */
    fun flowVerifySucceed() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false,
                "flowVerifySucceed()", arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) return
        // Example: if checkDownloadMarket returns true, the result is false whatever is stored;
        // otherwise it equals the stored flag, so a stored false keeps the prompt hidden.
        isShowFlowVerify = (!BusinessMarketUtil.checkDownloadMarket()) && spIsShowFlowVerify
    }

    /**
     * 流量监测设置完成，是否再次弹出验证
     */
    fun flowVerifySettingComplete(isShowFlowVerify: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(if (isShowFlowVerify) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                "flowVerifySettingComplete(boolean)", arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE
            ).isSupported
        ) return
        // Storing first means a later flowVerifySucceed reads the same value that this call sets
        // in memory.
        spIsShowFlowVerify = isShowFlowVerify
        //流量验证总设置
        this.isShowFlowVerify = isShowFlowVerify
    }

}

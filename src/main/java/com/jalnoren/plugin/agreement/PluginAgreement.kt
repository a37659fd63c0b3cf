/*
 * Sets up the privacy-agreement module. At construction it configures the agreement library with
 * app, screen and callback data, then enables user info according to whether the privacy agreement
 * was accepted. After SDK initialization it resets the library's Retrofit client and, outside
 * international builds, requests an agreement update. Configuration runs in the constructor, so it
 * comes before any afterSDKInit call on the instance.
 */
package com.jalnoren.plugin.agreement

import android.content.Context

import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.plugin.agreement.common.AgreementHelper
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.ExtendPermissonUtil
import com.jalnoren.utils.NotchScreenUtil
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.AgreementManagerImpl
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * Description：隐私协议
 */
class PluginAgreement(context: Context) : AppModule<Any>(context) {

    init {
        // Uses the context from BBHelper, not the constructor argument, which this local shadows.
        val context = BBHelper.getAppContext()
        initAgreement(context)
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        AgreementManagerImpl.setRetrofitClient(null)
        //国际版不更新隐私协议
        if (!ApkUtil.isInternationalApp() && !ApkUtil.isDomesticChannelInternationalApp()) {
            AgreementManager.get().updateAgreement()
        }
    }

    private fun initAgreement(context: Context) {
        // The first field is 0 for ApkUtil.isLY() builds and 1 otherwise. The plugin list comes
        // from AgreementHelper.getPlugins().
        val appInfo = AgreementConfig.AppInfo(
            if (ApkUtil.isLY()) 0 else 1,
            App.get().channel,
            AgreementHelper.getPlugins(),
            App.getAppInfo().certType,
            App.getAppInfo().companySign
        )
        val phoneInfo = AgreementConfig.PhoneInfo(
            App.getPhoneConf().width, App.getPhoneConf().height
        )
        // Callbacks the library can query later. Permission checks go to ExtendPermissonUtil, and
        // notch height is measured on the context captured here.
        val agreementInfoListener =
            object : AgreementConfig.AgreementInfoListener {
                override fun canRequestPermission(permission: String): Boolean {
                    return ExtendPermissonUtil.isHavePermission(permission)
                }

                override fun getNotchScreenHeight(): Int {
                    val notchHeight =
                        NotchScreenUtil.getNotchUnitSize(context)
                    return notchHeight
                }
            }
        AgreementManagerImpl.init(
            context,
            AgreementConfig(appInfo, phoneInfo, agreementInfoListener)
        )
        //根据是否已同意隐私协议启用用户信息
        AgreementManager.get().enableUserInfo(WebAgreementManager.isAgreePrivacyAgreement())
    }

    override fun getModuleName(): String {
        return AppModuleName.Agreement
    }

    override fun desc(): String {
        return "隐私协议组件"
    }

    override fun getModuleImpl(): Any {
        return this
    }

}

/*
 * Adds a pay agreement (type 3) to the agreement handling while handing privacy and user types 1
 * and 2 to NormalAgreementManager. For type 3, getAgreementPath returns the local pay page path
 * only when that file exists, and showAgreement builds an AgreementInfoBean holding that local
 * path plus a web address picked by build type, then opens it through AgreementHelper.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper
import com.ralbetec.jalnoren.agreement.core.common.FileUtil
import com.ralbetec.jalnoren.agreement.core.common.GlobalConfig
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

object OtherAgreementManager:IAgreementManager {
    private const val payAgreementPath="gamecenter/agreement/pay"
    override fun getAgreementPath(context: Context,type:Int): String {
        return when(type){
            1,
            2->{
                NormalAgreementManager.getAgreementPath(context,type)
            }
            3->{
                resolvePayAgreementPath(context)
            }
            else->""
        }
    }

    override fun showAgreement(activity: Activity,
                               builder: AgreementManager.Builder
    ):Boolean {
        // Types 1 and 2 are fully delegated; any type other than 3 falls through to false.
        if(builder.getAgreementType()==1||builder.getAgreementType()==2){
            return NormalAgreementManager.showAgreement(activity,builder)
        }else{
            val agreementInfo= when(builder.getAgreementType()){
                3->{
                    createPayAgreement(activity,builder)
                }
                else->{
                    null
                }
            }
            if(agreementInfo!=null){
                AgreementHelper.openAgreementPage(activity,agreementInfo)
                return true
            }
        }
        return false
    }

    private fun createPayAgreement(context: Context,
                                   builder: AgreementManager.Builder
    ): AgreementInfoBean? {
        // View type is forced to 0 and a default title is filled only when empty; path is set
        // without checking the file exists, unlike resolvePayAgreementPath.
        var agreementInfo= AgreementInfoBean(builder).apply {
            viewType=0
            if(TextUtils.isEmpty(title)){
                title="付费协议"
            }
            h5Url=getApiBaseUrl()+"agreement"
            path= FileUtil.getFilesDirPath(context) + payAgreementPath
        }
        return agreementInfo
    }

    private fun getApiBaseUrl():String{
        // GlobalConfig.isDebugApp selects the beta host for debug builds and the production host
        // otherwise.
        return if(GlobalConfig.isDebugApp()){
            "https://api-beta.agreement.example/"
        }else{
            "https://api.agreement.example/"
        }
    }

    private fun resolvePayAgreementPath(context: Context): String {
        val path=FileUtil.getFilesDirPath(context) + payAgreementPath
        // An empty string means no local pay page is present.
        return if(FileUtil.fileExists(path)){
            path
        }else{
            ""
        }
    }
}

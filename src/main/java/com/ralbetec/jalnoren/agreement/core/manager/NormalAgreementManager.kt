/*
 * Resolves, opens and refreshes the privacy (type 1) and user (type 2) agreement pages, preferring
 * a downloaded HTML copy under the app's files directory over the bundled asset. showAgreement
 * resolves a path into the builder, fills a default title, wraps the builder in an
 * AgreementInfoBean and hands it to AgreementHelper.openAgreementPage. fetchAgreementUpdates asks
 * the server for the current protocol list, compares each entry's idString with the JSON saved in
 * SpUtil, and downloads changed pages, storing the new info and raising an update flag that later
 * becomes the bean's remark. checkVersionChange wipes those files and keys when the app's version
 * code rises, so a new build falls back to its bundled assets.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.bean.BaseNetBean
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper
import com.ralbetec.jalnoren.agreement.core.common.ApkUtil
import com.ralbetec.jalnoren.agreement.core.common.FileUtil
import com.ralbetec.jalnoren.agreement.core.common.SpUtil
import com.ralbetec.jalnoren.agreement.core.common.UrlUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import java.io.File

object NormalAgreementManager : IAgreementManager {
    private const val webDirectory = "web/"
    private const val userAgreementFile = "user_agreement.html"
    private const val privacyAgreementFile = "privacy_agreement.html"
    /**
     * These are the server's typeName strings for privacy and user entries, matching the integer
     * types 1 and 2 used by the public methods.
     */
    private const val privacyTypeCode = "1"
    private const val userTypeCode = "2"

    /**
     * The result is a local file path, an android_asset URL, or an empty string when neither copy
     * exists; any other type also gives an empty string. A null builder means nothing is written
     * back into a builder.
     */
    override fun getAgreementPath(context: Context,type:Int): String {
        return when(type){
            1->{
                resolvePrivacyAgreementPath(context,null)
            }
            2->{
                resolveUserAgreementPath(context,null)
            }
            else->{
                ""
            }
        }
    }

    override fun showAgreement(
        activity: Activity,
        builder: AgreementManager.Builder
    ):Boolean {
        // Here 2 is the user agreement and 1 the privacy agreement; the helpers return null when
        // no copy of the page exists, which makes the call return false without opening anything.
        val agreementInfo:AgreementInfoBean?= when(builder.getAgreementType()){
            2->{
                createUserAgreement(activity,builder)
            }
            1->{
                createPrivacyAgreement(activity,builder)
            }
            else->{null}
        }
        if(agreementInfo!=null){
            AgreementHelper.openAgreementPage(activity,agreementInfo)
            return true
        }
        return false
    }

    /**
     * 隐私协议信息
     */
    private fun createPrivacyAgreement(context: Context, builder: AgreementManager.Builder): AgreementInfoBean? {
        val path= resolvePrivacyAgreementPath(context,builder)
        // Only view type 0 gets a default title, and only when the caller gave none; this runs
        // before the empty-path check, so the builder is changed even when null is returned.
        if(builder.getViewType()==0){
            if(TextUtils.isEmpty(builder.getTitle())){
                builder.setTitle("用户隐私政策")
            }
        }
        if(TextUtils.isEmpty(path)){
            return null
        }
        var agreementInfo= AgreementInfoBean(builder)
        // The remark carries the flag set by downloadAgreementFile into the opened page, marking
        // the content as newly updated.
        if(SpUtil.getBoolean("PROTOCOL_UPDATE_PRIVACY", false)){
            agreementInfo.remark= "PROTOCOL_UPDATE_PRIVACY"
        }
        return agreementInfo
    }

    /**
     * 解析隐私协议地址
     */
    private fun resolvePrivacyAgreementPath(context: Context, builder:AgreementManager.Builder?):String {
        val path=FileUtil.getFilesDirPath(context) + webDirectory + privacyAgreementFile
        val file= File(path)
        return if(file.exists()){
            builder?.setPath(file.path)
            file.path
        }else{
            if(FileUtil.assetExists(context,webDirectory + privacyAgreementFile)){
                val assetPath="file:///android_asset/"+ webDirectory + privacyAgreementFile
                builder?.setPath(assetPath)
                assetPath
            }else{
                ""
            }
        }
    }

    /**
     * 用户协议信息
     */
    private fun createUserAgreement(context: Context, builder: AgreementManager.Builder): AgreementInfoBean? {
        val path= resolveUserAgreementPath(context,builder)
        // Same flow as the privacy case, with the user-agreement default title and update flag.
        if(builder.getViewType()==0){
            if(TextUtils.isEmpty(builder.getTitle())){
                builder.setTitle("用户服务协议")
            }
        }
        if(TextUtils.isEmpty(path)){
            return null
        }
        var agreementInfo= AgreementInfoBean(builder)
        if(SpUtil.getBoolean("PROTOCOL_UPDATE_USER", false)){
            agreementInfo.remark= "PROTOCOL_UPDATE_USER"
        }
        return agreementInfo
    }


    /**
     * 获取用户协议地址
     */
    private fun resolveUserAgreementPath(context: Context,builder:AgreementManager.Builder?):String {
        // Mirrors resolvePrivacyAgreementPath for web/user_agreement.html.
        val path=FileUtil.getFilesDirPath(context) + webDirectory + userAgreementFile
        val file= File(path)
        return if(file.exists()){
            builder?.setPath(file.path)
            file.path
        }else{
            if(FileUtil.assetExists(context,webDirectory + userAgreementFile)){
                val assetPath="file:///android_asset/"+ webDirectory + userAgreementFile
                builder?.setPath(assetPath)
                assetPath
            }else{
                ""
            }
        }
    }

    /**
     * 应用版本更新
     */
    fun checkVersionChange(context: Context) {
        // Example: stored 0 on first launch and current code 12, so both caches are cleared and 12
        // is stored; a later launch at 12 clears nothing. The code is stored on every call, so a
        // lower code is recorded without clearing.
        val oldVersionCode= SpUtil.getLong("LAST_OPEN_VERSION_CODE", 0L)
        val curVersionCode= ApkUtil.getVersionCode(context)
        if(curVersionCode>oldVersionCode){
            clearAgreement(context, 1)
            clearAgreement(context, 2)
        }
        SpUtil.putLong("LAST_OPEN_VERSION_CODE",curVersionCode.toLong())
    }

    /**
     * Removes the saved info JSON, the update flag and the cached HTML for one type; types other
     * than 1 and 2 leave cachePath null and nothing happens.
     */
    private fun clearAgreement(context: Context, type: Int) {
        var cachePath: String? = null
        var infoField: String? = null
        var remarkField: String? = null
        when (type) {
            1 -> {
                cachePath = FileUtil.getFilesDirPath(context) + webDirectory + privacyAgreementFile
                infoField = "PROTOCOL_INFO_PRIVACY"
                remarkField = "PROTOCOL_UPDATE_PRIVACY"
            }
            2 -> {
                cachePath = FileUtil.getFilesDirPath(context) + webDirectory + userAgreementFile
                infoField = "PROTOCOL_INFO_USER"
                remarkField = "PROTOCOL_UPDATE_USER"
            }
        }
        if (cachePath != null) {
            if (infoField != null) {
                SpUtil.remove(infoField)
            }
            if (remarkField != null) {
                SpUtil.remove(remarkField)
            }
            val cachedFile = File(cachePath)
            // The isFile check keeps a directory at that path from being deleted.
            if (cachedFile.isFile && cachedFile.exists()) {
                cachedFile.delete()
            }
        }
    }

    /**
     * 协议更新
     */
    fun fetchAgreementUpdates(context: Context) {
        // Without an apiService set on AgreementHelper the refresh does nothing.
        if(AgreementHelper.apiService==null){
            return
        }
        val url= UrlUtil.getBaseUrl()+"v4/get_protocol_update"
        AgreementHelper
            .apiService!!
            .requestProtocolList(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseNetBean<ProtocolInfoBean>>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: BaseNetBean<ProtocolInfoBean>) {
                    if(t.isSuccess){
                        val data=t.data
                        // A non-success response or an empty or missing list leaves all caches as
                        // they are.
                        if(data!=null&&data.isNotEmpty()){
                            dispatchProtocolList(context, data.toMutableList())
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil.e("[agreement]",e.message)
                }

                override fun onComplete() {
                }


            })
    }

    private fun dispatchProtocolList(
        context: Context,
        data: MutableList<ProtocolInfoBean>
    ) {
        // Only the first entry of each type in the list is acted on; later duplicates are skipped
        // by these flags.
        var privacyChecked=false
        var userChecked=false

        data.forEach { update ->
            when{
                TextUtils.equals(privacyTypeCode,update.typeName)-> {
                    if(!privacyChecked){
                        privacyChecked=true
                        val local = readCachedProtocol(
                            context,
                            "PROTOCOL_INFO_PRIVACY",
                            privacyAgreementFile
                        )
                        // A download happens when there is no cached file, no or unparsable saved
                        // info, or a different idString; e.g. saved id a against server id b
                        // downloads again.
                        if (local == null || !TextUtils.equals(local.idString, update.idString)) {
                            downloadAgreementFile(context, update)
                        }
                    }
                }
                TextUtils.equals(userTypeCode,update.typeName)-> {
                    if(!userChecked){
                        userChecked=true
                        val local = readCachedProtocol(
                            context,
                            "PROTOCOL_INFO_USER",
                            userAgreementFile
                        )
                        if (local == null || !TextUtils.equals(local.idString, update.idString)) {
                            downloadAgreementFile(context, update)
                        }
                    }
                }
            }
        }
    }

    /**
     * Saved info is returned only when the cached HTML also exists, so a missing file forces a
     * re-download even if the JSON key survives.
     */
    private fun readCachedProtocol(context: Context, cacheField: String, fileName: String): ProtocolInfoBean? {
        val protocolFile = FileUtil.getFilesDirPath(context) + webDirectory + fileName
        val cachedFile = File(protocolFile)
        return if (!cachedFile.exists()) {
            null
        } else {
            val jsonCache = SpUtil.getString(cacheField, "")
            if (!TextUtils.isEmpty(jsonCache)) {
                try {
                    // Parse failures are printed and treated as no cache.
                    Gson().fromJson(jsonCache, ProtocolInfoBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * Fetches the page at update.urlString and, on success, writes the body to the matching cache
     * file, saves the update as JSON and sets the update flag.
     */
    private fun downloadAgreementFile(context: Context,update: ProtocolInfoBean) {
        if(AgreementHelper.apiService==null){
            return
        }
        AgreementHelper
            .apiService!!
            .downloadContent(update.urlString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<ResponseBody>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseBody) {
                    var fileName = ""
                    var fieldUpdate = ""
                    var fieldInfo = ""
                    // Target file and keys are chosen again from typeName; an entry of any other
                    // type leaves fileName empty and nothing is written.
                    when {
                        TextUtils.equals(privacyTypeCode,update.typeName) -> {
                            fileName =
                                FileUtil.getFilesDirPath(context) + webDirectory + privacyAgreementFile
                            fieldUpdate = "PROTOCOL_UPDATE_PRIVACY"
                            fieldInfo = "PROTOCOL_INFO_PRIVACY"
                        }
                        TextUtils.equals(userTypeCode,update.typeName) -> {
                            fileName =
                                FileUtil.getFilesDirPath(context) + webDirectory + userAgreementFile
                            fieldUpdate = "PROTOCOL_UPDATE_USER"
                            fieldInfo = "PROTOCOL_INFO_USER"
                        }
                    }
                    if (!TextUtils.isEmpty(fileName)) {
                        // The body is read as text and re-encoded as UTF-8, Kotlin's default for
                        // toByteArray.
                        FileUtil.writeBytes(fileName,t.string().toByteArray())
                        // The stored JSON is what readCachedProtocol later compares new idStrings
                        // against; the flag is read by createPrivacyAgreement, createUserAgreement
                        // and hasProtocolUpdate.
                        SpUtil.putString(fieldInfo,Gson().toJson(update))
                        SpUtil.putBoolean(fieldUpdate,true)
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil.e("[agreement]",e.message)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * 用户协议和隐私协议是否更新了
     */
    fun hasProtocolUpdate(context: Context, type: Int): Boolean {
        // Reports the flag raised after a download; within this file only clearAgreement removes
        // it. Unknown types give false.
        return when (type) {
            1 -> SpUtil.getBoolean("PROTOCOL_UPDATE_PRIVACY", false)
            2 -> SpUtil.getBoolean("PROTOCOL_UPDATE_USER", false)
            else -> false
        }
    }
}

/*
 * Decides whether a push rule described by InstallListRuleBean applies to this device. The JSON
 * overload parses with Gson and hands the bean to the bean overload. That overload checks the
 * language, platform and channel filters in turn. It then passes the rule type and package list to
 * checkInstallList, which compares the listed packages with the installed ones from ApkUtil. Each
 * method first asks PatchProxy and returns its result when the call is reported as supported.
 */
package com.jalnoren.managers.push

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.UIUtil
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class InstallListRuleLogic {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A null or empty string makes Gson return null, which the bean overload treats as no
     * restriction; malformed JSON makes Gson throw instead.
     */
    fun isMeetRequire(jsonString: String?): Boolean {
        val params = arrayOf<Any?>(jsonString)
        val result: PatchProxyResult = PatchProxy.proxy(
            params, this, changeQuickRedirect, false,
            "isMeetRequire(String)", arrayOf<Class<*>>(String::class.java), java.lang.Boolean.TYPE
        )
        if (result.isSupported) return result.result as Boolean
        return isMeetRequire(
            Gson().fromJson(
                jsonString,
                InstallListRuleBean::class.java
            )
        )
    }

    /**
     * 是否符合弹出条件
     */
    fun isMeetRequire(bean: InstallListRuleBean?): Boolean {
        val params = arrayOf<Any?>(bean)
        val result: PatchProxyResult = PatchProxy.proxy(
            params, this, changeQuickRedirect, false,
            "isMeetRequire(InstallListRuleBean)", arrayOf<Class<*>>(InstallListRuleBean::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) return result.result as Boolean
        // A null bean returns true. For each filter, an empty value means no restriction, and a
        // non-empty value that differs rejects the rule.
        bean?.also {
            //若该参数不为空，判断语言是否符合
            if (!TextUtils.isEmpty(it.language)) {
                if (!TextUtils.equals(it.language, UIUtil.getLanguage().toString())) {
                    return false
                }
            }
            //判断平台是否符合条件
            if (!TextUtils.isEmpty(it.platform)) {
                // Only the literal "2" passes this filter.
                if (!TextUtils.equals(it.platform, "2")) {
                    return false
                }
            }
            //判断渠道是否符合条件
            if (!TextUtils.isEmpty(it.channel)) {
                if (!TextUtils.equals(it.channel, App.get().channel)) {
                    return false
                }
            }
            return checkInstallList(it.ruleType, it.apkList)
        } ?: return true
    }


    /**
     * 验证是否安装rule命令指定的app
     */
    private fun checkInstallList(
        ruleType: String?,
        apkList: List<InstallListRuleBean.ApkBean?>? = null
    ): Boolean {
        val params = arrayOf<Any?>(ruleType, apkList)
        val result: PatchProxyResult = PatchProxy.proxy(
            params, this, changeQuickRedirect, false,
            "checkInstallList(String,List)", arrayOf<Class<*>>(String::class.java, List::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) return result.result as Boolean
        //若apk列表为空代表无限制
        if (CollectionUtil.isEmpty(apkList)) {
            return true
        }
        val installList = ApkUtil.getInstalledJalnoRenAppPackageName()
        // A rule that names packages cannot match when the installed list is empty.
        if (CollectionUtil.isEmpty(installList)) {
            return false
        }
        // Example with apkList [A, B] and installed [A]: type "1" returns false because B is
        // missing, and type "2" returns true because A matches. Any other type, null included,
        // falls through to true.
        when (ruleType) {
            //全部安装了才显示
            "1" -> {
                apkList?.forEach { a ->
                    val existApp = installList.any { b ->
                        TextUtils.equals(a?.apk, b)
                    }
                    if (!existApp) {
                        return false
                    }
                }
            }
            //安装了其中任意一个则显示
            "2" -> {
                val anyExistApp = apkList?.any { a ->
                    installList.any { b ->
                        TextUtils.equals(a?.apk, b)
                    }
                }
                // anyExistApp is null only when apkList is null, which the empty check above
                // already rules out, so the nullable result is compared with false explicitly.
                if (anyExistApp == false) {
                    return false
                }
            }
        }
        return true
    }

}

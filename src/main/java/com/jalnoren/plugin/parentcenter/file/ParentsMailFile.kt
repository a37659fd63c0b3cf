/*
 * Reads and writes parent mailbox messages as a JSON list under DATA_PARENTS_MAIL, both in this
 * file's storage and in SpUtil. Reading falls back to the SpUtil copy when the file value is
 * empty. It then drops mails of open_type "4" whose userType does not match the current user's
 * developer status.
 */
package com.jalnoren.plugin.parentcenter.file

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.managers.UserTypeManager
import com.jalnoren.plugin.parentcenter.bean.MailBean
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * <pre>
 *     desc   : 家长邮件文件操作类
 * </pre>
 */
object ParentsMailFile : BaseFile("pm.b") {

    // 判断是否是开发者
    private val isDeveloper: Boolean
        /**
         * 是否是开发者
         */
        get() {
            // A debug build with forceNewDev set counts as a developer; otherwise only devUserType
            // "1" does, and this is checked again on every access.
            if (App.get().debug && isForceNewDev()) {
                return true
            }
            val userType = UserTypeManager.get().userType
            return TextUtils.equals("1", userType.devUserType)
        }

    /** The stored mails, as the mailbox reads them. */
    val mails: MutableList<MailBean>
        get() = getParentsMails()

    /**
     * 获取家长邮箱消息
     */
    fun getParentsMails(): MutableList<MailBean> {
        val mailsType = object : TypeToken<MutableList<MailBean>>() {}.type
        var json = getValue(
            "DATA_PARENTS_MAIL", ""
        )
        //从sp中取历史数据
        if (TextUtils.isEmpty(json)) {
            json = SpUtil.getString(
                "DATA_PARENTS_MAIL", ""
            )
        }
        val mails: MutableList<MailBean>? = if (!TextUtils.isEmpty(json)) Gson().fromJson(
            json, mailsType
        ) else mutableListOf()
        val tmpList = mails ?: arrayListOf()
        val mailList = mutableListOf<MailBean>()
        for (mail in tmpList) {
            // Mails of any other open_type are kept. The result is a new filtered list, so saving
            // it back leaves out the hidden mails.
            if (TextUtils.equals(mail.open_type, "4")) {
                //根据用户类型判断是否展示
                if (isMailVisible(mail)) {
                    mailList.add(mail)
                }
            } else {
                mailList.add(mail)
            }
        }
        return mailList
    }

    /**
     * 保存家长邮箱消息
     */
    fun saveParentsMails(mailsList: MutableList<MailBean>?) {
        // A null list leaves both stores unchanged.
        mailsList ?: return
        val json = Gson().toJson(mailsList)
        setValue("DATA_PARENTS_MAIL", json)
        //同时保存到sp中
        SpUtil.putString("DATA_PARENTS_MAIL", json)
    }

    /**
     * 是否选择强制开发者账号
     */
    fun isForceNewDev(): Boolean {
        return SpUtil.getBoolean("forceNewDev", false)
    }

    /**
     * 邮箱是否可见
     */
    private fun isMailVisible(mailBean: MailBean): Boolean {
        // userType 1 shows only to developers, 2 shows only to non-developers, and any other value
        // shows to everyone.
        return when (mailBean.userType) {
            1 -> {
                isDeveloper
            }

            2 -> {
                !isDeveloper
            }

            else -> {
                true
            }
        }
    }
}

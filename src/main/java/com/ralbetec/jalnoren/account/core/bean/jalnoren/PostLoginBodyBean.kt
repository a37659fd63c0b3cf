/*
 * Builds the request body for three sign-in modes: password, SMS code and third-party data. Each
 * builder method first offers the call to the Robust redirect in changeQuickRedirect. Only if that
 * redirect declines does the method write its fields onto this same instance and return it for
 * chaining. The three methods share the ident, platform and deviceName fields and differ only in
 * which credential they set.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class PostLoginBodyBean {
    var ident: String? = null //[true]标识符
    var code: String? = null //  [true]短信验证码
    var phone: String? = null //[true]手机号
    var password: String? = null //[true]密码
    var platform: String? = null //[true]设备平台
    @SerializedName("device_name")
    var deviceName: String? = null //[true]设备名称
    @SerializedName("third_login")
    var thirdLogin: PostLoginThirdLoginBodyBean? = null //第三方登录数据

    /**
     * Sets the shared fields plus phone and password. It leaves code and thirdLogin as they were,
     * so an instance reused after smsLogin keeps both the old code and the new password.
     */
    fun login(ident: String, platform: String, deviceName: String, phone: String, password: String): PostLoginBodyBean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                ident,
                platform,
                deviceName,
                phone,
                password
            ), this, changeQuickRedirect, false, "login(String,String,String,String,String)",
            arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java),
            PostLoginBodyBean::class.java
        )
        // When the redirect reports isSupported, its result is returned as is and none of the
        // fields below are written. The cast fails if it hands back anything other than a
        // PostLoginBodyBean.
        if (result.isSupported) {
            return result.result as PostLoginBodyBean
        }
        this.ident = ident
        this.platform = platform
        this.deviceName = deviceName
        this.phone = phone
        this.password = password
        return this
    }

    /**
     * Works like login but stores the SMS code in place of the password, and it does not clear an
     * earlier password.
     */
    fun smsLogin(
        ident: String,
        platform: String,
        deviceName: String,
        phone: String,
        code: String
    ): PostLoginBodyBean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                ident,
                platform,
                deviceName,
                phone,
                code
            ), this, changeQuickRedirect, false, "smsLogin(String,String,String,String,String)",
            arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java),
            PostLoginBodyBean::class.java
        )
        if (result.isSupported) {
            return result.result as PostLoginBodyBean
        }
        this.ident = ident
        this.platform = platform
        this.deviceName = deviceName
        this.phone = phone
        this.code = code
        return this
    }

    /**
     * Stores the third-party payload instead of phone and credentials, which keep whatever values
     * they already had.
     */
    fun thirdLogin(
        ident: String,
        platform: String,
        deviceName: String,
        thirdLogin: PostLoginThirdLoginBodyBean
    ): PostLoginBodyBean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                ident,
                platform,
                deviceName,
                thirdLogin
            ), this, changeQuickRedirect, false, "thirdLogin(String,String,String,PostLoginThirdLoginBodyBean)",
            arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, PostLoginThirdLoginBodyBean::class.java),
            PostLoginBodyBean::class.java
        )
        if (result.isSupported) {
            return result.result as PostLoginBodyBean
        }
        this.ident = ident
        this.platform = platform
        this.deviceName = deviceName
        this.thirdLogin = thirdLogin
        return this
    }

    companion object {
        /**
         * Every method above passes this to PatchProxy. While it is null, the proxy reports
         * unsupported and the plain method bodies run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}

/*
 * Keeps boolean debug switches in a private SharedPreferences file, which init must open before
 * saves or reads take effect. Each method first offers its call to PatchProxy with the redirect
 * field, and if a patch reports support, the patch's result replaces the body.
 */
package com.ralbetec.jalnoren.debug.core.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object SpUtil {
    private const val SPNAME="debugSystemConfig"

    // Set by the Robust patch loader when a hot-fix replaces methods of this class
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Null until init runs, so saves before then do nothing.
     */
    private var sp: SharedPreferences?=null

    fun init(app:Application){
        if (PatchProxy.proxy(arrayOf<Any?>(app), this, changeQuickRedirect, false, "init(Application)", arrayOf<Class<*>?>(Application::class.java), Void.TYPE).isSupported) {
            return;
        }
        sp = app.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
    }

    fun saveSwitch(key:String,value:Boolean){
        // The boolean goes to the proxy as a byte: 1 for true, 0 for false.
        if (PatchProxy.proxy(arrayOf<Any?>(key, (if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, "saveSwitch(String,boolean)", arrayOf<Class<*>?>(String::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return;
        }
        sp?.edit()?.putBoolean(key,value)?.commit()
    }

    fun getSwitch(key: String?,default:Boolean): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, (if (default) 1 else 0).toByte()), this, changeQuickRedirect, false, "getSwitch(String,boolean)", arrayOf<Class<*>?>(String::class.java, Boolean::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Before init this yields false whatever the default, so getSwitch("x", true) returns
        // false.
        return sp?.getBoolean(key,default) == true
    }
}

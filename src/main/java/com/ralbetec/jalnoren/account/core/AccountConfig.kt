/*
 * Holds process-wide account settings in one object: the Application, the Retrofit instance and a
 * write-to-SD-card flag, each kept in a private field behind plain setters and getters. The device
 * id is fetched from the Aiolos analysis manager on every read, not cached, and the account server
 * address is resolved fresh on each getBaseUrl call.
 */
package com.ralbetec.jalnoren.account.core

import android.app.Application
import android.content.pm.PackageManager
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import retrofit2.Retrofit

object AccountConfig {
    private var writeSDCard = false

    private var retrofit: Retrofit? = null

    private var app: Application? = null

    fun getApp(): Application? {
        return app
    }

    fun setApp(app: Application?) {
        AccountConfig.app = app
    }

    fun getRetrofit(): Retrofit? {
        return retrofit
    }

    fun setRetrofit(retrofit: Retrofit?) {
        AccountConfig.retrofit = retrofit
    }

    fun getWriteSDCard(): Boolean {
        return writeSDCard
    }

    fun setWriteSDCard(writeSDCard: Boolean) {
        AccountConfig.writeSDCard = writeSDCard
    }

    val deviceId: String
        /**
         * 取 Aiolos 分析模块的 deviceId，为空时返回空串
         */
        get() {
            val instance = AiolosAnalysisManager.getInstance()
            val deviceId = instance.deviceid
            return deviceId ?: ""
        }

    /**
     * The account server cannot be had: its base URL is a setting, the system property
     * "jalnoren.account.baseUrl" or the app's meta-data JALNOREN_ACCOUNT_BASE_URL, else this machine.
     */
    fun getBaseUrl(): String {
        // Any non-null property value wins, even an empty one, and skips the meta-data lookup
        // entirely.
        System.getProperty("jalnoren.account.baseUrl")?.let { return it }
        val meta = try {
            // Before setApp runs, app is null and this yields null, so the local default is used;
            // a failing package lookup is caught below with the same result.
            app?.packageManager?.getApplicationInfo(app!!.packageName, PackageManager.GET_META_DATA)
                ?.metaData?.getString("JALNOREN_ACCOUNT_BASE_URL")
        } catch (e: Exception) {
            null
        }
        return meta ?: "http://127.0.0.1:8080/"
    }
}

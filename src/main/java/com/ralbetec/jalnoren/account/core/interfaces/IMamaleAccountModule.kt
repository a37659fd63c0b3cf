/*
 * Extends the account contract with LY user, platform, device and payment data. checkUser,
 * getSkuDetails and getContactInfoDataBean return RxJava 1 Observables typed as nullable, so
 * callers check for null before subscribing.
 */
package com.ralbetec.jalnoren.account.core.interfaces

import android.content.Context
import com.ralbetec.jalnoren.account.core.bean.mamale.LyContactInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyLoginInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPayStatusBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPlatformInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyUserInfoBean
import rx.Observable

/** The "mamaleAccount" module: the LY (mamale) account, its devices, goods and purchases. */
interface IMamaleAccountModule : IAccountModule {
    /**
     * A read-only property, seen from Java as isUpdateUserInfo().
     */
    val isUpdateUserInfo: Boolean
    fun checkUser(): Observable<LyLoginInfoDataBean>?
    fun getUserInfo(): LyUserInfoBean?
    fun getPlatformInfo(): LyPlatformInfoDataBean?
    fun getPlatformId(): String?
    fun checkIsPaid(productId: String): Boolean
    fun getProductDetail(productId: String): LyGoodsListDataBean?
    fun getDeviceList(): List<LyOnlineDeviceDataBean>?
    fun getPayList(): List<LyPayStatusBean>?
    fun getSkuDetails(): Observable<List<LyGoodsListDataBean>>?
    fun setCurrentPayProductId(productId: String)
    fun getContactInfoDataBean(): Observable<LyContactInfoDataBean>?
    fun getSetupPasswordDialog(context: Context)
    /**
     * These dialog methods return nothing, so the caller gets no Dialog to show or dismiss, unlike
     * the Haoqiya module's dialog getters.
     */
    fun getModifyPasswordDialog(context: Context)
    fun getOfflineDeviceDialog(context: Context, phone: String, data: LyOnlineDeviceDataBean)
    fun getLogoutDialog(context: Context)
}

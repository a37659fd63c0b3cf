/*
 * Implements IMamaleAccountModule as a thin facade. Reads of user, device, payment and platform
 * data go to LyAccountRepository's fields, purchase queries go to LyPurchaseRepository, and
 * contact info goes to LyContactInfoRepository. Each dialog getter builds and shows a new dialog
 * instead of returning one. Login state is derived from whether the repository holds a user, so
 * removing the user data is what logs out.
 */
package com.ralbetec.jalnoren.account.mamale

import android.content.Context

import com.ralbetec.jalnoren.account.core.bean.mamale.LyContactInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyLoginInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPayStatusBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPlatformInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyUserInfoBean
import com.ralbetec.jalnoren.account.core.interfaces.IMamaleAccountModule
import com.ralbetec.jalnoren.account.mamale.dialog.Login
import com.ralbetec.jalnoren.account.mamale.dialog.MamaleLogoutDialog
import com.ralbetec.jalnoren.account.mamale.dialog.MamaleModifyPasswordDialog
import com.ralbetec.jalnoren.account.mamale.dialog.MamaleOfflineDeviceDialog
import com.ralbetec.jalnoren.account.mamale.dialog.MamaleSetupPasswordDialog
import com.ralbetec.jalnoren.account.mamale.repository.LyAccountRepository
import com.ralbetec.jalnoren.account.mamale.repository.LyContactInfoRepository
import com.ralbetec.jalnoren.account.mamale.repository.LyPurchaseRepository
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin

import rx.Observable

object MamaleAccountImpl : IMamaleAccountModule {
    override fun getUserInfo(): LyUserInfoBean? {

        // Returns whatever the repository holds at the moment; null means no user, which isLogin
        // treats as logged out.
        return LyAccountRepository.userInfo
    }
    override fun getDeviceList(): List<LyOnlineDeviceDataBean>? {

        return LyAccountRepository.deviceList
    }
    override fun checkIsPaid(productId:String): Boolean {
        // Delegates the paid check for a single product ID to the repository's hasPay.
        return LyAccountRepository.hasPay(productId)
    }
    override fun getPayList(): List<LyPayStatusBean>? {
        return LyAccountRepository.payList
    }

    override fun getContactInfoDataBean(): Observable<LyContactInfoDataBean>? {
        // Callers subscribe to the returned Observable; this method adds no threading or caching
        // of its own.
        return LyContactInfoRepository.postContactInfo()
    }

    override fun getPlatformId(): String? {
        // The ?. yields null when the repository holds no platform info, instead of throwing.
        return LyAccountRepository.platformInfo?.platform_id

    }

    override fun getSkuDetails(): Observable<List<LyGoodsListDataBean>>? {

        return LyPurchaseRepository.getGoogleList()
    }

    override fun getPlatformInfo(): LyPlatformInfoDataBean? {
        return  LyAccountRepository.platformInfo
    }

    override fun getProductDetail(productId: String): LyGoodsListDataBean? {
        return  LyPurchaseRepository.getProductDetail(productId)
    }

    override fun setCurrentPayProductId(productId: String) {
        return  LyPurchaseRepository.setCurrentProductId(productId)
    }

    override fun checkUser(): Observable<LyLoginInfoDataBean>? {
        return LyAccountRepository.postCheckUser()
    }

    override fun updateUser() {
    }

    override fun updateUserAndCheckUser() {
    }
    override fun updateUserInfoVar(isUpdate: Boolean) {

    }

    override val isUpdateUserInfo: Boolean
        get() = false

    override fun getLogoutDialog(context: Context) {
        // Each call creates and shows a fresh dialog. Nothing tracks an open one, so two calls
        // open two dialogs.
        MamaleLogoutDialog(context).show()
    }

    override fun getModifyPasswordDialog(context: Context) {
        MamaleModifyPasswordDialog(context).show()
    }

    override fun getSetupPasswordDialog(context: Context) {
        MamaleSetupPasswordDialog(context).show()
    }

    override fun getOfflineDeviceDialog(context: Context,phone:String,data: LyOnlineDeviceDataBean) {
        // phone and the device entry pass unchanged to the dialog.
        MamaleOfflineDeviceDialog(context,phone,data).show()
    }

    override fun initAccountData() {
        LyAccountRepository.initAccountData()
    }

    override fun isMembers(): Boolean {
        return false
    }

    override fun clearUserData() {
        // Same repository call as logout, so clearing user data and logging out have the same
        // effect here.
        LyAccountRepository.removeUserInfoData()
    }

    override fun isLogin(): Boolean {
        // Login state has no flag of its own; it is true exactly when the repository holds a user.
        return LyAccountRepository.userInfo != null
    }

    override fun getUserInfoJson(): String? {
        return LyAccountRepository.getUserInfoJson()
    }

    override fun getLoginInfoJson(): String? {
        // Reads the same user info JSON as getUserInfoJson, so both getters return identical
        // strings.
        return LyAccountRepository.getUserInfoJson()

    }

    override fun logout() {
        LyAccountRepository.removeUserInfoData()
    }

    override fun login(): ILogin {

        // A new Login object is created on each call, so callers never share an instance.
        return Login()
    }
}
